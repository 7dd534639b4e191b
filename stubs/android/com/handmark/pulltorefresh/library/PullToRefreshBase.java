/* Stand-in for Android-PullToRefresh's PullToRefreshBase: a vertical LinearLayout holding a header LoadingLayout
   and a refreshable view. In Mode.PULL_FROM_START, pulling the view down at its top shows the header; releasing
   past the header's height refreshes (the OnRefreshListener2's onPullDownToRefresh) until onRefreshComplete().
   setRefreshing() starts the same refresh from code. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** Pulled distance per finger distance. */
    private static final float FRICTION = 2.0f;

    public enum Mode {
        /** No pull-to-refresh. */
        DISABLED,
        /** Pulling down from the top refreshes. */
        PULL_FROM_START
    }

    /** Look of the header's indicator; this stand-in draws one look (a spinner). */
    public enum AnimationStyle {
        ROTATE
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final int touchSlop;
    private final int refreshHeight;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private boolean beingDragged;
    private boolean releaseToRefresh;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.mode = mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);

        headerLayout = new LoadingLayout(context);
        headerLayout.setVisibility(View.GONE);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Creates the wrapped view; attrs are the layout's attributes for this view, or null. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view is scrolled to its top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPullToRefreshEnabled(boolean enable) {
        setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public OnRefreshListener2<T> getOnRefreshListener() {
        return onRefreshListener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing header and calls the listener's onPullDownToRefresh, unless already refreshing. */
    public void setRefreshing() {
        if (!refreshing) {
            startRefreshing();
        }
    }

    /** Ends the refresh: the header hides and a new pull may start. */
    public void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            headerLayout.reset();
            headerLayout.setVisibility(View.GONE);
        }
    }

    /** Called each time the pull enters its pull-to-refresh state (pulled, not yet far enough). */
    protected void onPullToRefresh() {
        headerLayout.pullToRefresh();
    }

    /** Called once each time a refresh starts, from a released pull or from setRefreshing(). */
    protected void onRefreshing(boolean doScroll) {
    }

    private void startRefreshing() {
        refreshing = true;
        if (mode == Mode.PULL_FROM_START) {
            setHeaderHeight(refreshHeight);
            headerLayout.refreshing();
            if (onRefreshListener != null) {
                onRefreshListener.onPullDownToRefresh(this);
            }
        }
        onRefreshing(true);
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
        params.height = height;
        headerLayout.setLayoutParams(params);
        headerLayout.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }

    private boolean canPull() {
        return mode == Mode.PULL_FROM_START && !refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && event.getY() - downY > touchSlop && isReadyForPullStart()) {
                    beingDragged = true;
                    releaseToRefresh = false;
                    onPullToRefresh();
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    downY = event.getY();
                    beingDragged = false;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    if (event.getY() - downY > touchSlop && isReadyForPullStart()) {
                        beingDragged = true;
                        releaseToRefresh = false;
                        onPullToRefresh();
                    } else {
                        return true;
                    }
                }
                int pulled = (int) Math.max(0, (event.getY() - downY) / FRICTION);
                setHeaderHeight(pulled);
                if (pulled >= refreshHeight && !releaseToRefresh) {
                    releaseToRefresh = true;
                    headerLayout.releaseToRefresh();
                } else if (pulled < refreshHeight && releaseToRefresh) {
                    releaseToRefresh = false;
                    onPullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (releaseToRefresh && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing();
                    } else {
                        headerLayout.reset();
                        setHeaderHeight(0);
                    }
                    releaseToRefresh = false;
                    return true;
                }
                return false;
            default:
                return beingDragged;
        }
    }
}
