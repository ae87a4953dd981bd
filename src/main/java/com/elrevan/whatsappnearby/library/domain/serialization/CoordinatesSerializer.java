/*
 * Jackson serializer for Coordinates that changes its JSON shape with the number of points: an
 * empty array, a single bare point, or an array of points.
 */
package com.elrevan.whatsappnearby.library.domain.serialization;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.elrevan.whatsappnearby.library.domain.Coordinates;
import com.elrevan.whatsappnearby.library.domain.LngLat;

import java.io.IOException;

public class CoordinatesSerializer extends JsonSerializer<Coordinates> {
    @Override
    public void serialize(Coordinates value, JsonGenerator jgen, SerializerProvider provider)
            throws IOException, JsonProcessingException {

        serializeCoordinates(value, jgen, provider);
    }

    public void serializeCoordinates(Coordinates coordinates, JsonGenerator jgen, SerializerProvider provider)
            throws IOException {
        // For example, an empty list writes [], one point writes just that point's own JSON, and
        // three points write [p1,p2,p3].
        switch (coordinates.getValues().size()) {
        // Even with no points, an empty array is written, so the field is never left out.
        case 0:
            jgen.writeStartArray();
            jgen.writeEndArray();
            break;
        case 1:
            // A single point is written without an outer array, so readers must accept both
            // shapes.
            jgen.writeObject(coordinates.getValues().get(0));
            break;
        default:
            jgen.writeStartArray();
            {
                for (LngLat value : coordinates.getValues()) {
                    jgen.writeObject(value);
                }
            }
            jgen.writeEndArray();
            break;
        }
    }
}
