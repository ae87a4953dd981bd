package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson holder for picture data. Only the url is exposed; the silhouette flag is read but never
 * returned.
 */
public class FacebookPictureData {
    @JsonProperty
    private Boolean is_silhouette;

    @JsonProperty
    private String url;

    public String getUrl() {
        return url;
    }
}
