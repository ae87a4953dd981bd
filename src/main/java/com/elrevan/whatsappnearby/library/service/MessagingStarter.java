package com.elrevan.whatsappnearby.library.service;

import com.google.c.c.a.t;

/**
 * Registers this device for incoming messages.
 */
public interface MessagingStarter {
    t<Void> start();
}
