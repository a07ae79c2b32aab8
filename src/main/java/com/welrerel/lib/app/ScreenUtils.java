/*
 * Reads the display metrics of the context's resources to convert dp to pixels and to give the
 * display's width and height in pixels.
 */
package com.welrerel.lib.app;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen size and unit conversion.
 */
public final class ScreenUtils {

    private ScreenUtils() {}

    public static float dp2px(Context context, float dp) {
        // Multiplies by the display density, so 10 dp at density 2 gives 20.0 px; the float is not
        // rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
