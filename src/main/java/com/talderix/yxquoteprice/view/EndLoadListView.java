/*
 * Pull-to-refresh list that also asks for the next page when its last item becomes visible.
 * Enabling load-more adds a footer row. The last-item callback then calls the refresh listener's
 * pull-up method once and sets loading, which blocks further requests until resetEndLoad clears it
 * and removes the footer; onRefreshComplete calls resetEndLoad. A separate OnEndLoadListener is
 * notified after every onRefreshing.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * 滑到最后一项时加载更多的ListView
 */
public class EndLoadListView extends PullToRefreshListView implements PullToRefreshBase.OnLastItemVisibleListener {
    public static final String TAG = EndLoadListView.class.getSimpleName();
    /**
     * PullToRefreshListView是否有FooterView
     */
    private boolean hasFooter;
    /**
     * 是否开启加载更多
     */
    private boolean endLoadEnabled;
    /**
     * FooterView
     */
    private View footerView;
    /**
     * 自定义的监听
     */
    private OnEndLoadListener loadListener;
    /**
     * 加载中
     */
    private boolean loading;

    public EndLoadListView(Context context) {
        super(context);
        initView();
    }

    public EndLoadListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        initView();
    }

    public EndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EndLoadListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        //初始化文本
        LoadingLayout headerLayout = getHeaderLayout();
        headerLayout.setPullLabel(getContext().getString(R.string.listview_header_hint_normal));
        headerLayout.setReleaseLabel(getContext().getString(R.string.listview_header_hint_ready));
        headerLayout.setRefreshingLabel(getContext().getString(R.string.listview_header_hint_loading));

        //初始化FooterView
        footerView = View.inflate(getContext(), R.layout.listview_end_loading_footer, null);
        // The footer gets list-row params, full width and content height, since it is added as a
        // ListView footer.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The view listens to its own last-item events to drive load-more.
        setOnLastItemVisibleListener(this);
    }

    /**
     * 重置数据
     */
    public void resetEndLoad() {
        // This also removes the footer, so after a reset load-more stays off until
        // setEndLoadEnable(true) is called again.
        setEndLoadEnable(false);
        loading = false;
    }

    /**
     * 先重置加载更多的状态，再交给父类处理
     */
    @Override
    public void onRefreshComplete() {
        // The reset comes first, so loading and the footer are cleared before the parent ends the
        // refresh state.
        resetEndLoad();
        super.onRefreshComplete();
    }

    /**
     * 父类处理后通知自定义的监听
     */
    @Override
    protected void onRefreshing(boolean doScroll) {
        // The custom listener runs only after the parent has finished, once per refresh, not on
        // each entry into the pull state.
        super.onRefreshing(doScroll);
        if (null != loadListener) {
            loadListener.onLoadMore();
        }
    }

    /**
     * 已开启加载更多且未在加载时，通知刷新监听
     */
    @Override
    public void onLastItemVisible() {
        // loading blocks repeat calls while a load is pending. Only resetEndLoad clears it, so
        // another load cannot fire until a reset, directly or through onRefreshComplete().
        if (null != getOnRefreshListener() && endLoadEnabled && !loading) {
            loading = true;
            // Uses the refresh listener's pull-up callback, the one a manual pull from the bottom
            // reaches.
            getOnRefreshListener().onPullUpToRefresh(this);
        }
    }

    public void setEndLoadEnable(final boolean endLoadEnabled) {
        this.endLoadEnabled = endLoadEnabled;
        // 根据开关添加或移除FooterView
        if (endLoadEnabled) {
            // hasFooter guards against adding the same footer twice or removing one that is not
            // there.
            if (!hasFooter) {
                ((ListView) getRefreshableView()).addFooterView(footerView);
                hasFooter = true;
            }
        } else {
            if (hasFooter) {
                ((ListView) getRefreshableView()).removeFooterView(footerView);
                hasFooter = false;
            }
        }
    }

    /**
     * 是否有FooterView
     */
    public void setHasFooter(boolean hasFooter) {
        // Only the flag changes, not the list, so a wrong value makes the next setEndLoadEnable
        // skip an add or attempt a removal with nothing to remove.
        this.hasFooter = hasFooter;
    }

    /**
     * 加载更多的监听接口
     */
    public interface OnEndLoadListener {
        void onLoadMore();
    }

    /**
     * Sets the load-more listener called from onRefreshing().
     */
    public void setPullToRefreshListener(OnEndLoadListener listener) {
        // Kept apart from the parent's refresh listener; passing null stops the onRefreshing
        // notification.
        this.loadListener = listener;
    }

    /**
     * 设置刷新时间 - long
     * @param time
     */
    public void setRefreshTime(long time){
        // Both overloads only reformat the time into the header's last-updated label.
        getHeaderLayout().setLastUpdatedLabel(CommonUtils.formatLastTime(time));
    }

    /**
     * 设置刷新时间 - String
     * @param time
     */
    public void setRefreshTime(String time){
        getHeaderLayout().setLastUpdatedLabel(CommonUtils.formatTimeString(time));
    }
}
