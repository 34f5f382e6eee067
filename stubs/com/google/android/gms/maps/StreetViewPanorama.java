// Stand-in for Play services' StreetViewPanorama: no imagery; it keeps its location and camera.
// setPosition moves it there at once and tells the change listener the new location.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class StreetViewPanorama {

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    private StreetViewPanoramaLocation location;
    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0, 0);
    private OnStreetViewPanoramaChangeListener changeListener;
    private boolean zoomGesturesEnabled, streetNamesEnabled, panningGesturesEnabled, userNavigationEnabled;

    /**
     * Keeps the exact point and tells the listener at once; Play services finds the nearest
     * panorama first.
     */
    public void setPosition(LatLng position) {
        location = new StreetViewPanoramaLocation(position);
        if (changeListener != null) changeListener.onStreetViewPanoramaChange(location);
    }

    public StreetViewPanoramaLocation getLocation() {
        return location;
    }

    /**
     * Ignores the duration: the camera jumps at once, where Play services animates.
     */
    public void animateTo(StreetViewPanoramaCamera camera, long duration) {
        this.camera = camera;
    }

    public StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        changeListener = listener;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setStreetNamesEnabled(boolean enabled) {
        streetNamesEnabled = enabled;
    }

    public void setPanningGesturesEnabled(boolean enabled) {
        panningGesturesEnabled = enabled;
    }

    public void setUserNavigationEnabled(boolean enabled) {
        userNavigationEnabled = enabled;
    }
}
