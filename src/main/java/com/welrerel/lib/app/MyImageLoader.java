package com.welrerel.lib.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Network images through Volley's ImageLoader with a memory cache. The placeholder shows first and
 * stays when the load fails. Call from the main thread.
 */
public final class MyImageLoader {

    /** Longest side in pixels of a thumbnail. */
    private static final int THUMBNAIL_SIZE = 200;

    private static LruCache<String, Bitmap> sCache;
    private static ImageLoader sLoader;

    private MyImageLoader() {}

    public static void init(Context context) {
        // an eighth of the heap, counted in bytes
        sCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        sLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()), new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return sCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                sCache.put(url, bitmap);
            }
        });
    }

    public static void loadImage(ImageView view, String url, int placeholderResId) {
        load(view, url, placeholderResId, 0);
    }

    public static void loadThumbnail(ImageView view, String url, int placeholderResId) {
        load(view, url, placeholderResId, THUMBNAIL_SIZE);
    }

    public static void clearCache() {
        if (sCache != null) sCache.evictAll();
    }

    /**
     * maxSize 0 decodes at full size. A request still running for the view is cancelled, so a
     * recycled row never shows its previous item's image.
     */
    private static void load(ImageView view, String url, int placeholderResId, int maxSize) {
        Object old = view.getTag();
        if (old instanceof ImageLoader.ImageContainer) {
            ((ImageLoader.ImageContainer) old).cancelRequest();
        }
        view.setImageResource(placeholderResId);
        if (TextUtils.isEmpty(url)) return;
        view.setTag(sLoader.get(url, ImageLoader.getImageListener(view, placeholderResId, placeholderResId), maxSize, maxSize));
    }
}
