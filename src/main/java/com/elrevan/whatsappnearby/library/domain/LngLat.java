/*
 * A longitude/latitude point that JSON handles through custom serializer classes and that ORMLite
 * stores with a generated UUID key. The coordinate order is longitude first, in the constructor
 * and in toString alike.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.j256.ormlite.field.DatabaseField;
import com.elrevan.whatsappnearby.library.domain.serialization.LngLatDeserializer;
import com.elrevan.whatsappnearby.library.domain.serialization.LngLatSerializer;

import java.util.UUID;

@JsonDeserialize(using = LngLatDeserializer.class)
@JsonSerialize(using = LngLatSerializer.class)
public class LngLat {
    @JsonIgnore
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private UUID id;

    @DatabaseField
    private Double lat;

    @DatabaseField
    private Double lng;

    public LngLat() {
    }

    /**
     * The first value is the longitude and the second the latitude. Missing values stay null, and
     * extra values are ignored.
     */
    public LngLat(double... coordinates) {
        if (coordinates.length > 0)
            setLng(coordinates[0]);
        if (coordinates.length > 1)
            setLat(coordinates[1]);
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        // For example, new LngLat(2.0, 1.0) prints "[2.0,1.0]".
        return String.format("[%s,%s]", getLng(), getLat());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LngLat) {
            LngLat coordinate = (LngLat) o;
            // Double.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0. Both
            // coordinates of both points must be non-null.
            if (lat.compareTo(coordinate.lat) == 0 && lng.compareTo(coordinate.lng) == 0)
                return true;
        }
        return false;
    }
}
