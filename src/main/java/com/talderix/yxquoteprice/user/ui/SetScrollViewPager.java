/*
 * A ViewPager whose swipe paging can be switched off. While scrollEnabled is false, both touch
 * handlers return false without reaching ViewPager, so swipes never change the page, but
 * setCurrentItem still moves it from code. The other overrides only delegate to ViewPager.
 */
package com.talderix.yxquoteprice.user.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SetScrollViewPager extends ViewPager {

    /**
     * Starts as true, so the pager behaves like a plain ViewPager until setCanScroll(false) is
     * called.
     */
    private boolean scrollEnabled = true;

    public SetScrollViewPager(Context context) {
        super(context);
    }

    public SetScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled)
            return false;

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here stops the pager from taking the gesture, so touches still reach its
        // child views.
        if (!scrollEnabled)
            return false;

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event, and can be toggled at any time.
     */
    public void setCanScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
