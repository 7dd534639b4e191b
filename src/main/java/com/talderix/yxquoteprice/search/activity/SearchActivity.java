/*
 * Hosts the search screen. The search type arrives as an intent extra, and the hot/history
 * fragment is shown first. A BrandSearchPresenter is wired to the search bar and calls back into
 * this activity. Suggestion results swap the content area to SearchAssoFragment and reach it
 * through an EventBus event. Clearing swaps back to the hot/history fragment and posts a clear
 * event. onDestroy cancels the presenter and releases the search bar.
 */
package com.talderix.yxquoteprice.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;

import com.talderix.sqllite.dbManager.HotSearchDBUtils;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.search.contract.AssoSearchContract;
import com.talderix.yxquoteprice.search.bean.AssoSearchBean;
import com.talderix.yxquoteprice.search.fragment.SearchAssoFragment;
import com.talderix.yxquoteprice.search.fragment.SearchHotHisFragment;
import com.talderix.yxquoteprice.search.presenter.BrandSearchPresenter;
import com.talderix.yxquoteprice.view.SearchBarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseAppCompatActivity implements AssoSearchContract.AssoSearchViewListener {
    @Bind(R.id.search_bar_layout)
    SearchBarView mSearchBarView;

    private BrandSearchPresenter presenter = null;
    private int searchType = 0;

    /**
     * The searchType extra is read back under the same key in onCreateBundle, which falls back to
     * 0 when the extra is absent.
     */
    public static void launch( Context context, int searchType ){
        Intent intent = new Intent( context, SearchActivity.class );
        intent.putExtra( "hot_search_type_key", searchType );
        context.startActivity( intent );
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计搜索页面访问量
        StatisticsUtils.onEvent(this,"View_search");
    }

    /**
     * The tag lookup stops a second copy from being added when the fragment manager already holds
     * one. A fragment found by tag keeps whatever search type it already had, because
     * setSearchType runs only on a newly created instance.
     */
    private void showHotHisFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        if ( fragmentManager != null ) {
            Fragment target = fragmentManager.findFragmentByTag(SearchHotHisFragment.class.getSimpleName());
            if (target == null) {
                target = new SearchHotHisFragment();
                ( (SearchHotHisFragment) target ).setSearchType( searchType );
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragmentTransaction != null) {
                // Adding a fragment that is already added would throw, so the transaction is
                // committed only for a fragment not yet added.
                if (!target.isAdded()) {
                    fragmentTransaction.add(getFragmentContainerId(), target, SearchHotHisFragment.class.getSimpleName())
                            .commit();
                }
            }
        }
    }

    @Override
    public void onAssoCleared() {
        turnToFragment( SearchAssoFragment.class, SearchHotHisFragment.class, null );
//        清除EventBus中的联想词
        EventBus.getDefault().post( "event_post_del_all_asso_result_tag", new BaseResponseEvent() );
    }

    @Override
    public void showAssoResults(List<AssoSearchBean> results ) {
        // The returned fragment is cast to SearchAssoFragment and may be null, in which case the
        // type is simply not set.
        SearchAssoFragment searchAssoFragment = ( SearchAssoFragment ) turnToFragment( SearchHotHisFragment.class, SearchAssoFragment.class, null );
        if ( searchAssoFragment != null ) {
            searchAssoFragment.setType( searchType );
        }
        BaseResponseEvent<List<AssoSearchBean>> responseEvent = new BaseResponseEvent<List<AssoSearchBean>>();
        responseEvent.setResponseData(results);
        // Posted sticky so the results stay available to a subscriber that registers after this
        // call, such as a suggestion fragment created just now.
        EventBus.getDefault().postSticky( "event_post_asso_result_tag", responseEvent );
    }

    @Override
    public void closePage() {
        // Guards against calling finish a second time while the activity is already closing.
        if ( !isFinishing() ) {
            finish();
        }
    }

    @Override
    public void onNoAssoResult() {

    }

    @Override
    public int getFragmentContainerId() {
        return R.id.search_content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        // The presenter is created once and serves both as the search bar's listener and as the
        // presenter attached to this view.
        if ( presenter == null ) {
            presenter = new BrandSearchPresenter(this);
        }

        if ( mSearchBarView != null ) {
            mSearchBarView.setSearchBarListener(presenter);
        }

        if ( presenter != null ) {
            presenter.attachView( this );
        }
    }

    @Override
    protected void initView() {
        showHotHisFragment();
    }

    @Override
    protected void onCreateBundle( Bundle savedInstanceState ) {
        searchType = getIntent().getIntExtra( "hot_search_type_key", 0 );
        // Counted once per creation of the page, whereas the event in onResume is sent on every
        // resume.
        com.tracker.event.AutoTracker.track( "search_page_show_count" );
    }

    @Override
    protected void onDestroy() {
        // Pending presenter work is cancelled and the search bar released. The HotSearchDBUtils
        // store is kept: it is the hot-search cache shown first on the next visit.
        super.onDestroy();
        if( presenter != null ) {
            presenter.cancel();
        }

        if ( mSearchBarView != null ) {
            mSearchBarView.release();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
