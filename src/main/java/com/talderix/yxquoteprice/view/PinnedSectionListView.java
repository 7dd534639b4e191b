/*
 * Draws a copy of a pinned row over the top of a ListView whose adapter also implements
 * PinnedSection. After the rows are drawn, dispatchDraw walks back from the first visible adapter
 * position to the nearest pinned row and binds it through the adapter's getView into one reused
 * view. It measures that view to the list width and draws it with an optional 4dp shadow, shifted
 * up when the next pinned row on screen comes within its height. Positions are converted between
 * list and adapter numbering by subtracting getHeaderViewsCount.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose adapter marks pinned rows (PinnedSection): the last pinned row at or above the
 * first visible row stays drawn at the top, with a shadow under it unless setShadowVisible(false);
 * the next pinned row pushes it up as it arrives.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSection {
        boolean isPinnedSection(int position);
    }

    /**
     * The same object as the list adapter, cast to PinnedSection. Null turns pinning off.
     */
    private PinnedSection pinnedAdapter;
    private View pinnedView;
    private boolean shadowVisible = true;
    /**
     * Fades from translucent black to transparent and is drawn just below the pinned row.
     */
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x50000000, 0x00000000});

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedAdapter = adapter instanceof PinnedSection ? (PinnedSection) adapter : null;
        // Cleared so a view from the old adapter is not passed as convertView to the new one.
        pinnedView = null;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (pinnedAdapter == null || adapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int headers = getHeaderViewsCount();
        // getAdapter can return a wrapper that also counts added header and footer views, so these
        // are subtracted to leave the data rows.
        int count = adapter.getCount() - headers - getFooterViewsCount();
        // Starts at the first visible data row, capped at the last data row. It is negative while
        // an added header view is first, and then nothing is pinned.
        int pinned = Math.min(first - headers, count - 1);
        // Example: with pinned rows at 0 and 5 and row 3 first visible, the loop checks 3, 2, 1
        // and 0, and pins row 0.
        while (pinned >= 0 && !pinnedAdapter.isPinnedSection(pinned)) {
            pinned--;
        }
        if (pinned < 0) {
            return;
        }
        // Bound through the data adapter itself, so pinned is an adapter position and not a list
        // position.
        pinnedView = ((ListAdapter) pinnedAdapter).getView(pinned, pinnedView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
        // A fixed positive layout height is used exactly. Otherwise the row takes its natural
        // height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        int height = pinnedView.getMeasuredHeight();

        // The first pinned row below the top one pushes it up once it reaches it.
        int offset = 0;
        // Starts at the second child, because the first child is the row the pinned copy covers.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i - headers;
            if (position > pinned && position < count && pinnedAdapter.isPinnedSection(position)) {
                int top = getChildAt(i).getTop();
                if (top < height) {
                    offset = top - height;
                }
                // Only the first pinned row below is checked. It ends the scan whether or not it
                // is close enough to push.
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        pinnedView.draw(canvas);
        if (shadowVisible) {
            // The shadow is 4dp tall and sits under the pinned row inside the translated canvas,
            // so it moves with offset.
            shadow.setBounds(0, height, width, height + (int) (4 * getResources().getDisplayMetrics().density));
            shadow.draw(canvas);
        }
        canvas.restore();
    }
}
