/*
 * Jackson holder for a picture response whose nested data object carries the image URL.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FacebookPicture {
    @JsonProperty
    private FacebookPictureData data;

    public FacebookPictureData getData() {
        return data;
    }
}
