package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.elrevan.whatsappnearby.library.domain.UserFacebookData;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;

class RestFacebookService$2 extends RestRequest {
    final RestFacebookService outer;

    RestFacebookService$2(RestFacebookService service, String host, Class modelType) {
        super(host, modelType);
        this.outer = service;
    }

    /**
     * There are no path values because the URL is fixed. That is why this request takes only host
     * and type.
     */
    public UserFacebookData fetchFacebookData() {
        return (UserFacebookData)get("/users/me/facebook");
    }

    @Override
    public Object loadData() {
        return fetchFacebookData();
    }
}
