/*
 * Gson adapter that reads JSON values requested as Object as numbers, giving Integer for whole
 * values and Double otherwise, and writes any Number back. FACTORY applies it only when the
 * requested raw type is exactly Object.
 */
package com.melrilio.CarMaid.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ObjectTypeAdapter extends TypeAdapter<Number> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null lets Gson fall through to its other factories for every other type.
            return type.getRawType() == Object.class ? (TypeAdapter<T>) new ObjectTypeAdapter() : null;
        }
    };

    ObjectTypeAdapter() {
    }

    @Override
    public Number read(JsonReader in) throws IOException {
        // A JSON null reads as Integer 0, not null.
        Integer result = 0;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return result;
        }

        try {
            double value = in.nextDouble();
            // 3.0 casts to 3, which is equal, giving Integer 3; 2.5 casts to 2, which differs, so
            // Double 2.5 is returned; 1e10 exceeds int range, so it stays Double.
            if (value != (int) value) {
                return value;
            }
            result = (int) value;
            return result;
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }
}
