/*
 * Ordered list of LngLat points. Custom Jackson serializer and deserializer classes convert it to
 * and from JSON. The list keeps insertion order.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.elrevan.whatsappnearby.library.domain.serialization.CoordinatesDeserializer;
import com.elrevan.whatsappnearby.library.domain.serialization.CoordinatesSerializer;

import java.util.ArrayList;
import java.util.List;

@JsonDeserialize(using = CoordinatesDeserializer.class)
@JsonSerialize(using = CoordinatesSerializer.class)
public class Coordinates {
    private List<LngLat> values;

    public Coordinates() {
        values = new ArrayList<LngLat>(0);
    }

    /**
     * Copies each argument into a new list in order. With no arguments the list is empty.
     */
    public Coordinates(LngLat... lngLats) {
        values = new ArrayList<LngLat>(0);
        for (int i = 0; i < lngLats.length; i++)
            values.add(lngLats[i]);
    }

    /**
     * Returns the live list, so changes made through it alter this object.
     */
    public List<LngLat> getValues() {
        return values;
    }

    public void add(LngLat lngLat) {
        values.add(lngLat);
    }
}
