/*
 * Wraps the preference file named at construction, opened in private mode, with boolean and string
 * reads that fall back to the given default and writes of one key each.
 */
package com.welrerel.lib.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one private preference file.
 */
public class SharedPreferencesUtils {

    private final SharedPreferences mSp;

    public SharedPreferencesUtils(Context context, String fileName) {
        mSp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean readBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void writeBoolean(String key, boolean value) {
        // apply() writes to disk in the background and reports no failure, but a read right after
        // already sees the new value.
        mSp.edit().putBoolean(key, value).apply();
    }

    public String readString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void writeString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }
}
