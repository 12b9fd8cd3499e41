/*
 * Stand-in for the Google Maps class of this name (the map renderer is a host service that
 * cannot run here): only the members the app calls. See README, "stubs/".
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A change of the camera: from the current position (null before the first move) to the next. */
public interface CameraUpdate {
    CameraPosition apply(CameraPosition current);
}
