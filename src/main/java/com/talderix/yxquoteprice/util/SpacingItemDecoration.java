package com.talderix.yxquoteprice.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Fixed gaps around each item, given in dp as left, top, right, bottom.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public SpacingItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(DensityUtil.dipToPx(view.getContext(), left), DensityUtil.dipToPx(view.getContext(), top),
                DensityUtil.dipToPx(view.getContext(), right), DensityUtil.dipToPx(view.getContext(), bottom));
    }
}
