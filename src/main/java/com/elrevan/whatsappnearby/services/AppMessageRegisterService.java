/*
 * An IntentService that blocks its worker thread on the future from MessagingStarter.start until
 * it completes. Every exception is caught, so a failed registration is only logged and the service
 * still finishes.
 */
package com.elrevan.whatsappnearby.services;

import android.content.Intent;
import android.util.Log;

import com.elrevan.whatsappnearby.library.service.MessagingStarter;

import javax.inject.Inject;

import roboguice.service.RoboIntentService;

/**
 * Registers the device for pushed messages off the UI thread, then stops. A failure is logged.
 */
public class AppMessageRegisterService extends RoboIntentService {
    private static final String TAG = AppMessageRegisterService.class.getCanonicalName();

    @Inject
    MessagingStarter messagingStarter;

    public AppMessageRegisterService() {
        super(AppMessageRegisterService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // get blocks, which is acceptable here because onHandleIntent runs on the service's
            // own background thread.
            messagingStarter.start().get();
        } catch (Exception exc) {
            Log.e(TAG, "messaging registration failed", exc);
        }
    }
}
