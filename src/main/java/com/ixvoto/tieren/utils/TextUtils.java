package com.ixvoto.tieren.utils;

/**
 * String checks for values that come from the server, where a missing value may arrive as "null".
 */
public final class TextUtils {

    private TextUtils() {}

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * defaultValue when value is null, empty or "null"; value otherwise.
     */
    public static String getNoNull(String value, String defaultValue) {
        return isEmpty(value) || "null".equals(value) ? defaultValue : value;
    }
}
