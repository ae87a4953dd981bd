/*
 * Loads and saves the current user's profile on a REST host. Each public method builds a request
 * with the host from RestServerConfig, passes it to RestRequestManager and returns the resulting
 * ListenableFuture. Loading reads a UserProfile back, while saving posts one and returns Void.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.UserProfile;
import com.elrevan.whatsappnearby.library.service.remote.UserProfileService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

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
        // No argument is needed because the path holds no user id. UserProfile.class is passed as
        // the model type for the result.
        return this.client.execute(
                new LoadProfileRequest(this, this.baseUrlProvider.getHost(), UserProfile.class)
        );
    }

    @Override
    public ListenableFuture<Void> saveUserProfile(final UserProfile userProfile) {

        return this.client.execute(
                new SaveProfileRequest(this, this.baseUrlProvider.getHost(), Void.class, userProfile)
        );
    }

    static class LoadProfileRequest extends RestRequest<UserProfile> {
        final RestProfileService outer;

        LoadProfileRequest(RestProfileService service, String host, Class<UserProfile> modelType) {
            super(host, modelType);
            this.outer = service;
        }

        /**
         * This GET shares its path with the save in SaveProfileRequest; only the verb differs.
         */
        public UserProfile fetchProfile() {
            return get("/users/me/profile");
        }

        @Override
        public UserProfile loadData() {
            return fetchProfile();
        }
    }

    static class SaveProfileRequest extends RestRequest<Void> {
        final RestProfileService outer;

        private final UserProfile profile;

        SaveProfileRequest(RestProfileService service, String host, Class<Void> modelType, UserProfile profile) {
            super(host, modelType);
            this.outer = service;
            this.profile = profile;
        }

        public Void sendProfile() {
            // Posts the whole UserProfile given to saveUserProfile as the body. Since Void has no
            // instances, loadData can only yield null.
            return post("/users/me/profile", profile);
        }

        @Override
        public Void loadData() {
            return sendProfile();
        }
    }
}
