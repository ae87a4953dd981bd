/*
 * Resolves to a Boolean. VersionCheckerImpl yields true when the remote version name differs from
 * the local API level.
 */
package com.elrevan.whatsappnearby.library.service;

import com.google.common.util.concurrent.ListenableFuture;

public interface VersionChecker {
    ListenableFuture<Boolean> checkVersion();
}
