package com.fentavia.views;

import android.content.Context;
import android.widget.Toast;

/**
 * A "loading" toast shown while a request runs and cancelled when it ends.
 */
public class ToastUtils {

    private final Toast mToast;

    public ToastUtils(Context context) {
        mToast = Toast.makeText(context, "正在加载...", Toast.LENGTH_LONG);
    }

    public void showToastAlong() {
        mToast.show();
    }

    public void cancel() {
        mToast.cancel();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
