package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the Google Maps SDK, which can't run here: a marker shown as a view on the map. */
public final class Marker {
    private final View view;

    public Marker(View view) {
        this.view = view;
    }

    public void remove() {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
