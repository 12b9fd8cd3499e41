/*
 * Stand-in for the Google Maps class of this name (the map renderer is a host service that
 * cannot run here): only the members the app calls. See README, "stubs/".
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
