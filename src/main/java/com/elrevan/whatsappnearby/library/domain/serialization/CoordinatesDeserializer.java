/*
 * Jackson deserializer for Coordinates whose override passes the parser and context to a public
 * method, so other code can call that method directly.
 */
package com.elrevan.whatsappnearby.library.domain.serialization;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.elrevan.whatsappnearby.library.domain.Coordinates;

import java.io.IOException;

public class CoordinatesDeserializer extends JsonDeserializer<Coordinates> {
    @Override
    public Coordinates deserialize(JsonParser p, DeserializationContext ctx)
            throws IOException, JsonProcessingException {

        // The checked exceptions in the signature cannot come from this call, because the delegate
        // declares none.
        return deserializeCoordinates(p, ctx);
    }

    public Coordinates deserializeCoordinates(JsonParser p, DeserializationContext ctx) {
        throw new RuntimeException("Not Implemented Yet");
    }
}
