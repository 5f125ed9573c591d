package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the Maps utility library, which needs the real map: one thing to put on the map. */
public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
