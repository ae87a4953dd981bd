/*
 * Middle stage of MessagingStarterImpl's start chain. It wraps the registration ID, tagged with
 * the service name, into a MessagingRegistration and sends it to the remote registration service.
 * It reads both collaborators from its owner's package-private fields, so it works only after the
 * owner's constructor has run.
 */
package com.elrevan.whatsappnearby.library.service.impl;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.MessagingRegistration;

class MessagingRegistrationFunction implements AsyncFunction<String, Void> {
    final MessagingStarterImpl owner;

    MessagingRegistrationFunction(MessagingStarterImpl owner) {
        this.owner = owner;
    }

    @Override
    public ListenableFuture<Void> apply(String registrationId) {
        MessagingRegistration entity = new MessagingRegistration(owner.gcm.getServiceName(), registrationId);
        return owner.remoteMessaging.registerMessaging(entity);
    }
}
