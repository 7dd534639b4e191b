/*
 * Shows one title per ViewPager page in a row that scrolls sideways. setViewPager builds the
 * TextView tabs, hooks a page-change listener into the pager and marks the current page. While the
 * pager scrolls, onPageScrolled moves the TabStrip indicator by page position plus fractional
 * offset, and it scrolls the row so the point under the indicator stays near the centre;
 * onPageSelected only recolours the titles. TabStrip keeps that position and offset and reads them
 * back in onDraw. No tab reacts until setViewPager has run, and each later call replaces the old
 * tabs and the old listener.
 */
package com.talderix.yxquoteprice.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles for a ViewPager: the selected title is red with a red line under it that
 * follows the pager while it scrolls. Tapping a title switches the pager unless
 * setCanClickTabSwitch(false). Titles share the width and scroll sideways when they do not fit.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = 0xFFE9474D;
    private static final int COLOR_NORMAL = 0xFF333333;

    /**
     * The single child of this HorizontalScrollView, which takes only one; every tab is added
     * inside it.
     */
    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean canClickTabSwitch = true;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least this view's width, so weighted tabs share the space when
        // they fit; when they do not, the strip's WRAP_CONTENT width grows past the view and the
        // row scrolls.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCanClickTabSwitch(boolean canClickTabSwitch) {
        this.canClickTabSwitch = canClickTabSwitch;
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Unhooks the listener from the previous pager, otherwise that pager would go on moving
        // this strip after a switch.
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        // 12dp in pixels: at density 2.0 each tab gets 24 px on the left and right.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at tap time, so setCanClickTabSwitch also affects tabs that
                    // are already built.
                    if (canClickTabSwitch) {
                        SlidingTabLayout.this.viewPager.setCurrentItem(index);
                    }
                }
            });
            // Weight 1 on every tab splits any width left over after the titles' own widths
            // equally between them.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator and the scroll follow the fractional offset, not just whole pages.
                tabStrip.setScroll(position, positionOffset);
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Example: a tab with left 300 and width 200 at offset 0.5 gives target 400;
                    // in a view 600 wide, scrollTo(400 - (600 - 200) / 2) = scrollTo(200).
                    // HorizontalScrollView clamps a negative result near the first tab to 0.
                    int target = tab.getLeft() + (int) (positionOffset * tab.getWidth());
                    scrollTo(target - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Only the colours change here; the indicator is moved by onPageScrolled.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Sets the starting state. Without the setScroll call, the indicator would stay under tab
        // 0 even when the pager starts on another page, until the first scroll callback arrives.
        selectTab(viewPager.getCurrentItem());
        tabStrip.setScroll(viewPager.getCurrentItem(), 0);
    }

    /**
     * Exactly one tab ends up selected. A position outside 0..count-1 leaves every tab in the
     * normal colour.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Only TextViews are added in setViewPager, so this cast holds.
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * Holds the titles and draws the indicator line under the tab at position + offset.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            // ViewGroups skip onDraw by default; without this the indicator would never be drawn.
            setWillNotDraw(false);
            indicatorPaint.setColor(COLOR_SELECTED);
            // 2dp in pixels, for example 4 px at density 2.0.
            indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        }

        void setScroll(int position, float offset) {
            this.position = position;
            this.offset = offset;
            // Redraws so the indicator moves on every scroll callback.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            // On the last page there is no next tab, so the indicator stays under the last one.
            if (next != null && offset > 0f) {
                // Interpolates both edges toward the next tab. With a tab at 0..100, the next at
                // 100..250 and offset 0.4, the indicator spans 40..160.
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            // Fills the bottom indicatorHeight pixels of the strip.
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
