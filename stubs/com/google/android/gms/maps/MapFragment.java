/*
 * Stand-in for the Google Maps class of this name (the map renderer is a host service that
 * cannot run here): only the members the app calls. See README, "stubs/".
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A fragment with a blank view that hands out one recording GoogleMap. */
public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns a blank view, while the Google Maps fragment shows the rendered map here.
        return new View(inflater.getContext());
    }
}
