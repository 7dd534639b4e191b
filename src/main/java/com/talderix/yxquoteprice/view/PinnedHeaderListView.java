/*
 * Extends ListView so a SectionAdapter's section header is redrawn over the top of the list and
 * item clicks are reported per section. setAdapter keeps the adapter only when it is a
 * SectionAdapter; with any other adapter the list acts as a plain ListView. After the rows are
 * drawn, dispatchDraw finds the section of the first visible row and binds its header into one
 * reused view. It measures that view to the list width and draws it at the top, shifted up when
 * the next section's header row comes within its height. ListView positions count added header
 * views first, so both the click wrapper and dispatchDraw subtract getHeaderViewsCount before
 * asking the adapter.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a SectionAdapter that keeps the header of the topmost section pinned at the top;
 * the next section's header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * onPinnedItemClick gets item rows of the SectionAdapter (section, position within the
     * section, list position); onItemClick gets the other rows, such as added header views.
     */
    public interface OnPinnedItemClickListener extends AdapterView.OnItemClickListener {
        void onPinnedItemClick(AdapterView<?> parent, View view, int section, int position,
                               int listPosition, long id);
    }

    /**
     * Null when the adapter is not a SectionAdapter, which turns off pinning and section clicks.
     */
    private SectionAdapter<?> sectionAdapter;
    /**
     * Passed back to getGroupView as convertView on each draw.
     */
    private View pinnedHeader;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionAdapter = adapter instanceof SectionAdapter ? (SectionAdapter<?>) adapter : null;
        // Dropped so a header view from the previous adapter is not offered as convertView to the
        // new one.
        pinnedHeader = null;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(final OnPinnedItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with one added header view, list position 3 is adapter position 2.
                int adapterPosition = position - getHeaderViewsCount();
                // Added header views, footers and positions past the adapter go to plain
                // onItemClick.
                if (sectionAdapter == null || adapterPosition < 0 || adapterPosition >= sectionAdapter.getCount()) {
                    listener.onItemClick(parent, view, position, id);
                } else {
                    int section = sectionAdapter.getSectionForPosition(adapterPosition);
                    // The position within the section skips the section's own header row. Example:
                    // for rows A, a1, a2, adapter position 2 is in section 0 with its header at 0,
                    // so 2 - 0 - 1 = 1, which is a2.
                    listener.onPinnedItemClick(parent, view, section,
                            adapterPosition - sectionAdapter.getHeaderPosition(section) - 1, position, id);
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so the pinned header paints over them.
        super.dispatchDraw(canvas);
        if (sectionAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int adapterPosition = first - getHeaderViewsCount();
        // Nothing is pinned while an added header view or a footer is the first visible row.
        if (adapterPosition < 0 || adapterPosition >= sectionAdapter.getCount()) {
            return;
        }
        int section = sectionAdapter.getSectionForPosition(adapterPosition);
        pinnedHeader = sectionAdapter.getGroupView(section, pinnedHeader, this);
        measurePinnedHeader();
        int headerHeight = pinnedHeader.getMeasuredHeight();

        // The next section's header row pushes the pinned one up once it reaches it.
        int offset = 0;
        // This is -1 for the last section, so its header is never pushed.
        int next = sectionAdapter.getHeaderPosition(section + 1);
        if (next != -1) {
            // Converts the next header's adapter position to a child index. getChildAt returns
            // null when that row is not on screen, which leaves offset at 0.
            View nextRow = getChildAt(next + getHeaderViewsCount() - first);
            if (nextRow != null && nextRow.getTop() < headerHeight) {
                // Example: a 40px header and the next header row's top at 25 give offset -15, so
                // 15px of the pinned header slides off the top.
                offset = nextRow.getTop() - headerHeight;
            }
        }
        canvas.save();
        // Only horizontal padding is applied, so the header is drawn at the view's top edge, above
        // any top padding.
        canvas.translate(getPaddingLeft(), offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }

    private void measurePinnedHeader() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = pinnedHeader.getLayoutParams();
        // A fixed positive layout height is used exactly. Wrap content, match parent or missing
        // params let the header take its natural height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // The header is not a child of the list, so it gets bounds here; otherwise draw would have
        // nothing to paint.
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
    }
}
