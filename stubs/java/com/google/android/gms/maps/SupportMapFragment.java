package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps SDK, which can't run here: a support-library fragment holding a
 * {@link MapView}. getMapAsync hands its GoogleMap to the callback on the main thread once the
 * fragment's view exists.
 */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(new MapView(inflater.getContext()));
        deliver();
        return map.view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callbacks.add(callback);
        deliver();
    }

    private void deliver() {
        if (map == null) return;
        for (final OnMapReadyCallback callback : callbacks) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
        callbacks.clear();
    }
}
