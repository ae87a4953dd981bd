/*
 * Runs one location upload per scheduled job. It waits for the location source to be ready, tries
 * the last known location, and if there is none starts live updates with a timeout. A fix is
 * uploaded unless it equals the previous one, which is held in a static field shared by every
 * instance. An upload result, a failure, an unauthorised account or the timeout each end the run
 * through shutdown, which disconnects the source and calls the job stored by schedule. schedule
 * must therefore run before any path reaches shutdown.
 */
package com.elrevan.whatsappnearby.library.service.impl;

import android.location.Location;
import android.os.Handler;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.service.Job;
import com.elrevan.whatsappnearby.library.service.JobScheduler;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.local.LocationCallback;
import com.elrevan.whatsappnearby.library.service.local.LocationUpdateListener;
import com.elrevan.whatsappnearby.library.service.remote.UserLiteListService;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class LocationService implements JobScheduler {

    private final com.elrevan.whatsappnearby.library.service.remote.UserLiteListService remoteLocation;
    private static LngLat lastLocation;
    final AccountStore localStore;
    final com.elrevan.whatsappnearby.library.service.local.LocationService locationSource;
    /**
     * Counts the fixes handled in the current run, and stopRunnable reads zero as no fix received.
     */
    final AtomicInteger activeRequests;
    /**
     * Set only while a timeout is pending, so that shutdown can remove it.
     */
    private Handler handler;
    private Job listener;
    /**
     * Set by shutdown and cleared by schedule, and cancel runs shutdown only while this is false.
     */
    private boolean started;
    // Gives up when no location was received within the delay.
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (activeRequests.get() == 0) {
                locationSource.stopUpdates();
                cancel();
            }
        }
    };

    @Inject
    public LocationService(
            UserLiteListService remoteLocation,
            AccountStore localStore,
            com.elrevan.whatsappnearby.library.service.local.LocationService locationSource) {
        this.remoteLocation = remoteLocation;
        this.localStore = localStore;
        this.locationSource = locationSource;
        activeRequests = new AtomicInteger(0);

    }

    @Override
    public void schedule(Job listener, final long delayMillis) {
        this.listener = listener;
        // Reset so counts from an earlier run cannot suppress this run's timeout, nor its
        // shutdown.
        activeRequests.set(0);
        started = false;
        // Nothing starts here; work begins when the source reports it is ready. An account that is
        // not authorised ends the run without any location request.
        locationSource.setCallback(new LocationCallback() {
            @Override
            public void onLocationReady() {
                if (!localStore.isAuthorized()) {
                    cancel();
                } else {
                    requestLocation(delayMillis);
                }
            }
        });
        locationSource.setLocationListener(new LocationUpdateListener() {
            @Override
            public void onLocationUpdate(Location location) {
                // A live fix takes the same path as a last known one, and updates are stopped
                // after each fix.
                LngLat lngLat = new LngLat(location.getLongitude(), location.getLatitude());
                updateLocation(lngLat);
                locationSource.stopUpdates();
            }
        });
    }

    private void requestLocation(final long delay) {
        Futures.addCallback(locationSource.getLastLocation(), new FutureCallback<LngLat>() {
            @Override
            public void onSuccess(LngLat lngLat) {
                // A null last location means none is available, so live updates start and the
                // timeout is armed. For example, with a delay of 30000, if no fix arrives within
                // 30 seconds then activeRequests is still 0 and the run is cancelled.
                if (lngLat == null) {
                    scheduleStop(delay);
                } else {
                    updateLocation(lngLat);
                }
            }

            @Override
            public void onFailure(Throwable tExceptionValue) {
                onError(tExceptionValue);
            }
        }, MoreExecutors.directExecutor());
    }

    protected void scheduleStop(long delay) {
        locationSource.startUpdates();
        // A Handler created this way binds to the calling thread's Looper, so this must run on a
        // thread that has one. The runnable is posted there after delay milliseconds.
        handler = new Handler();
        handler.postDelayed(stopRunnable, delay);
    }

    protected void updateLocation(LngLat lngLat) {
        // The count rises before the duplicate check, so even an unchanged fix stops the pending
        // timeout from acting.
        activeRequests.incrementAndGet();
        Log.d("debug", "long lat is" + lngLat.toString());
        // An unchanged location is not sent again.
        if(lastLocation != null && lastLocation.equals(lngLat)) {
            cancel();
        } else {
            // Recorded before the upload result is known, and cleared if this send fails, so a
            // later identical fix is sent again.
            lastLocation = lngLat;
            sendLocation(lngLat);
        }
    }

    protected void sendLocation(LngLat lngLat) {
        Futures.addCallback(remoteLocation.updateLocation(lngLat), new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("UpdateLocation", "SUCCESS");
                // Success ends the run through cancel, which does nothing if shutdown already ran.
                cancel();
            }

            @Override
            public void onFailure(Throwable tExceptionValue) {
                Log.d("UpdateLocation", "FAILURE", tExceptionValue);
                lastLocation = null;
                onError(tExceptionValue);
            }
        }, MoreExecutors.directExecutor());
    }

    protected void shutdown() {
        locationSource.disconnect();
        if (handler != null) {
            // Removing the pending timeout keeps stopRunnable from firing after the run has ended.
            handler.removeCallbacks(stopRunnable);
            handler = null;
        }
        started = true;
        listener.execute();
    }

    /**
     * Unlike cancel, this shuts down without checking started.
     */
    protected synchronized void onError(Throwable tExceptionValue) {
        Log.e("debug", "stoppping service..", tExceptionValue);
        shutdown();
    }

    @Override
    public synchronized void cancel() {
        if (!started) {
            Log.d("debug", "stoppping service..");
            shutdown();
        }
    }
}
