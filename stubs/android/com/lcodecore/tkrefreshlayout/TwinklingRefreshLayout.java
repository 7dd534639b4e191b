/* Stand-in for TwinklingRefreshLayout: a FrameLayout around one scrolling content view. Pulling the content
   down at its top (refresh enabled) shows the header view and calls the listener's onRefresh; pulling it up at
   its end (load-more enabled) shows the bottom view and calls onLoadMore until finishLoadmore(). With neither,
   over-scroll just lets the content follow the finger and spring back (pure scroll mode). */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final int touchSlop;
    /** Height of the header and bottom views, and the pull distance that starts a refresh or a load. */
    private final int extentHeight;

    private View contentView;
    private View headerView;
    private View bottomView;
    private RefreshListenerAdapter refreshListener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    private int dragState = DRAG_NONE;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        extentHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    private View getContentView() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != bottomView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, extentHeight, Gravity.TOP));
    }

    public void setBottomView(View bottom) {
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = bottom;
        bottom.setVisibility(View.GONE);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, extentHeight, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    /** Neither refresh nor load-more: the content only over-scrolls and springs back. */
    public void setPureScrollModeOn() {
        enableRefresh = false;
        enableLoadmore = false;
        enableOverScroll = true;
    }

    /** Ends a refresh started by a pull: the header hides and the content returns to its place. */
    public void finishRefreshing() {
        refreshing = false;
        settle();
    }

    /** Ends a load started by a pull past the end: the bottom view hides and the content returns to its place. */
    public void finishLoadmore() {
        loadingMore = false;
        settle();
    }

    private void settle() {
        View content = getContentView();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
        if (headerView != null && !refreshing) {
            headerView.setVisibility(View.GONE);
        }
        if (bottomView != null && !loadingMore) {
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (content == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragState = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(content, ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragState != DRAG_NONE;
    }

    /** Starts a drag once the finger has moved past the slop toward an edge the content has reached. */
    private void startDrag(View content, float dy) {
        if (dy > touchSlop && !content.canScrollVertically(-1) && (enableRefresh || enableOverScroll)) {
            dragState = DRAG_DOWN;
        } else if (dy < -touchSlop && !content.canScrollVertically(1) && (enableLoadmore || enableOverScroll)) {
            dragState = DRAG_UP;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (content == null || refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        if (dragState == DRAG_NONE) {
            // Reached when the content does not take the touch itself: the drag starts here.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                startDrag(content, ev.getY() - downY);
            }
            if (dragState == DRAG_NONE) {
                return super.onTouchEvent(ev);
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // The content follows the finger at half speed, at most three extents away.
                float offset = (ev.getY() - downY) / 2;
                offset = dragState == DRAG_DOWN ? Math.max(0, Math.min(offset, 3 * extentHeight))
                        : Math.min(0, Math.max(offset, -3 * extentHeight));
                content.setTranslationY(offset);
                if (dragState == DRAG_DOWN && enableRefresh && headerView != null) {
                    headerView.setVisibility(View.VISIBLE);
                } else if (dragState == DRAG_UP && enableLoadmore && bottomView != null) {
                    bottomView.setVisibility(View.VISIBLE);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float offset = content.getTranslationY();
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && dragState == DRAG_DOWN && enableRefresh && offset >= extentHeight) {
                    refreshing = true;
                    content.animate().translationY(extentHeight).setDuration(200).start();
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (up && dragState == DRAG_UP && enableLoadmore && -offset >= extentHeight) {
                    loadingMore = true;
                    content.animate().translationY(-extentHeight).setDuration(200).start();
                    if (refreshListener != null) {
                        refreshListener.onLoadMore(this);
                    }
                } else {
                    settle();
                }
                dragState = DRAG_NONE;
                return true;
            }
            default:
                return true;
        }
    }
}
