/*
 * JSON options for a closest-users query. Only showMe can be set in code; the other fields are
 * filled solely through Jackson.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class ClosestOptions {

    @JsonProperty
    private Map<Sex, Boolean> showMe;

    @JsonProperty
    private Integer limit;

    @JsonProperty
    private Double maxDistance;

    @JsonProperty
    private Integer number;

    @JsonProperty
    private Boolean random;

    @JsonProperty
    private Double randomNumber;

    public ClosestOptions() {

    }

    /**
     * Returns this, so it can be chained while building a ClosestRequest.
     */
    public ClosestOptions setShowMe(Map<Sex, Boolean> showMe) {
        this.showMe = showMe;
        return this;
    }
}
