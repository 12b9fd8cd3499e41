/*
 * Stand-in for the Google Maps class of this name (the map renderer is a host service that
 * cannot run here): only the members the app calls. See README, "stubs/".
 */
package com.google.android.gms.maps;

public class UiSettings {
    private boolean zoomControlsEnabled;
    private boolean myLocationButtonEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
