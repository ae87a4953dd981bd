package com.elrevan.whatsappnearby.components;

import android.app.Notification;

/**
 * A notification to post under its id.
 */
public class NotificationResult {
    private final int id;
    private final Notification notification;

    public NotificationResult(int id, Notification notification) {
        this.id = id;
        this.notification = notification;
    }

    public int getId() {
        return id;
    }

    public Notification getNotification() {
        return notification;
    }
}
