/*
 * Gives every grid cell the same offsets, whatever its column or row: half the horizontal spacing
 * on each side and the full vertical spacing below.
 */
package com.ixvoto.tieren.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between grid cells: horizontalSpacing split around each cell, verticalSpacing below it.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving can differ per side: with horizontalSpacing 9 the left gets 4 and the
        // right 5, so two neighbours sum to exactly 9; cells at the edges also get a half gap.
        outRect.set(horizontalSpacing / 2, 0, horizontalSpacing - horizontalSpacing / 2, verticalSpacing);
    }
}
