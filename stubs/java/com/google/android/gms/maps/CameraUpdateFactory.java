package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the Google Maps SDK, which can't run here: makes camera moves. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
