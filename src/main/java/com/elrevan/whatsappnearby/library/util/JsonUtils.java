/*
 * Converts objects to and from JSON through one shared Jackson ObjectMapper. Null fields are left
 * out when writing, and unknown properties are ignored when reading, so JSON with extra fields
 * still maps onto the target class.
 */
package com.elrevan.whatsappnearby.library.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Serialization errors are rethrown unchecked as IllegalArgumentException, so callers need no
     * checked handling.
     */
    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * Every exception is caught, including a type mismatch or a null argument, so a null result
     * can mean a failure or a JSON null literal, and the caller cannot tell which.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        T result = null;
        try {
            result = MAPPER.readValue(json, cls);
        } catch (Exception ex) {
            // unparseable input yields null
        }
        return result;
    }
}
