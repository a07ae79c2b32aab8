// Stand-in for the app maker's com.commonlib library (not served by any registry): UiUtils.
package com.commonlib.ui;

import android.content.Context;
import android.widget.Toast;

public class UiUtils {

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
