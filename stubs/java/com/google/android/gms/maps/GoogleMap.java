package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for the Google Maps SDK, which can't run here. Each marker is an ImageView in the
 * {@link MapView}, described by its title. A tap on it goes to the marker-click listener; unless
 * that consumes it, the info-window adapter's view for the marker is shown, and a tap on that view
 * goes to the info-window-click listener.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** The stand-in draws no map, so the map type, location layer and toolbar change nothing. */
    public static class UiSettings {
        public void setMapToolbarEnabled(boolean enabled) {
        }
    }

    final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private View infoWindow;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Tells the camera-idle listener, as the end of a camera animation does. */
    public void animateCamera(CameraUpdate update) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView icon = new ImageView(view.getContext());
        if (options.getIcon() != null) options.getIcon().applyTo(icon);
        icon.setContentDescription(options.getTitle());
        final Marker marker = new Marker(icon);
        icon.setOnClickListener(v -> onMarkerTapped(marker));
        view.addView(icon);
        return marker;
    }

    private void onMarkerTapped(final Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        view.removeView(infoWindow);
        infoWindow = null;
        if (infoWindowAdapter == null) return;
        infoWindow = infoWindowAdapter.getInfoWindow(marker);
        if (infoWindow == null) infoWindow = infoWindowAdapter.getInfoContents(marker);
        if (infoWindow == null) return;
        infoWindow.setOnClickListener(v -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        });
        view.addView(infoWindow);
    }
}
