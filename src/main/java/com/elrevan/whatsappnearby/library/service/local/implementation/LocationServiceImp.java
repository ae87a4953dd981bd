/*
 * Wraps the platform LocationManager as the app's location source. It reads the freshest
 * last-known fix, starts and stops live updates from every enabled provider, and forwards those
 * updates to a single registered listener. connect does no connecting of its own; it only tells
 * the callback that locations may now be read. The callback and the listener are plain fields that
 * each setter replaces, so one instance holds one of each at a time.
 */
package com.elrevan.whatsappnearby.library.service.local.implementation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.service.local.LocationCallback;
import com.elrevan.whatsappnearby.library.service.local.LocationService;
import com.elrevan.whatsappnearby.library.service.local.LocationUpdateListener;

import javax.inject.Inject;

import roboguice.inject.ContextSingleton;

/**
 * The location source on the platform's LocationManager. One instance per context, so whoever
 * connects it and whoever reads from it share the same callbacks.
 */
@ContextSingleton
public class LocationServiceImp implements LocationService, LocationListener {
    private final LocationManager locationManager;
    /**
     * Told on connect; a callback set after connect is not told until connect is called again.
     */
    private LocationCallback callback;
    private LocationUpdateListener listener;

    @Inject
    public LocationServiceImp(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void connect() {
        // Without a callback, connect does nothing.
        if (callback != null) {
            callback.onLocationReady();
        }
    }

    @Override
    public void disconnect() {
        // Disconnecting only removes this object's live updates; the callback and the listener
        // stay set.
        stopUpdates();
    }

    @Override
    public ListenableFuture<LngLat> getLastLocation() {
        // The most recent fix of the enabled providers.
        Location last = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The newest fix wins by its time; for example, one fix at time 1000 and another at
            // 5000 gives the one at 5000.
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        // With no enabled provider or no known fix, the future holds null rather than failing;
        // LngLat is built with longitude first.
        return Futures.immediateFuture(last != null ? new LngLat(last.getLongitude(), last.getLatitude()) : null);
    }

    @Override
    public void startUpdates() {
        for (String provider : locationManager.getProviders(true)) {
            // Zero minimum time and zero distance ask for every fix each provider sends; only
            // providers enabled at this moment are asked, so a provider enabled later is not.
            locationManager.requestLocationUpdates(provider, 0, 0, this);
        }
    }

    @Override
    public void stopUpdates() {
        // Removes this listener from every provider at once.
        locationManager.removeUpdates(this);
    }

    @Override
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setLocationListener(LocationUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive while no listener is set are dropped.
        if (listener != null) {
            listener.onLocationUpdate(location);
        }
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
