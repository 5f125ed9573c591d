package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Maps utility library, which needs the real map. It holds the items; cluster()
 * puts one marker on the map for each position, drawn by the renderer as the lone item there or
 * as a cluster of the items sharing it. As the map's camera-idle listener it clusters again, and
 * as its marker-click listener it hands a tap to the item or cluster click listener.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, Cluster<T>> markers = new HashMap<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public void cluster() {
        for (Marker marker : markers.keySet()) marker.remove();
        markers.clear();
        Map<LatLng, List<T>> byPosition = new LinkedHashMap<>();
        for (T item : items) {
            if (!byPosition.containsKey(item.getPosition())) byPosition.put(item.getPosition(), new ArrayList<T>());
            byPosition.get(item.getPosition()).add(item);
        }
        for (final List<T> group : byPosition.values()) {
            Cluster<T> cluster = new Cluster<T>() {
                @Override
                public LatLng getPosition() {
                    return group.get(0).getPosition();
                }

                @Override
                public Collection<T> getItems() {
                    return group;
                }

                @Override
                public int getSize() {
                    return group.size();
                }
            };
            markers.put(map.addMarker(renderer.render(cluster)), cluster);
        }
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = markers.get(marker);
        if (cluster == null) return false;
        if (cluster.getSize() > 1) return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(cluster.getItems().iterator().next());
    }
}
