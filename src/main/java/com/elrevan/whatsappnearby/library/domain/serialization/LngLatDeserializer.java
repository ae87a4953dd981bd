/*
 * Reads a LngLat from a JSON array of numbers through the parser's codec and hands the whole array
 * to the LngLat constructor.
 */
package com.elrevan.whatsappnearby.library.domain.serialization;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.elrevan.whatsappnearby.library.domain.LngLat;

import java.io.IOException;

public class LngLatDeserializer extends JsonDeserializer<LngLat> {
    @Override
    public LngLat deserialize(JsonParser p, DeserializationContext ctx)
            throws IOException, JsonProcessingException {

        return deserializeLngLat(p, ctx);
    }

    public LngLat deserializeLngLat(JsonParser p, DeserializationContext ctx)
            throws IOException {
        ObjectCodec codec = p.getCodec();
        // For example, [12.5, 41.9] becomes double[]{12.5, 41.9}. The length is not checked here,
        // so a short or long array reaches the constructor as it is.
        double[] values = codec.readValue(p, double[].class);
        return new LngLat(values);
    }
}
