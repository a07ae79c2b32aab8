/*
 * Scales a dp length by the screen density and rounds it; 10 dp at density 1.5 gives 15 px.
 */
package com.fentavia.tools;

import android.content.Context;

public class DensityUtil {
    /**
     * dp to whole pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
