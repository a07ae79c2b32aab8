package com.welrerel.lib.app;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON to objects with one shared Gson. Text that does not parse gives null.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {}

    public static <T> T parseJSON(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * type is the list type, e.g. new TypeToken&lt;ArrayList&lt;Item&gt;&gt;(){}.getType().
     */
    public static <T> List<T> parseJSONArray(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
