/*
 * Starts push messaging once the account is authorized and the messaging service is available;
 * otherwise it returns an already-failed future. It gets a registration ID, either a cached one or
 * a new one. MessagingRegistrationFunction reports that ID to the server, then PendingFlagClearer
 * stores false under the pending key. A failure at any stage leaves the flag as it was, so the
 * next start registers again. Stages run on the thread that completes the previous future.
 */
package com.elrevan.whatsappnearby.library.service.impl;

import android.content.SharedPreferences;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.library.service.MessagingStarter;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.messaging.GcmRegistration;
import com.elrevan.whatsappnearby.library.service.remote.MessagingRegistrationService;

import javax.inject.Inject;

public class MessagingStarterImpl implements MessagingStarter {
    final String pendingKey;
    {
        // For example, the key is
        // "com.elrevan.whatsappnearby.library.service.MessagingStarter.pending".
        pendingKey =
            new StringBuilder()
            .append(MessagingStarter.class.getCanonicalName()).append(".pending")
            .toString();
    }

    /**
     * Both function objects keep this instance and read prefs, pendingKey, gcm and remoteMessaging
     * only when they run, so it does not matter that the constructor assigns those fields after
     * these initializers.
     */
    AsyncFunction<String, Void> registerFunction = new MessagingRegistrationFunction(this);
    Function<Void, Void> clearPendingFlag = new PendingFlagClearer(this);
    final SharedPreferences prefs;

    private final AccountStore localStore;
    final GcmRegistration gcm;
    final MessagingRegistrationService remoteMessaging;

    @Inject
    public MessagingStarterImpl(
            SharedPreferences prefs,
            AccountStore localStore,
            GcmRegistration gcm,
            MessagingRegistrationService remoteMessaging) {
        this.prefs = prefs;
        this.localStore = localStore;
        this.gcm = gcm;
        this.remoteMessaging = remoteMessaging;
    }

    @Override
    public ListenableFuture<Void> start() {
        // A missing key reads as true, so on first use, and after any start that never reached the
        // last stage, a fresh registration is forced.
        final Boolean pending = prefs.getBoolean(pendingKey, true);

        ListenableFuture<Void> result;
        // Authorization is checked before availability, so an unregistered user gets the
        // authorization error even when the service is also missing.
        if (!localStore.isAuthorized()) {
            result = Futures.immediateFailedFuture(
                        new RuntimeException(
                                "user must be registed in order to start messaging services"));
        }
        else if (!gcm.isAvailable()) {
            result = Futures.immediateFailedFuture(
                        new RuntimeException("incompatible messaging service"));
        }
        else {
            final String registrationId = gcm.getCachedRegistrationId();
            // For example, cached "abc" with pending false reuses "abc". A cached "" or pending
            // true calls gcm.register(), which also saves the new ID.
            ListenableFuture<String> futureRegistration =
                    registrationId.isEmpty() || pending
                ?   gcm.register()
                :   Futures.immediateFuture(registrationId);

            // A failed stage skips the stages after it, so the remote call happens only after a
            // successful registration. The flag is cleared only after the remote call succeeds.
            result =
                Futures.transform(
                    Futures.transformAsync(
                        futureRegistration,
                        registerFunction, MoreExecutors.directExecutor()),
                    clearPendingFlag, MoreExecutors.directExecutor());
        }

        return result;
    }
}
