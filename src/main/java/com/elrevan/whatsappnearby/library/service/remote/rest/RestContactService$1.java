package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;

import java.util.HashMap;
import java.util.Map;

class RestContactService$1 extends RestRequest {
    final RestContactService outer;

    private final ContactRequest request;

    RestContactService$1(RestContactService service, String host, Class modelType, ContactRequest request) {
        super(host, modelType);
        this.outer = service;
        this.request = request;
    }

    /**
     * The {id} placeholder takes getToUserId(), not getId(), so the URL names the recipient. The
     * whole request is also sent as the body.
     */
    public ContactRequest fetchCycleContacts() {
        Map values = new HashMap();
        values.put("id", request.getToUserId());
        return (ContactRequest)post("/users/{id}/cycle/contacts", values, request);
    }

    @Override
    public Object loadData() {
        return fetchCycleContacts();
    }
}
