package com.ixvoto.tieren.utils;

import android.app.Dialog;
import android.content.Context;

import com.ixvoto.tieren.R;

public final class DialogHelper {

    private DialogHelper() {}

    /**
     * Shows a dialog whose whole content is the given layout; the caller wires its views.
     */
    public static Dialog showCustomDialog(Context context, int layoutResId) {
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(layoutResId);
        dialog.show();
        return dialog;
    }
}
