/*
 * Registration with a push messaging service as MessagingStarterImpl drives it: an availability
 * check, then reuse of a cached ID or a fresh registration that resolves asynchronously.
 */
package com.elrevan.whatsappnearby.library.service.messaging;

import com.google.common.util.concurrent.ListenableFuture;

public interface GcmRegistration {
    Boolean isAvailable();
    String getServiceName();
    String getCachedRegistrationId();
    ListenableFuture<String> register();
}
