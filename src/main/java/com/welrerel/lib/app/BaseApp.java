package com.welrerel.lib.app;

import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the application context for code with no Context of its own.
 */
public class BaseApp extends Application {

    private static Context sContext;

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }
}
