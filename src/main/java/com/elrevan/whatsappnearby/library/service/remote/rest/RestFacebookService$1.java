package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.elrevan.whatsappnearby.library.domain.UserFacebookData;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;

class RestFacebookService$1 extends RestRequest {
    final RestFacebookService outer;

    private final UserFacebookData data;

    RestFacebookService$1(RestFacebookService service, String host, Class modelType, UserFacebookData data) {
        super(host, modelType);
        this.outer = service;
        this.data = data;
    }

    /**
     * The URL has no user id. It targets "me", and the data goes in the body.
     */
    public Void sendFacebookData() {
        return (Void)post("/users/me/facebook", data);
    }

    @Override
    public Object loadData() {
        return sendFacebookData();
    }
}
