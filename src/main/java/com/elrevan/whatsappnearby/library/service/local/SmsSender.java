package com.elrevan.whatsappnearby.library.service.local;

import android.telephony.SmsManager;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.library.service.NotificationSender;

import javax.inject.Inject;

/**
 * Sends the notification text as an SMS to the given phone number.
 */
public class SmsSender implements NotificationSender {

    @Inject
    public SmsSender() {
    }

    @Override
    public void sendNotification(String phone, String text, FutureCallback<Void> completion) {
        try {
            SmsManager.getDefault().sendTextMessage(phone, null, text, null, null);
        } catch (RuntimeException exc) {
            completion.onFailure(exc);
            return;
        }
        completion.onSuccess(null);
    }
}
