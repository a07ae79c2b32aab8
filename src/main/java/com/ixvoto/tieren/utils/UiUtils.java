/*
 * Shows a short toast with the given text in one call; no thread or null check is made here.
 */
package com.ixvoto.tieren.utils;

import android.content.Context;
import android.widget.Toast;

public final class UiUtils {

    private UiUtils() {}

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
