// Stand-in for the app maker's com.commonlib library (not served by any registry): GlideUtils.
package com.commonlib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.welrerel.lib.app.MyImageLoader;

/**
 * Hands image loading on to the app's MyImageLoader.
 */
public class GlideUtils {

    public static void loadNetImgCircle(Context context, String url, int placeholderResId, ImageView target) {
        MyImageLoader.loadImage(target, url, placeholderResId);
    }
}
