package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.UserFacebookData;
import com.elrevan.whatsappnearby.library.service.remote.UserFacebookDataService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

/**
 * Reads and writes the current user's Facebook data at the fixed /users/me/facebook path. Neither
 * request overrides getCacheKey.
 */
public class RestFacebookService implements UserFacebookDataService {

    private final RestRequestManager client;
    private final RestServerConfig baseUrlProvider;

    @Inject
    public RestFacebookService(final RestRequestManager client, final RestServerConfig baseUrlProvider) {
        this.client = client;
        this.baseUrlProvider = baseUrlProvider;
    }

    @Override
    public ListenableFuture<Void> saveUserFacebookData(final UserFacebookData data) {

        // Void.class is used because a save gives the caller no data back.
        return this.client.execute(
                new RestFacebookService$1(this, this.baseUrlProvider.getHost(), Void.class, data)
        );
    }

    @Override
    public ListenableFuture<UserFacebookData> loadUserFacebookData() {

        return this.client.execute(
                new RestFacebookService$2(this, this.baseUrlProvider.getHost(), UserFacebookData.class)
        );
    }
}
