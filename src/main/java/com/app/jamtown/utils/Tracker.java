/*
 * Forwards location fixes from LocationManager to one callback. connectClient registers this
 * object with every enabled provider, and onLocationChanged hands each fix on.
 * stopLocationUpdates, also reached through disConnectClient, removes all of those registrations
 * at once.
 */
package com.app.jamtown.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * While connected, hands every location fix of the enabled providers to the callback on the main
 * thread.
 */
public class Tracker implements LocationListener {

    public interface LocationCallback {
        void onLocationReceived(Location location);
    }

    private final LocationManager locationManager;
    private final LocationCallback callback;

    public Tracker(Context context, LocationCallback callback) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
    }

    public void connectClient() {
        // getProviders(true) lists only the enabled providers. A provider enabled later is not
        // used until connectClient runs again.
        for (String provider : locationManager.getProviders(true)) {
            try {
                // At most one update per second per provider, with no minimum distance (0 m). The
                // main looper makes onLocationChanged run on the main thread.
                locationManager.requestLocationUpdates(provider, 1000, 0, this, Looper.getMainLooper());
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public void disConnectClient() {
        stopLocationUpdates();
    }

    public void stopLocationUpdates() {
        // One call removes this listener from every provider it was registered with.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes from different providers arrive interleaved; they are neither filtered nor ordered
        // here.
        callback.onLocationReceived(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
