package com.elrevan.whatsappnearby.library.service.impl;

import com.google.c.c.a.d;
import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.MessagingRegistration;

/**
 * Sends the service name and registration id to the remote messaging service.
 */
class MessagingRegistrationFunction implements d<String, Void> {
    final MessagingStarterImpl owner;

    MessagingRegistrationFunction(MessagingStarterImpl owner) {
        this.owner = owner;
    }

    @Override
    public t<Void> a(String registrationId) {
        MessagingRegistration entity = new MessagingRegistration(owner.gcm.getServiceName(), registrationId);
        return owner.remoteMessaging.registerMessaging(entity);
    }
}
