package com.elrevan.whatsappnearby.library.service;

import com.google.c.c.a.j;

public interface NotificationSender {
    void sendNotification(String title, String text, j<Void> completion);
}
