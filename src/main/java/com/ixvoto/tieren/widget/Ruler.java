/*
 * Horizontal scroll container that passes each new left scroll offset to one optional listener set
 * through setOnScrollListener.
 */
package com.ixvoto.tieren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scale that reports its scroll position.
 */
public class Ruler extends HorizontalScrollView {

    /**
     * Null until set. A later call replaces the earlier listener, and passing null stops the
     * reports.
     */
    private OnScrollListener mListener;

    public Ruler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener gets only the new left offset l; the vertical and old offsets are not
        // passed on.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScroll(l);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollX);
    }
}
