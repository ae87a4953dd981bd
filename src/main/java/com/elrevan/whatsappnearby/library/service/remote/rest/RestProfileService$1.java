package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.elrevan.whatsappnearby.library.domain.UserProfile;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;

class RestProfileService$1 extends RestRequest {
    final RestProfileService outer;

    RestProfileService$1(RestProfileService service, String host, Class modelType) {
        super(host, modelType);
        this.outer = service;
    }

    /**
     * This GET shares its path with the save in RestProfileService$2; only the verb differs.
     */
    public UserProfile fetchProfile() {
        return (UserProfile)get("/users/me/profile");
    }

    @Override
    public Object loadData() {
        return fetchProfile();
    }
}
