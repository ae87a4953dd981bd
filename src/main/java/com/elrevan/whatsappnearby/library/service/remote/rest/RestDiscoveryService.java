package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.ClosestRequest;
import com.elrevan.whatsappnearby.library.domain.FurtherRequest;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.domain.UserLiteList;
import com.elrevan.whatsappnearby.library.service.remote.UserLiteListService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

/**
 * Nearby-user discovery and location updates. Both searches return a UserLiteList and differ only
 * in path and options parameter. Every call builds a fresh request bound to its argument.
 */
public class RestDiscoveryService implements UserLiteListService {

    private final RestRequestManager client;
    private final RestServerConfig baseUrlProvider;

    @Inject
    public RestDiscoveryService(final RestRequestManager client, final RestServerConfig baseUrlProvider) {
        this.client = client;
        this.baseUrlProvider = baseUrlProvider;
    }

    @Override
    public ListenableFuture<UserLiteList> loadClosestUsers(final ClosestRequest closestRequest) {

        return this.client.execute(
                new RestDiscoveryService$1(this, this.baseUrlProvider.getHost(), UserLiteList.class, closestRequest)
        );
    }

    @Override
    public ListenableFuture<UserLiteList> loadFurtherUsers(final FurtherRequest furtherRequest) {

        return this.client.execute(
                new RestDiscoveryService$2(this, this.baseUrlProvider.getHost(), UserLiteList.class, furtherRequest)
        );
    }

    @Override
    public ListenableFuture<Void> updateLocation(final LngLat location) {

        // The location post returns no data, hence Void.class.
        return this.client.execute(
                new RestDiscoveryService$3(this, this.baseUrlProvider.getHost(), Void.class, location)
        );
    }
}
