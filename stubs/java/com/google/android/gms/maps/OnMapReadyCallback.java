package com.google.android.gms.maps;

/** Stand-in for the Google Maps SDK, which can't run here: told when the stand-in map is ready. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
