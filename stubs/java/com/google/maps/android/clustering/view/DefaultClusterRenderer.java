package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

/**
 * Stand-in for the Maps utility library, which needs the real map: makes the marker of a cluster,
 * letting a subclass set its icon in the two onBefore...Rendered hooks.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
    }

    /** A cluster of one is drawn as its item, with the item's title and snippet. */
    public MarkerOptions render(Cluster<T> cluster) {
        MarkerOptions markerOptions = new MarkerOptions().position(cluster.getPosition());
        if (cluster.getSize() == 1) {
            T item = cluster.getItems().iterator().next();
            onBeforeClusterItemRendered(item, markerOptions.title(item.getTitle()).snippet(item.getSnippet()));
        } else {
            onBeforeClusterRendered(cluster, markerOptions);
        }
        return markerOptions;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }
}
