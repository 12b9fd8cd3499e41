/*
 * Stand-in for the Google Maps class of this name (the map renderer is a host service that
 * cannot run here): only the members the app calls. See README, "stubs/".
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return current -> position;
    }

    public static CameraUpdate zoomIn() {
        return current -> zoomBy(current, 1);
    }

    public static CameraUpdate zoomOut() {
        return current -> zoomBy(current, -1);
    }

    private static CameraPosition zoomBy(CameraPosition current, float amount) {
        CameraPosition from = current != null ? current : new CameraPosition.Builder().target(new LatLng(0, 0)).build();
        // The zoom is not clamped here, unlike Google Maps, which keeps it within the map's
        // minimum and maximum zoom.
        return new CameraPosition.Builder().target(from.target).zoom(from.zoom + amount)
                .tilt(from.tilt).bearing(from.bearing).build();
    }
}
