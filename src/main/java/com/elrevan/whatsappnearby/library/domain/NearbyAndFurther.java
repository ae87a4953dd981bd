/*
 * JSON response carrying two UserLiteList groups under "nearby" and "further". Other keys are
 * ignored.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NearbyAndFurther {
    @JsonProperty
    private UserLiteList nearby;

    @JsonProperty
    private UserLiteList further;

    public NearbyAndFurther() {

    }
}
