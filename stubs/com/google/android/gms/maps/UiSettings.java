// Stand-in for Play services' UiSettings: keeps the settings that the app turns on.
package com.google.android.gms.maps;

public class UiSettings {
    private boolean compassEnabled, zoomGesturesEnabled, rotateGesturesEnabled;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
