/*
 * Each start hands the scheduler a job that stops the service, together with LOCATION_TIMEOUT, and
 * then connects the shared location source. The tests show the service stopping soon after a known
 * or live location is posted, and stopping after one minute when no location exists. The service
 * is started and never bound.
 */
package com.elrevan.whatsappnearby.services;

import android.content.Intent;
import android.os.IBinder;

import com.elrevan.whatsappnearby.library.service.Job;
import com.elrevan.whatsappnearby.library.service.JobScheduler;
import com.elrevan.whatsappnearby.library.service.local.LocationService;

import javax.inject.Inject;

import roboguice.service.RoboService;

/**
 * Started by the repeating alarm: posts the device's location once, then stops. The scheduler and
 * this service share the service's location source.
 */
public class UpdateLocationService extends RoboService {
    // How long to wait for a live location when none is known, in milliseconds.
    static final long LOCATION_TIMEOUT = 60000;

    @Inject
    JobScheduler locationScheduler;

    @Inject
    LocationService locationSource;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The job is scheduled before connect, so it is already in place when the source reports
        // itself ready.
        locationScheduler.schedule(new Job() {
            @Override
            public void execute() {
                stopSelf();
            }
        }, LOCATION_TIMEOUT);
        locationSource.connect();
        // Not sticky: if the process is killed, the platform does not restart the service; the
        // next alarm starts a new run.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
