/*
 * Loads the live version from the remote service and compares its name with the local API level
 * taken from RestServerConfig. The comparison runs on the thread that completes the remote future.
 */
package com.elrevan.whatsappnearby.library.service.impl;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.library.domain.AliveVersion;
import com.elrevan.whatsappnearby.library.service.VersionChecker;
import com.elrevan.whatsappnearby.library.service.remote.AliveVersionService;
import com.elrevan.whatsappnearby.library.service.remote.rest.RestServerConfig;

import javax.inject.Inject;

public class VersionCheckerImpl implements VersionChecker {
    private final AliveVersionService remote;
    final RestServerConfig restService;

    @Inject
    public VersionCheckerImpl(AliveVersionService remote, RestServerConfig restService) {
        this.remote = remote;
        this.restService = restService;
    }

    @Override
    public ListenableFuture<Boolean> checkVersion() {
        // true when the remote version name differs from the local value
        ListenableFuture<Boolean> result =
                Futures.transform(
                        remote.loadAliveVersion(),
                        new Function<AliveVersion, Boolean>() {
                            @Override
                            public Boolean apply(AliveVersion available) {
                                // The API level becomes a decimal string; for example, 3 becomes
                                // "3". A remote name "4" yields true and "3" yields false.
                                String expected = Integer.valueOf(restService.getApiLevel()).toString();
                                // This is an exact string match, so "3.0" or " 3" counts as
                                // different. A null name throws here, which fails the returned
                                // future.
                                return !available.getName().equals(expected);
                            }
                        }, MoreExecutors.directExecutor());

        return result;
    }
}
