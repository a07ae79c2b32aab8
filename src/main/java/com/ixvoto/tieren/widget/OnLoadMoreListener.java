/*
 * Scroll listener that calls onLoadMore when the list's last item comes into view. It fires once
 * per change in item count, and only while the count is a multiple of pageCount.
 */
package com.ixvoto.tieren.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 加载更多
 */

public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    /**
     * Starts true, so nothing fires until a scroll sees a count different from previousTotal.
     */
    private boolean isLoading = true;
    private int previousTotal = 0;
    private int pageCount = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public OnLoadMoreListener(LinearLayoutManager linearLayoutManager, int pageCount){
        this.mLinearLayoutManager = linearLayoutManager;
        // Zero or negative values keep 1, which every count divides.
        if(pageCount>0){
            this.pageCount = pageCount;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int visibleItemCount = mLinearLayoutManager.getChildCount();

        if (isLoading && (totalItemCount != previousTotal)) {
            isLoading = false;
            previousTotal = totalItemCount;
        }
        // Example with pageCount 10, 20 items, 5 visible and first visible 15: 15 <= 15 and 20 %
        // 10 == 0, so it loads. At 25 items the modulo check fails and loading stops.
        if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)&& (totalItemCount % pageCount == 0)) {
            isLoading = true;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
