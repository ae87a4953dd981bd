/*
 * Queries users near or beyond a location, and reports the caller's own location, on a REST host.
 * Each public method builds a request object with the host from RestServerConfig and passes it to
 * RestRequestManager, getting back a ListenableFuture. The two query requests serialize the
 * geometry and options of their argument to JSON strings with JsonUtils and place them in the path
 * and query string of a GET. The location update posts a LngLat body instead.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.ClosestRequest;
import com.elrevan.whatsappnearby.library.domain.FurtherRequest;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.domain.UserLiteList;
import com.elrevan.whatsappnearby.library.service.remote.UserLiteListService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;
import com.elrevan.whatsappnearby.library.util.JsonUtils;

import java.util.HashMap;

import javax.inject.Inject;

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

        // A new request object is built on every call, so concurrent queries never share an
        // argument.
        return this.client.execute(
                new LoadClosestUsersRequest(this, this.baseUrlProvider.getHost(), UserLiteList.class, closestRequest)
        );
    }

    @Override
    public ListenableFuture<UserLiteList> loadFurtherUsers(final FurtherRequest furtherRequest) {

        return this.client.execute(
                new LoadFurtherUsersRequest(this, this.baseUrlProvider.getHost(), UserLiteList.class, furtherRequest)
        );
    }

    @Override
    public ListenableFuture<Void> updateLocation(final LngLat location) {

        return this.client.execute(
                new UpdateLocationRequest(this, this.baseUrlProvider.getHost(), Void.class, location)
        );
    }

    /**
     * Wraps one closest-users query and holds its ClosestRequest until loadData runs.
     */
    static class LoadClosestUsersRequest extends RestRequest<UserLiteList> {
        final RestDiscoveryService outer;

        private final ClosestRequest closestRequest;

        LoadClosestUsersRequest(RestDiscoveryService service, String host, Class<UserLiteList> modelType, ClosestRequest closestRequest) {
            super(host, modelType);
            this.outer = service;
            this.closestRequest = closestRequest;
        }

        public UserLiteList fetchClosestUsers() {
            HashMap values = new HashMap();
            // Both geometry and options are serialized before the map is filled. The resulting
            // JSON strings are embedded in the URL rather than sent as a body.
            String geoJson = JsonUtils.toJson(closestRequest.getGeometry());
            String optionsJson = JsonUtils.toJson(closestRequest.getOptions());
            values.put("geo", geoJson);
            values.put("nopt", optionsJson);
            // The map keys geo and nopt match the {geo} and {nopt} placeholders, so the geometry
            // JSON goes in the path and the options JSON goes in the near query parameter.
            return get("/discover/users/location/near/{geo}?near={nopt}", values);
        }

        @Override
        public UserLiteList loadData() {
            return fetchClosestUsers();
        }
    }

    static class LoadFurtherUsersRequest extends RestRequest<UserLiteList> {
        final RestDiscoveryService outer;

        private final FurtherRequest furtherRequest;

        LoadFurtherUsersRequest(RestDiscoveryService service, String host, Class<UserLiteList> modelType, FurtherRequest furtherRequest) {
            super(host, modelType);
            this.outer = service;
            this.furtherRequest = furtherRequest;
        }

        public UserLiteList fetchFurtherUsers() {
            HashMap values = new HashMap();
            String geoJson = JsonUtils.toJson(furtherRequest.getGeometry());
            String optionsJson = JsonUtils.toJson(furtherRequest.getOptions());
            values.put("geo", geoJson);
            values.put("fopt", optionsJson);
            // This has the same layout as the closest query, but with the further path segment, a
            // further query parameter and the key fopt. Each key must stay in step with its
            // placeholder in the template.
            return get("/discover/users/location/further/{geo}?further={fopt}", values);
        }

        @Override
        public UserLiteList loadData() {
            return fetchFurtherUsers();
        }
    }

    static class UpdateLocationRequest extends RestRequest<Void> {
        final RestDiscoveryService outer;

        private final LngLat location;

        UpdateLocationRequest(RestDiscoveryService service, String host, Class<Void> modelType, LngLat location) {
            super(host, modelType);
            this.outer = service;
            this.location = location;
        }

        /**
         * Posts the bare LngLat to /users/me/location. No response data is used, hence Void.
         */
        public Void sendLocation() {
            return post("/users/me/location", location);
        }

        @Override
        public Void loadData() {
            return sendLocation();
        }
    }
}
