/*
 * Jackson-bound name and version pair; only the name is readable.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AliveVersion {
    @JsonProperty
    private String name;

    @JsonProperty
    private String version;

    public String getName() {
        return name;
    }
}
