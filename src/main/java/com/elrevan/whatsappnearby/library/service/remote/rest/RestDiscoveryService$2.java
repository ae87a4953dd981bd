package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.elrevan.whatsappnearby.library.domain.FurtherRequest;
import com.elrevan.whatsappnearby.library.domain.UserLiteList;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;
import com.elrevan.whatsappnearby.library.util.JsonUtils;

import java.util.HashMap;

class RestDiscoveryService$2 extends RestRequest {
    final RestDiscoveryService outer;

    private final FurtherRequest furtherRequest;

    RestDiscoveryService$2(RestDiscoveryService service, String host, Class modelType, FurtherRequest furtherRequest) {
        super(host, modelType);
        this.outer = service;
        this.furtherRequest = furtherRequest;
    }

    /**
     * Same shape as the closest search. The geometry fills {geo}, and the options fill the further
     * query value instead of near.
     */
    public UserLiteList fetchFurtherUsers() {
        HashMap values = new HashMap();
        String geoJson = JsonUtils.toJson(furtherRequest.getGeometry());
        String optionsJson = JsonUtils.toJson(furtherRequest.getOptions());
        values.put("geo", geoJson);
        // The key "fopt" must match the {fopt} placeholder in the template below.
        values.put("fopt", optionsJson);
        return (UserLiteList)get("/discover/users/location/further/{geo}?further={fopt}", values);
    }

    @Override
    public Object loadData() {
        return fetchFurtherUsers();
    }
}
