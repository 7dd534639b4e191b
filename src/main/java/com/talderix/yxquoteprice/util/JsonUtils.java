/*
 * Converts JSON text to objects with Gson and builds a JSON string from two maps with org.json.
 * The fromJson overloads delegate to their fromJsonWithFormat counterparts, which return null
 * rather than throwing. mapsToJson merges integer entries and integer-list entries into one
 * object.
 */
package com.talderix.yxquoteprice.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json(GSON)解析工具
 */
public class JsonUtils {

    /**
     * json 转 GsonObject
     *
     * @param json
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJsonWithFormat(json, clazz, null);
    }

    public static <T> T fromJsonWithFormat(String json, Class<T> clazz, String format) {
        T gsonObject = null;
        // Null or empty input skips parsing. A parse failure is logged with the whole input text
        // and also yields null, so callers can't tell the two cases apart.
        if (!StringUtils.isEmpty(json)) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            if (StringUtils.isEmpty(format)) {
            }
            // A fresh Gson with the builder's default settings is created on every call.
            Gson gson = gsonBuilder.create();
            try {
                gsonObject = gson.fromJson(json, clazz);
            } catch (Exception e) {
                AppLog.info("JSONUtils", json + " cannot translate to " + clazz.getName() + " object!");
            }
        }

        return gsonObject;
    }

    public static <T> T fromJson(String json, Type type) {
      return fromJsonWithFormat(json, type, null);
    }

    public static <T> T fromJsonWithFormat(String json, Type type, String format) {
        T gsonObject = null;
        // Follows the same rules as the Class overload; the Type form lets callers target generic
        // types such as List<Foo>.
        if (!StringUtils.isEmpty(json)) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            if (StringUtils.isEmpty(format)) {
            }
            Gson gson = gsonBuilder.create();
            try {
                gsonObject = gson.fromJson(json, type);
            } catch (Exception e) {
                AppLog.info("JSONUtils", json + " cannot translate to " + type.toString() + " object!");
            }
        }

        return gsonObject;
    }

    /**
     * @param integerMap
     * @param lists
     * @return
     */
    public static String mapsToJson(Map<String, Integer> integerMap, Map<String, ArrayList<Integer>> lists) {
        JSONObject jsonObject = new JSONObject();
        if (integerMap != null && !integerMap.isEmpty()) {
            for (Map.Entry<String, Integer> entry : integerMap.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                }
            }
        }
        // Integer entries are written first and list entries second, so a key present in both maps
        // ends with the list value. Example: {a=1} and {b=[2,3]} give an object holding a:1 and
        // b:[2,3].
        if (lists != null && !lists.isEmpty()) {
            for (Map.Entry<String, ArrayList<Integer>> entry : lists.entrySet()) {
                // 每个键使用各自的数组
                JSONArray array = new JSONArray();
                int i = 0;
                // A failing entry, such as one with a null list, is skipped by the empty catch,
                // and the remaining entries still go in.
                try {
                    for (i = 0; i < entry.getValue().size(); i++) {
                        array.put(i, entry.getValue().get(i));
                    }
                    jsonObject.put(entry.getKey(), array);
                } catch (Exception e) {
                }
            }
        }
        return jsonObject.toString();
    }

}
