/*
 * Converts an org.json object tree into plain Java collections. toMap walks the object's keys and
 * hands each value to toValue, which calls toMap again for nested objects and builds lists for
 * arrays, so the two recurse into each other until only leaf values remain.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class JSONUtil {

    /**
     * Converts the object into a map; nested objects become maps and arrays become lists.
     */
    @NonNull
    public static Map<Object, Object> toMap(@NonNull JSONObject object) throws JSONException {
        Map<Object, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    /**
     * Leaves other than JSONObject.NULL, such as strings, numbers and booleans, are returned
     * unchanged. Example: [1, {"a": null}] becomes a List holding 1 and a Map from "a" to Java
     * null.
     */
    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
