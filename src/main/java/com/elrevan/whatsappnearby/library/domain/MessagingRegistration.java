/*
 * Messaging provider name and registration id, written to JSON through the annotated fields. The
 * class has no getters.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MessagingRegistration {
    @JsonProperty
    private String provider;

    @JsonProperty
    private String registrationId;

    public MessagingRegistration() {
    }

    public MessagingRegistration(String provider, String registrationId) {
        setProvider(provider);
        setRegistrationId(registrationId);
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
