package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the Google Maps SDK, which can't run here: where the camera is to go. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
