package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;

class RestDiscoveryService$3 extends RestRequest {
    final RestDiscoveryService outer;

    private final LngLat location;

    RestDiscoveryService$3(RestDiscoveryService service, String host, Class modelType, LngLat location) {
        super(host, modelType);
        this.outer = service;
        this.location = location;
    }

    /**
     * Posts the bare LngLat to /users/me/location. No response data is used, hence the Void cast.
     */
    public Void sendLocation() {
        return (Void)post("/users/me/location", location);
    }

    @Override
    public Object loadData() {
        return sendLocation();
    }
}
