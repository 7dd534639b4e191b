/*
 * Measures a linear RecyclerView to its content. onMeasure measures each item in turn through
 * measureItem, which writes into the shared tempSize array. It adds the item heights (vertical) or
 * widths (horizontal). The reported width is always the size from the parent's width spec, and the
 * height is the sum unless the parent fixes it with EXACTLY.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyLinearLayoutManager extends LinearLayoutManager {
    private static final int CHILDREN_THRESHOLD = 100;
    private final int measuredSize[] = new int[2];
    private int mSizePerChild = CHILDREN_THRESHOLD;
    private int[] tempSize = new int[2];

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int px, boolean b) {
        super(context, px, b);
    }

    /**
     * Width uses the parent's spec unchanged, while height comes from getChildMeasureSpec after
     * removing vertical padding; margins are added to both results.
     */
    private void measureItem(RecyclerView.Recycler recycler, int index, int widthSpec, int heightSpec,
                             int[] sizes) {
        View child = recycler.getViewForPosition(index);
        if (null != child) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(),
                    layoutParams.height);
            child.measure(widthSpec, childHeightSpec);
            sizes[0] = child.getMeasuredWidth() + layoutParams.leftMargin
                    + layoutParams.rightMargin;
            sizes[1] = child.getMeasuredHeight() + layoutParams.bottomMargin
                    + layoutParams.topMargin;
            // Returns the view to the recycler so the normal layout pass can reuse it.
            recycler.recycleView(child);
        }


    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                          int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // With no items the loop is skipped and the height is 0 unless the spec is EXACTLY.
        for (int index = 0; index < getItemCount(); index++) {
            try {
                // An UNSPECIFIED height lets each item take its natural height. If the lookup
                // throws, tempSize still holds the previous item's size, and that size is added
                // again.
                measureItem(recycler, index, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(index, View.MeasureSpec.UNSPECIFIED),
                        tempSize);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // This sum is not used, because setMeasuredDimension always takes widthSize.
                width += tempSize[0];
                if (index == 0)
                    height = tempSize[1];
            } else {
                width = (index == 0) ? tempSize[0] : width;
                // For example, three items of 80, 80 and 120px with no margins give a height of
                // 280px.
                height += tempSize[1];
            }
        }

        switch (heightMode) {
            // Only an exact height replaces the summed one.
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
        }
        setMeasuredDimension(widthSize, height);
    }
}
