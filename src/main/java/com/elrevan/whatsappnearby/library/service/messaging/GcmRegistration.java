package com.elrevan.whatsappnearby.library.service.messaging;

import com.google.c.c.a.t;

/**
 * getCachedRegistrationId returns an empty string, never null, when nothing usable is stored.
 */
public interface GcmRegistration {
    Boolean isAvailable();
    String getServiceName();
    String getCachedRegistrationId();
    t<String> register();
}
