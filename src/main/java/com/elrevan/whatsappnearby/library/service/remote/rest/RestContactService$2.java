package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;

import java.util.HashMap;
import java.util.Map;

class RestContactService$2 extends RestRequest {
    final RestContactService outer;

    private final ContactRequest request;

    RestContactService$2(RestContactService service, String host, Class modelType, ContactRequest request) {
        super(host, modelType);
        this.outer = service;
        this.request = request;
    }

    /**
     * Sends a PUT with the whole request as body. Here {id} takes the request's own getId(),
     * unlike the send path.
     */
    public Void sendContactDelete() {
        Map values = new HashMap();
        values.put("id", request.getId());
        return (Void)put("/users/me/contacts/{id}", values, request);
    }

    @Override
    public Object loadData() {
        return sendContactDelete();
    }
}
