/*
 * Sends a notification with a title and text, and reports completion or failure through a Guava
 * FutureCallback.
 */
package com.elrevan.whatsappnearby.library.service;

import com.google.common.util.concurrent.FutureCallback;

public interface NotificationSender {
    void sendNotification(String title, String text, FutureCallback<Void> completion);
}
