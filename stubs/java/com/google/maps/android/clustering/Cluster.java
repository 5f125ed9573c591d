package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/** Stand-in for the Maps utility library, which needs the real map: items shown as one marker. */
public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
