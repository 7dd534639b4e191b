/* Stand-in for SwipeBackHelper's SwipeBackLayout: wraps an activity's window content; a drag that starts near the
   left edge moves the content right, and a release past the close percent (or a fast fling) slides it out and
   finishes the activity, otherwise it slides back. */
package com.jude.swipbackhelper;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private final Activity activity;
    private final SwipeBackPage page;
    private final Paint scrimPaint = new Paint();
    private final ViewDragHelper.Callback callback = new DragCallback();
    private ViewDragHelper dragHelper;

    private boolean enable = true;
    private boolean disallowIntercept;
    private float edgePercent = 0.1f;
    private float closePercent = 0.3f;
    private int scrimColor = 0x99000000;
    private float downX;
    private boolean finishing;

    SwipeBackLayout(Activity activity, SwipeBackPage page) {
        super(activity);
        this.activity = activity;
        this.page = page;
        dragHelper = ViewDragHelper.create(this, 1f, callback);
        setWillNotDraw(false);
    }

    void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    void setEdgePercent(float edgePercent) {
        this.edgePercent = edgePercent;
    }

    void setSensitivity(float sensitivity) {
        dragHelper = ViewDragHelper.create(this, sensitivity, callback);
    }

    void setScrimColor(int scrimColor) {
        this.scrimColor = scrimColor;
        invalidate();
    }

    void setClosePercent(float closePercent) {
        this.closePercent = closePercent;
    }

    void setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || disallowIntercept || finishing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A stray pointer id from a multi-touch gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || finishing) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            if (!inEdge()) {
                return super.onTouchEvent(ev);
            }
        }
        try {
            dragHelper.processTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    /**
     * This stub measures the edge as a share of this layout's width, taken from the down point;
     * the library instead asks its drag helper whether the left edge strip, whose size is set in
     * pixels, was touched.
     */
    private boolean inEdge() {
        return downX <= getWidth() * edgePercent;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Only the scrim is drawn to the left of the sliding content here; the library's layout also
     * draws a shadow drawable along the content's left edge.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        int left = child.getLeft();
        if (left > 0 && getWidth() > 0 && Color.alpha(scrimColor) > 0) {
            float fraction = 1f - (float) left / getWidth();
            int alpha = (int) (Color.alpha(scrimColor) * fraction);
            scrimPaint.setColor((alpha << 24) | (scrimColor & 0x00FFFFFF));
            canvas.drawRect(0, 0, left, getHeight(), scrimPaint);
        }
        return result;
    }

    /** Moves the page below from relateOffset pixels left (swipe just started) back to its place (page gone, or
        this page back at rest). */
    private void relate(int left) {
        if (!page.relateEnable) {
            return;
        }
        SwipeBackPage previous = SwipeBackHelper.getPreviousPage(page);
        if (previous != null) {
            previous.setRelateTranslation(left == 0 ? 0 : -page.relateOffset * (1f - (float) left / getWidth()));
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return enable && inEdge();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            invalidate();
            int width = getWidth();
            if (width <= 0) {
                return;
            }
            relate(left);
            if (left >= width && !finishing) {
                finishing = true;
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            boolean close = releasedChild.getLeft() > width * closePercent
                    || xvel > dragHelper.getMinVelocity() * 8;
            dragHelper.settleCapturedViewAt(close ? width : 0, releasedChild.getTop());
            invalidate();
        }
    }
}
