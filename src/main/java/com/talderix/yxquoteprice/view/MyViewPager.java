/*
 * A ViewPager that can refuse leftward drags. When scrollable is false, a move to the left of
 * where the finger went down is neither intercepted nor handled. Rightward moves, and all moves
 * while scrollable is true, still go to ViewPager.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    private boolean scrollable = true;
    /**
     * x of the last ACTION_DOWN; each move is compared with it, not with the previous move.
     */
    private float downX;
    private float moveX;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveX = motionEvent.getX();
                // Not intercepting leaves a leftward drag with the child views.
                if ((moveX - downX < 0) && !scrollable) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                break;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveX = motionEvent.getX();
                if ((moveX - downX < 0) && !scrollable) {
                    // Returning false skips ViewPager's own handling, so the page does not follow
                    // the finger for this move.
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollable = scrollble;
    }
}
