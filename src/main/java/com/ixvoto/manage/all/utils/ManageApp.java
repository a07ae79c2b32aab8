package com.ixvoto.manage.all.utils;

import android.content.Context;

/**
 * Holds the application context for the manage module's preferences.
 */
public class ManageApp {

    public static Context APP_CONTEXT;

    public static void init(Context context) {
        APP_CONTEXT = context;
    }
}
