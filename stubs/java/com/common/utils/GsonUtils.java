package com.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Stand-in for the maker's common library: JSON through Gson.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    /**
     * The parsed object, or null when the text is not JSON of that shape.
     */
    public static <T> T parseJSON(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJSON(Object obj) {
        return GSON.toJson(obj);
    }
}
