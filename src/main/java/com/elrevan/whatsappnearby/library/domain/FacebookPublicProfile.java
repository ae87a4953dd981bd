package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson holder for a public profile. Its fields match the JSON keys, such as first_name, but
 * only id has a getter.
 */
public class FacebookPublicProfile {
    @JsonProperty
    private String id;

    @JsonProperty
    private String username;

    @JsonProperty
    private String link;

    @JsonProperty
    private String name;

    @JsonProperty
    private String first_name;

    @JsonProperty
    private String last_name;

    @JsonProperty
    private String gender;

    @JsonProperty
    private String locale;

    public String getId() {
        return id;
    }
}
