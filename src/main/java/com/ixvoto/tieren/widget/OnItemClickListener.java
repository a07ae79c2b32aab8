/*
 * Callback for a list item click, passing the clicked view and its holder.
 */
package com.ixvoto.tieren.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 点击监听
 */

public interface OnItemClickListener {
    public void onItemClick(View view, RecyclerView.ViewHolder holder);
}
