package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.elrevan.whatsappnearby.library.domain.MessagingRegistration;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;

class RestPushService$1 extends RestRequest {
    final RestPushService outer;

    private final MessagingRegistration registration;

    RestPushService$1(RestPushService service, String host, Class modelType, MessagingRegistration registration) {
        super(host, modelType);
        this.outer = service;
        this.registration = registration;
    }

    /**
     * The path is fixed to "me", so the registration object carries everything sent.
     */
    public Void sendRegistration() {
        return (Void)post("/users/me/pushRegistration", registration);
    }

    @Override
    public Object loadData() {
        return sendRegistration();
    }
}
