/*
 * Measures a RecyclerView grid to its content. It sizes one cell from the adapter's first item and
 * multiplies that size by the number of rows (vertical) or columns (horizontal). onMeasure calls
 * measureFirstItem once per item, which fills the shared itemSize array. An EXACTLY parent spec
 * then overrides either dimension.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyGridLayoutManager extends GridLayoutManager
{
    /**
     * Reused across calls; when measuring throws, it keeps the sizes it last held.
     */
    private int[] itemSize = new int[2];

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Always measures the view at position 0. index is checked against the item count but not used
     * for the lookup, so every cell is treated as the size of the first item.
     */
    private void measureFirstItem(RecyclerView.Recycler recycler, int index, int widthSpec, int heightSpec,
                                  int[] sizes)
    {
        if (index < getItemCount())
        {
            try {
                View child = recycler.getViewForPosition(0);
                if (child != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

                    // The RecyclerView's padding is subtracted from the available space before the
                    // child's own layout width and height are applied.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);

                    child.measure(childWidthSpec, childHeightSpec);
                    sizes[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    sizes[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Hands the view back to the recycler so the normal layout pass can reuse it.
                    recycler.recycleView(child);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec)
    {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // With no items the loop is skipped and both sizes stay 0 unless a spec is EXACTLY.
        int itemCount = getItemCount();
        int spanCount = getSpanCount();

        for (int i = 0; i < itemCount; i++)
        {
            // Both specs are UNSPECIFIED, so the child measures at its natural size.
            measureFirstItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), this.itemSize);

            if (getOrientation() == 0)
            {
                // Adds one cell width at the first item of each column: 7 items over 3 spans give
                // i = 0, 3 and 6, so three widths.
                width = (i % spanCount == 0) ? width + this.itemSize[0] : width;
                height = (i == 0) ? this.itemSize[1] : height;
            }
            else
            {
                // Likewise one cell height per span group: 7 items, 3 spans and a 100px cell give
                // 300px, while the width stays one cell wide.
                height = (i % spanCount == 0) ? height + this.itemSize[1] : height;
                width = (i == 0) ? this.itemSize[0] : width;
            }
        }

        switch (widthMode)
        {
            // A fixed parent size wins. AT_MOST and UNSPECIFIED keep the computed size, even when
            // it is above an AT_MOST limit.
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
        }

        switch (heightMode)
        {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
        }

        setMeasuredDimension(width, height);
    }
}
