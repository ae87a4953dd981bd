package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;

import java.util.HashMap;
import java.util.Map;

class RestContactService$3 extends RestRequest {
    final RestContactService outer;

    private final String userId;

    RestContactService$3(RestContactService service, String host, Class modelType,  String userId) {
        super(host, modelType);
        this.outer = service;
        this.userId = userId;
    }

    public User fetchContactUser() {
        Map values = new HashMap();
        values.put("id", userId);
        return (User)get("/users/me/contacts/users/{id}", values);
    }

    /**
     * The key repeats the GET path with the id filled in. For example, user "42" gives
     * "/users/me/contacts/users/42". A null id gives ".../users/null".
     */
    @Override
    public String getCacheKey() {
        return String.format("/users/me/contacts/users/%s", userId);
    }

    @Override
    public long getCacheExpiryDuration() {
        return outer.cacheConfig.getExpiryDuration();
    }

    @Override
    public Object loadData() {
        return fetchContactUser();
    }
}
