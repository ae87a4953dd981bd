/*
 * Contract for sending a MessagingRegistration remotely; the future carries no value, only success
 * or failure.
 */
package com.elrevan.whatsappnearby.library.service.remote;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.MessagingRegistration;

public interface MessagingRegistrationService {

    public ListenableFuture<Void> registerMessaging(MessagingRegistration messagingRegistration);
}
