/*
 * Options for a further-users query. The limit and showMe fields go into JSON. Samples, size and
 * zoom are ignored by Jackson and only used locally.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class FurtherOptions {

    /**
     * Instance constants marked JsonIgnore so Jackson does not write these public fields.
     */
    @JsonIgnore
    public final int DEFAULT_SAMPLES = 7;
    @JsonIgnore
    public final int DEFAULT_SIZE = 1024;
    @JsonIgnore
    public final int DEFAULT_ZOOM = 10;
    @JsonIgnore
    public final Integer DEFAULT_LIMIT = null;
    @JsonIgnore
    private Integer samples;
    @JsonIgnore
    private Integer size;
    @JsonIgnore
    private Integer zoom;
    @JsonProperty
    private Integer limit;

    @JsonProperty
    private Map<Sex, Boolean> showMe;

    /**
     * Defaults: 7 samples, size 1024, zoom 10 and a null limit. Only showMe can be changed
     * afterwards.
     */
    public FurtherOptions() {
        samples = DEFAULT_SAMPLES;
        size = DEFAULT_SIZE;
        zoom = DEFAULT_ZOOM;
        limit = DEFAULT_LIMIT;
    }

    public Integer getSamples() {
        return samples;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getZoom() {
        return zoom;
    }

    public FurtherOptions setShowMe(Map<Sex, Boolean> showMe) {
        this.showMe = showMe;
        return this;
    }
}
