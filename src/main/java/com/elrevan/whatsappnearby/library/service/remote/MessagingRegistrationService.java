package com.elrevan.whatsappnearby.library.service.remote;

import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.MessagingRegistration;

/**
 * Registers for messaging. The call completes with no value.
 */
public interface MessagingRegistrationService {

    public t<Void> registerMessaging(MessagingRegistration messagingRegistration);
}
