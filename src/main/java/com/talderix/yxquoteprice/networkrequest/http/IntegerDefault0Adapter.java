/*
 * Gson adapter for integers that turns a JSON null or an all-blank string into 0 instead of
 * failing. Real numbers and quoted numbers are read as integers, and any other text still fails
 * the parse.
 */
package com.talderix.yxquoteprice.networkrequest.http;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads Integer/int fields: a JSON null or a blank string gives 0.
 */
public class IntegerDefault0Adapter extends TypeAdapter<Integer> {
    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        // A null Integer goes to out.value as it is, so writing does not turn null into 0 the way
        // reading does.
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return 0;
        }
        // A quoted value is trimmed first, so " 42 " reads as 42 and "  " reads as 0, while "abc"
        // becomes a JsonSyntaxException rather than 0.
        if (in.peek() == JsonToken.STRING) {
            String value = in.nextString().trim();
            if (value.isEmpty()) {
                return 0;
            }
            try {
                return Integer.valueOf(value);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        // Any other token is read with nextInt, which throws for booleans, objects or a fraction
        // such as 1.5.
        return in.nextInt();
    }
}
