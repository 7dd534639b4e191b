/*
 * Shows a paged list of cars that match a filter, with one tab per sort term above the list.
 * initData hands the module and term ids to a CarSpecPresenter and requests page 1. The presenter
 * answers through showSortTerms and showCarItems, and both read the terms and items from the
 * shared CarSelectionState singleton. Choosing a tab saves a new module and term through the
 * presenter. Pull-down reloads from page 1, and pull-up asks for the next page when the total
 * count allows. The ids survive recreation through the saved instance state.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.choosecar.contract.ChooseCarContract;
import com.talderix.yxquoteprice.choosecar.model.CarFilterResult;
import com.talderix.yxquoteprice.choosecar.presenter.CarSpecPresenter;
import com.talderix.yxquoteprice.choosecar.store.CarSelectionState;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.view.EndLoadListView;
import com.talderix.yxquoteprice.view.TitleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class ChooseCarResultActivity extends BaseAppCompatActivity implements ChooseCarContract.View2, PullToRefreshBase.OnRefreshListener2<ListView>{
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.choose_car_result_tabs)
    TabLayout mTablayout;
    @Bind(R.id.choose_result_list_view)
    EndLoadListView mListView;

    private int moduleId;
    private int termId;
    private CarResultAdapter adapter;
    private CarSpecPresenter presenter;
    private TabSelectedListener tabListener;
    /**
     * Fixed page size; it is also the threshold compared with totalCount to decide whether more
     * pages may be loaded.
     */
    private final int pageSize = 30;
    private int pageIndex = 1;
    /**
     * Total reported by the last showCarItems call; it is 0 until then, so end-loading stays off
     * before the first result.
     */
    private int totalCount;

    private class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick",v);
            finish();
        }
    }

    private class EmptyItemClickListener implements CarResultAdapter.ItemClickListener{

        @Override
        public void onItemClick(int position, int itemId) {

        }
    }

    public class TabSelectedListener implements TabLayout.OnTabSelectedListener{

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab position indexes straight into the current spec's sort terms, which lines up
            // because showSortTerms added one tab per term in the same order.
            int moduleId = CarSelectionState.getInstance().getCurrentSpec().getSortModule().getModuleId();
            int termId = CarSelectionState.getInstance().getCurrentSpec().getSortModule().getTerms().get(tab.getPosition()).getTermId();
            loadFiltered(moduleId,termId);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    @Override
    protected void onErrorReload() {
        presenter.loadSpecs(pageIndex,pageSize);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_car_result;
    }

    @Override
    protected void initData() {
        presenter = new CarSpecPresenter();
        // The selection is saved before the view is attached and before the first page is
        // requested.
        presenter.saveLastSelection(moduleId,termId);
        presenter.attachView(this);
        presenter.loadSpecs(pageIndex,pageSize);
    }

    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(getString(R.string.choose_car_result));
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);

        tabListener = new TabSelectedListener();
        mTablayout.setTabMode(TabLayout.MODE_FIXED);
        mTablayout.setOnTabSelectedListener(tabListener);

        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(this);

        // The adapter starts on the items already held in CarSelectionState, so those rows show
        // before the first load returns.
        adapter = new CarResultAdapter(ChooseCarResultActivity.this,CarSelectionState.getInstance().getItems());
        adapter.setOnItemClickListener(new EmptyItemClickListener());
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            // These keys must match the ones written in onSaveInstanceState.
            moduleId = savedInstanceState.getInt("ModuleId0");
            termId = savedInstanceState.getInt("TermId0");
        }else{
            getIntent().getExtras();
            moduleId = 2;//筛底检索默认
            termId = 3;//筛底检索默认
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached, cancelled and then dropped, so this block runs at most once.
        if (presenter != null) {
            presenter.detachView();
            presenter.cancel();
            presenter = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ModuleId0", moduleId);
        outState.putInt("TermId0",termId);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showEmptyList() {
        mListView.onRefreshComplete();
    }

    @Override
    public void showSortTerms(List<CarFilterResult.SortModule.SortTerm>  terms) {
        // Each call appends one tab per term of the current spec in CarSelectionState; the terms
        // argument is not read.
        for(CarFilterResult.SortModule.SortTerm term : CarSelectionState.getInstance().getCurrentSpec().getSortModule().getTerms()){
            mTablayout.addTab(mTablayout.newTab().setText(term.getTermName()));
        }
        showResults(CarSelectionState.getInstance().getItems());
    }

    @Override
    public void showCarItems(List<CarFilterResult.CarFilterItem> items,int total) {
        // Stops the refresh indicator and stamps the refresh time; the total becomes the paging
        // bound used by updateEndLoadState and onPullUpToRefresh.
        mListView.setRefreshTime(System.currentTimeMillis());
        mListView.onRefreshComplete();
        totalCount = total;
        showResults(CarSelectionState.getInstance().getItems());
    }

    /**
     * Saves the new module and term through the presenter, then puts the list into its refreshing
     * state.
     */
    public void loadFiltered(int moduleId,int termId){
        presenter.saveSelection(moduleId,termId);
        mListView.setRefreshing();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts at page 1.
        pageIndex = 1;
        presenter.refreshSpecs(pageIndex,pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A total below the page size, for example 25 against 30, means no further page, so the
        // indicator is just closed; with a total of 45, pageIndex moves to 2 and that page is
        // requested.
        if(pageSize > totalCount){
            mListView.onRefreshComplete();
        }else{
            pageIndex ++;
            presenter.refreshSpecs(pageIndex,pageSize);
        }
    }

    private void updateEndLoadState(){
        // End-loading is on only when the total reaches the page size: a total of 30 or more
        // enables it, and 29 or fewer disables it.
        if(pageSize > totalCount){
            mListView.setEndLoadEnable(false);
        }else{
            mListView.setEndLoadEnable(true);
        }
    }

    private void showResults(List<CarFilterResult.CarFilterItem> items) {
        // The null branch covers a call made before initView has created the adapter; otherwise
        // the existing adapter gets the new list and is told to redraw.
        if(adapter == null){
            adapter = new CarResultAdapter(ChooseCarResultActivity.this,items);
            mListView.setAdapter(adapter);
        }else{
            adapter.setResults(items);
            adapter.notifyDataSetChanged();
        }
        updateEndLoadState();
    }

}
