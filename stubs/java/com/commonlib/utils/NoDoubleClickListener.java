// Stand-in for the app maker's com.commonlib library (not served by any registry): NoDoubleClickListener.
package com.commonlib.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Ignores a click that comes within a second of the last one passed on.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_DELAY = 1000;
    private long lastClick = -MIN_DELAY;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_DELAY) {
            lastClick = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
