/*
 * Handles incoming SMS. It takes the registration kept in AccountStore and copies the text after
 * the prefix of the first matching message into it as the authorization code. It then sends the
 * registration to UserRegistration, with goAsync keeping the broadcast open until that future
 * settles. When a user comes back, it starts the messaging registration and the location schedule
 * through ActivityNavigator. Either way, it then broadcasts the handled action and finishes.
 */
package com.elrevan.whatsappnearby.services;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.UserRegistration;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;

import javax.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

/**
 * Verifies the stored registration with the code of the incoming "WUPN:" SMS, then tells
 * VerificationActivity that the SMS was handled.
 */
public class VerificationSmsReceiver extends RoboBroadcastReceiver {
    private static final String TAG = VerificationSmsReceiver.class.getCanonicalName();
    // The prefix of the SMS that RegistrationActivity.handleRegistration sends.
    static final String PREFIX = "WUPN:";
    // Spelled as VerificationActivity listens for it.
    private static final String ACTION_SMS_HANDLED = "com.elrevan.whatsappnearby.intent.SMS_HANLDED";

    @Inject
    AccountStore accountStore;

    @Inject
    UserRegistration registerUser;

    @Override
    protected void handleReceive(final Context context, Intent intent) {
        // Read once for the whole batch; without a stored registration, every message is ignored.
        Registration registration = accountStore.getRegistration();
        // Each message in the intent is checked on its own; the first one with the prefix is used,
        // and the rest are skipped.
        for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String body = sms.getMessageBody();
            if (registration != null && body != null && body.startsWith(PREFIX)) {
                // Everything after the prefix becomes the code, with no trimming: "WUPN:123456"
                // gives "123456".
                registration.setAuthorizationCode(body.substring(PREFIX.length()));
                final PendingResult pendingResult = goAsync();
                Futures.addCallback(registerUser.registerUser(registration), new FutureCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        // A null user counts as not registered: no services start, but the
                        // activity is still told that the SMS was handled.
                        if (user != null) {
                            ActivityNavigator.startAppMessageService(context);
                            ActivityNavigator.scheduleLocationUpdates(context);
                        }
                        handled();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.e(TAG, "the verification SMS did not authorize the registration", throwable);
                        handled();
                    }

                    // Both paths go through here, so the activity is always told and the pending
                    // broadcast is always finished.
                    void handled() {
                        context.sendBroadcast(new Intent(ACTION_SMS_HANDLED));
                        pendingResult.finish();
                    }
                }, MoreExecutors.directExecutor());
                // At most one registration attempt is made per broadcast.
                return;
            }
        }
    }
}
