/*
 * Receives push broadcasts and finds the first NotificationFactory in the injected list whose
 * supportsType accepts the message type. That factory parses the JSON and builds the notification
 * asynchronously. goAsync keeps the broadcast alive until the build future settles, and both
 * callback paths finish it. A message whose type no factory supports is dropped without a
 * notification.
 */
package com.elrevan.whatsappnearby.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.components.NotificationResult;
import com.elrevan.whatsappnearby.library.domain.Message;
import com.elrevan.whatsappnearby.services.notifications.NotificationFactory;
import com.elrevan.whatsappnearby.services.notifications.NotificationFactoryList;

import javax.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

/**
 * Turns a pushed message into a notification with the first factory that supports its type.
 */
public class PushMessageReceiver extends RoboBroadcastReceiver {
    private static final String TAG = PushMessageReceiver.class.getCanonicalName();
    // The pushed message's type name, such as "ContactRequest", and its JSON.
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MESSAGE = "message";

    @Inject
    NotificationFactoryList factories;

    @Override
    protected void handleReceive(final Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        // The order of the list decides which factory wins when more than one supports the type.
        for (NotificationFactory factory : factories) {
            if (factory.supportsType(type)) {
                Message message = factory.parseMessage(type, intent.getStringExtra(EXTRA_MESSAGE));
                // Called before handleReceive returns, so the broadcast stays pending until finish
                // is called in a callback.
                final PendingResult pendingResult = goAsync();
                Futures.addCallback(factory.buildNotification(context, message), new FutureCallback<NotificationResult>() {
                    @Override
                    public void onSuccess(NotificationResult result) {
                        // A null result posts nothing but still finishes the broadcast.
                        if (result != null) {
                            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // The result's id keys the notification, so a later result with the
                            // same id replaces the earlier one.
                            manager.notify(result.getId(), result.getNotification());
                        }
                        pendingResult.finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.e(TAG, "no notification for the pushed message", throwable);
                        pendingResult.finish();
                    }
                }, MoreExecutors.directExecutor());
                // Returning after the first supporting factory means one message yields at most
                // one notification.
                return;
            }
        }
    }
}
