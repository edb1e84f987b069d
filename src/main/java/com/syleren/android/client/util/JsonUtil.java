/*
 * Converts between JSON text and Java objects with Jackson, building a new ObjectMapper on every
 * call. Both readers turn off getters-as-setters and ignore unknown JSON properties, so extra
 * fields in the input do not make parsing fail.
 */
package com.syleren.android.client.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JsonUtil {

    /**
     * A TypeReference can carry generic types such as a list of a given class; parse errors are
     * thrown to the caller here rather than caught.
     */
    public static Object fromJsonType(String jsonStr, TypeReference typeRef) throws IOException {
        Object obj = null;
        final ObjectMapper mapper = new ObjectMapper();
        mapper.configure(MapperFeature.USE_GETTERS_AS_SETTERS, false);
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        obj = mapper.readValue(jsonStr, typeRef);
        return obj;
    }

    public static Object fromJson(final String jsonStr, final Class clazz) {
        Object obj = null;
        // Null or empty input returns null without parsing, and a parse failure also returns null
        // after printing the stack trace.
        if (jsonStr != null && jsonStr.length() != 0) {
            try {
                final ObjectMapper mapper = new ObjectMapper();
                mapper.configure(MapperFeature.USE_GETTERS_AS_SETTERS, false);
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                obj = mapper.readValue(jsonStr, clazz);
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    public static String toJson(final Object obj) {
        // If serialization fails, the empty string is returned rather than null.
        String json = "";
        try {
            final ObjectMapper mapper = new ObjectMapper();
            json = mapper.writeValueAsString(obj);
        } catch (final JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }
}
