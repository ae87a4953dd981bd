/*
 * Saves and loads the current user's Facebook data on a REST host. Each public method builds a
 * request carrying the host from RestServerConfig and returns the ListenableFuture from
 * RestRequestManager.execute. The save posts a UserFacebookData body and the load reads one back,
 * both on /users/me/facebook.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.UserFacebookData;
import com.elrevan.whatsappnearby.library.service.remote.UserFacebookDataService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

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

        return this.client.execute(
                new SaveFacebookDataRequest(this, this.baseUrlProvider.getHost(), Void.class, data)
        );
    }

    @Override
    public ListenableFuture<UserFacebookData> loadUserFacebookData() {

        return this.client.execute(
                new LoadFacebookDataRequest(this, this.baseUrlProvider.getHost(), UserFacebookData.class)
        );
    }

    static class SaveFacebookDataRequest extends RestRequest<Void> {
        final RestFacebookService outer;

        private final UserFacebookData data;

        SaveFacebookDataRequest(RestFacebookService service, String host, Class<Void> modelType, UserFacebookData data) {
            super(host, modelType);
            this.outer = service;
            this.data = data;
        }

        public Void sendFacebookData() {
            // Posts the whole UserFacebookData object as the body. The method returns Void, so the
            // only value it can yield is null.
            return post("/users/me/facebook", data);
        }

        @Override
        public Void loadData() {
            return sendFacebookData();
        }
    }

    static class LoadFacebookDataRequest extends RestRequest<UserFacebookData> {
        final RestFacebookService outer;

        LoadFacebookDataRequest(RestFacebookService service, String host, Class<UserFacebookData> modelType) {
            super(host, modelType);
            this.outer = service;
        }

        public UserFacebookData fetchFacebookData() {
            // The path is fixed, so no values map is needed. UserFacebookData.class, given at
            // construction, is the model type for this request.
            return get("/users/me/facebook");
        }

        @Override
        public UserFacebookData loadData() {
            return fetchFacebookData();
        }
    }
}
