package com.example.novelsolution.live3dmap.exitActivity;

/**
 * One entry of the exit screen's grid: its title, the store link it opens and its icon.
 */
public class ExitIconDetail {
    private final String title;
    private final String url;
    private final int icon;

    public ExitIconDetail(String title, String url, int icon) {
        this.title = title;
        this.url = url;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getIcon() {
        return icon;
    }
}
