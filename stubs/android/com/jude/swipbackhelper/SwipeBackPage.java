/* Stand-in for SwipeBackHelper's SwipeBackPage: one activity's swipe-back settings. Each setter returns the page
   so calls chain; the settings go to the page's SwipeBackLayout. */
package com.jude.swipbackhelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class SwipeBackPage {
    final Activity activity;
    final SwipeBackLayout swipeBackLayout;
    boolean relateEnable;
    int relateOffset;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
        swipeBackLayout = new SwipeBackLayout(activity, this);
    }

    void onPostCreate() {
        if (swipeBackLayout.getParent() != null) {
            return;
        }
        // The window's top view moves into the swipe layout, which takes its place.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        swipeBackLayout.addView(decorChild);
        decor.addView(swipeBackLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
        return this;
    }

    /** Part of the width, from the left edge, where a swipe may start. */
    public SwipeBackPage setSwipeEdgePercent(float swipeEdgePercent) {
        swipeBackLayout.setEdgePercent(swipeEdgePercent);
        return this;
    }

    /** 0..1; higher starts a swipe after a shorter move. */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        swipeBackLayout.setSensitivity(sensitivity);
        return this;
    }

    /** Color drawn over the uncovered area, fading as the page moves away. */
    public SwipeBackPage setScrimColor(int color) {
        swipeBackLayout.setScrimColor(color);
        return this;
    }

    /** Part of the width the page must be moved for a release to close it. */
    public SwipeBackPage setClosePercent(float percent) {
        swipeBackLayout.setClosePercent(percent);
        return this;
    }

    /** Whether the page below moves along, from relateOffset pixels to the left back to its place. */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        relateEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        relateOffset = offset;
        return this;
    }

    /** With true the page never takes touches its views handle (e.g. a ViewPager's swipes); a swipe then starts
        only where no view takes the touch. */
    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        swipeBackLayout.setDisallowInterceptTouchEvent(disallowIntercept);
        return this;
    }

    /** Moves this page's content sideways; used while the page above it is swiped. */
    void setRelateTranslation(float translationX) {
        if (swipeBackLayout.getChildCount() > 0) {
            swipeBackLayout.getChildAt(0).setTranslationX(translationX);
        }
    }
}
