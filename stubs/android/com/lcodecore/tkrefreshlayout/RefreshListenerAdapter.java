/* Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter: the listener the layout calls when a pull from
   the top starts a refresh or a pull past the end starts a load of more content. Both do nothing by default. */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    /** Called when the content is pulled down from its top far enough (refresh enabled). */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** Called when the content is pulled up past its end far enough (load-more enabled). */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
