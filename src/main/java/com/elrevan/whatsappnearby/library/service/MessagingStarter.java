/*
 * Starts messaging asynchronously. The Void future signals only success or failure.
 */
package com.elrevan.whatsappnearby.library.service;

import com.google.common.util.concurrent.ListenableFuture;

public interface MessagingStarter {
    ListenableFuture<Void> start();
}
