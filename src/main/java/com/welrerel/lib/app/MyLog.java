package com.welrerel.lib.app;

import android.util.Log;

/**
 * Logcat output that is written only while debug is on.
 */
public final class MyLog {

    private static final String TAG = "MyLog";
    private static boolean DEBUG = false;

    private MyLog() {}

    public static void setDebug(boolean isDebug) {
        DEBUG = isDebug;
    }

    public static void d(String msg) {
        if (DEBUG) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (DEBUG) Log.i(TAG, msg);
    }
}
