package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.elrevan.whatsappnearby.library.domain.ClosestRequest;
import com.elrevan.whatsappnearby.library.domain.UserLiteList;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;
import com.elrevan.whatsappnearby.library.util.JsonUtils;

import java.util.HashMap;

class RestDiscoveryService$1 extends RestRequest {
    final RestDiscoveryService outer;

    private final ClosestRequest closestRequest;

    RestDiscoveryService$1(RestDiscoveryService service, String host, Class modelType, ClosestRequest closestRequest) {
        super(host, modelType);
        this.outer = service;
        this.closestRequest = closestRequest;
    }

    /**
     * Geometry and options are serialized with JsonUtils and placed in the URL, not a body. The
     * geometry fills the {geo} path segment and the options fill the near query value.
     */
    public UserLiteList fetchClosestUsers() {
        HashMap values = new HashMap();
        String geoJson = JsonUtils.toJson(closestRequest.getGeometry());
        String optionsJson = JsonUtils.toJson(closestRequest.getOptions());
        values.put("geo", geoJson);
        // The key "nopt" must match the {nopt} placeholder in the template below.
        values.put("nopt", optionsJson);
        return (UserLiteList)get("/discover/users/location/near/{geo}?near={nopt}", values);
    }

    @Override
    public Object loadData() {
        return fetchClosestUsers();
    }
}
