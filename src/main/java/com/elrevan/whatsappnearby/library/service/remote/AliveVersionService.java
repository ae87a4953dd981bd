/*
 * Contract for asynchronously loading an AliveVersion, returned as a ListenableFuture.
 */
package com.elrevan.whatsappnearby.library.service.remote;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.AliveVersion;

public interface AliveVersionService {
    ListenableFuture<AliveVersion> loadAliveVersion();
}
