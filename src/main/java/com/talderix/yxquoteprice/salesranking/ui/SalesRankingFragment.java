/*
 * One ranking page for a single ranking type. It asks SalesRankingPresenter for pages of results
 * for a month and shows them in a vertical list with a load-more footer and an empty-state hint.
 * onCreateBundle() reads the type; initView() builds the refresh container, empty view and
 * adapter; initData() creates the presenter and requests the first page. The presenter reports
 * back through showRankings() and onRequestEnd(). Pulling up to load more advances pageNo, while
 * setYearMonth() resets to the first page and reloads.
 */
package com.talderix.yxquoteprice.salesranking.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseFragment;
import com.talderix.yxquoteprice.salesranking.contract.SalesRankingContract;
import com.talderix.yxquoteprice.salesranking.model.SalesRanking;
import com.talderix.yxquoteprice.salesranking.presenter.SalesRankingPresenter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 销量排行Fragment
 */

public class SalesRankingFragment extends BaseFragment implements SalesRankingContract.SalesRankingContractView, SalesRankingAdapter.RankingItemListener {

    @Bind(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.page_no_data_stub)
    ViewStub viewStubNoData;

    @BindString(R.string.no_car_type)
    String NO_CAR_STRING;

    private View emptyView;


    private SalesRankingAdapter rankingAdapter;
    private List<SalesRanking> rankings;
    private SalesRankingPresenter presenter;
    /**
     * startPage is the first page number; pageNo is the page last requested. Load-more increments
     * it, and a month change resets it to startPage.
     */
    private int startPage = 1;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Default month as yyyyMM; the activity's initial title shows the same June 2017.
     */
    private int yearMonth = 201706;
    /**
     * Ranking type from the "type" argument, 0 to 6 in tab order.
     */
    private int type = 0;

    /**
     * The list starts empty rather than null.
     */
    public SalesRankingFragment() {
        rankings = new ArrayList<>();
    }

    /**
     * With null extras, no arguments are set and type stays 0.
     */
    public static SalesRankingFragment newInstance(@Nullable Bundle extras) {
        SalesRankingFragment salesRankingFragment = new SalesRankingFragment();
        salesRankingFragment.setArguments(extras);
        return salesRankingFragment;
    }

    private void hideEmptyView() {
        // emptyView is null until initView() inflates the stub, so earlier calls do nothing.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void showRankings(List<SalesRanking> rankings) {
        // A non-empty result replaces the stored list and the adapter's list; this method does not
        // append it to earlier pages.
        if (rankings != null && !rankings.isEmpty()) {
            hideEmptyView();
            this.rankings = rankings;
            if (rankingAdapter != null) {
                rankingAdapter.setRankings(this.rankings);
            }
        } else {
            // A null or empty result shows the hint and clears the adapter; the cast selects the
            // List overload of setRankings.
            showEmptyView();
            if (rankingAdapter != null) {
                rankingAdapter.setRankings((List<SalesRanking>) null);
            }
        }
    }

    @Override
    public void onRequestEnd() {
        if (mRefreshLayout != null) {
            // Only load-more is enabled, so its footer is the only indicator to stop when a
            // request ends.
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public Context getContext() {
        // getActivity() returns null while the fragment is detached.
        return getActivity();
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A missing "type" key falls back to 0.
            type = getArguments().getInt("type", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sales_ranking;
    }

    @Override
    protected void initData() {
        // The presenter is created once and reused if initData() runs again, but it is re-attached
        // to this view every time.
        if (presenter == null) {
            presenter = new SalesRankingPresenter(type);
        }
        presenter.attachView(this);
        presenter.loadRankings(startPage, pageNo, pageSize, yearMonth);
    }

    @Override
    protected void initView() {
        BezierLayout headerView = new BezierLayout(getContext());
        mRefreshLayout.setHeaderView(headerView);

        mRefreshLayout.setEnableOverScroll(true);
        mRefreshLayout.setEnableLoadmore(true);
        // Pull-to-refresh is off; only the bottom load-more gesture triggers requests.
        mRefreshLayout.setEnableRefresh(false);

        // A ViewStub can be inflated only once; a second inflate throws, so this setup must run
        // once per view.
        emptyView = viewStubNoData.inflate();
        TextView noCar = (TextView) emptyView.findViewById(R.id.tv_no_data_hint);
        noCar.setText(NO_CAR_STRING);
        emptyView.setVisibility(View.GONE);

        LoadingView loadingView = new LoadingView(getContext());
        mRefreshLayout.setBottomView(loadingView);
        
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        rankingAdapter = new SalesRankingAdapter();
        mRecyclerView.setAdapter(rankingAdapter);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageNo advances before the request, so the first load-more asks for page 2.
                pageNo++;
                presenter.loadRankings(startPage, pageNo, pageSize, yearMonth);
            }
        });

        rankingAdapter.setItemListener(this);

    }

    /**
     * Shows another month (yyyyMM): the list starts again from the first page.
     */
    public void setYearMonth(int yearMonth) {
        this.yearMonth = yearMonth;
        // Resets paging to the first page. If the presenter does not exist yet, only the stored
        // month changes, and initData() later loads that month.
        pageNo = startPage;
        if (presenter != null) {
            presenter.loadRankings(startPage, pageNo, pageSize, yearMonth);
        }
    }

}
