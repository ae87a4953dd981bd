/*
 * Pairs a geometry with ClosestOptions for a closest-users query. Its setters return this so a
 * request can be built in one chain.
 */
package com.elrevan.whatsappnearby.library.domain;

public class ClosestRequest {
    private Geometry geometry;

    private ClosestOptions options;

    public ClosestRequest() {
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public ClosestRequest setGeometry(Geometry geometry) {
        this.geometry = geometry;
        return this;
    }

    public ClosestOptions getOptions() {
        return options;
    }

    public ClosestRequest setOptions(ClosestOptions options) {
        this.options = options;
        return this;
    }
}
