package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.UserProfile;
import com.elrevan.whatsappnearby.library.service.remote.UserProfileService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

/**
 * Loads and saves the current user's profile. Both operations use the same /users/me/profile path.
 */
public class RestProfileService implements UserProfileService {

    private final RestRequestManager client;
    private final RestServerConfig baseUrlProvider;

    @Inject
    public RestProfileService(final RestRequestManager client, final RestServerConfig baseUrlProvider) {
        this.client = client;
        this.baseUrlProvider = baseUrlProvider;
    }


    @Override
    public ListenableFuture<UserProfile> loadUserProfile() {
        // Each call creates a new request, and none of them overrides getCacheKey.
        return this.client.execute(
                new RestProfileService$1(this, this.baseUrlProvider.getHost(), UserProfile.class)
        );
    }

    @Override
    public ListenableFuture<Void> saveUserProfile(final UserProfile userProfile) {

        // Void.class is used because saving returns no profile to the caller.
        return this.client.execute(
                new RestProfileService$2(this, this.baseUrlProvider.getHost(), Void.class, userProfile)
        );
    }
}
