package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.elrevan.whatsappnearby.library.domain.UserProfile;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;

class RestProfileService$2 extends RestRequest {
    final RestProfileService outer;

    private final UserProfile profile;

    RestProfileService$2(RestProfileService service, String host, Class modelType, UserProfile profile) {
        super(host, modelType);
        this.outer = service;
        this.profile = profile;
    }

    /**
     * Saves with POST to the same path that fetchProfile reads, sending the whole profile as the
     * body.
     */
    public Void sendProfile() {
        return (Void)post("/users/me/profile", profile);
    }

    @Override
    public Object loadData() {
        return sendProfile();
    }
}
