/*
 * Pairs a geometry with FurtherOptions for a further-users query. Its setters return this so a
 * request can be built in one chain.
 */
package com.elrevan.whatsappnearby.library.domain;

public class FurtherRequest {
    private Geometry geometry;

    private FurtherOptions options;

    public FurtherRequest() {

    }

    public Geometry getGeometry() {
        return geometry;
    }

    public FurtherRequest setGeometry(Geometry geometry) {
        this.geometry = geometry;
        return this;
    }

    public FurtherOptions getOptions() {
        return options;
    }

    public FurtherRequest setOptions(FurtherOptions options) {
        this.options = options;
        return this;
    }
}
