/*
 * Static Gson helpers that turn a response string into one of two shapes. One is a list of
 * string-keyed maps for the parameter screen, the other a CarParamResponse tree for the template
 * screen.
 */
package com.talderix.yxquoteprice.carparam.model;

import com.talderix.yxquoteprice.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class CarParamParser {
    public static List<Map<String, Object>> parseParams(String response) {

        List<Map<String, Object>> params = null;
        // Empty input returns null without calling Gson, so callers must accept a null list.
        if (!StringUtils.isEmpty(response)) {
            // With Object as the value type, Gson returns its default types, so JSON numbers
            // arrive as Double.
            Type jsonType = new TypeToken<List<Map<String, Object>>>() {}.getType();
            Gson gson = new Gson();
            params = gson.fromJson(response, jsonType);
        }

        return params;
    }

    public static CarParamResponse parseResponse(String response) {

        CarParamResponse carParamResponse = null;
        // Same rule as above: empty input gives null instead of a response object.
        if (!StringUtils.isEmpty(response)) {
            Type jsonType = new TypeToken<CarParamResponse>() {}.getType();
            Gson gson = new Gson();
            carParamResponse = gson.fromJson(response, jsonType);
        }

        return carParamResponse;
    }
}
