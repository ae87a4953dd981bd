/*
 * JSON geometry made of a type and its coordinates.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Geometry {
    @JsonProperty
    private Type type;

    @JsonProperty
    private Coordinates coordinates;

    public Geometry() {
    }

    /**
     * Starts with an empty Coordinates, so points can be added through getCoordinates().add.
     */
    public Geometry(Type type) {
        this(type, new Coordinates());
    }

    public Geometry(Type type, Coordinates coordinates) {
        setType(type);
        setCoordinates(coordinates);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Point and MultiPoint are serialized by their enum names.
     */
    public enum Type {
        Point, MultiPoint
    }
}
