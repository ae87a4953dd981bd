/*
 * Writes a LngLat as a two-element JSON array, longitude first. This matches the array that
 * LngLatDeserializer reads back.
 */
package com.elrevan.whatsappnearby.library.domain.serialization;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.elrevan.whatsappnearby.library.domain.LngLat;

import java.io.IOException;

public class LngLatSerializer
        extends JsonSerializer<LngLat> {

    @Override
    public void serialize(LngLat value, JsonGenerator jgen, SerializerProvider provider)
            throws IOException, JsonProcessingException {

        serializeLngLat(value, jgen, provider);
    }

    public void serializeLngLat(LngLat value, JsonGenerator jgen, SerializerProvider provider)
            throws IOException {
        // For example, lng 12.5 and lat 41.9 are written as [12.5,41.9]. Swapping the two would
        // break round-trips through the deserializer.
        jgen.writeObject(new Double[] { value.getLng(), value.getLat() });
    }
}
