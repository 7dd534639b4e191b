/*
 * Shows the new-car home list: a PinnedHeaderListView with three header views (NewCarHeaderView,
 * HomeCarTagView and HomeConditionTagView) above the category rows, a letter indexer beside it,
 * and an error layout that trades visibility with the refresh layout. initView builds the headers,
 * and initData creates a HomePresenter that reports back through the HomeViewListener methods
 * here. showHomeInfo creates the adapter once and refreshes it after that, and scrollToLetter
 * relies on the header order set in initView. onDestroyView cancels and clears the presenter,
 * after which every load method does nothing.
 */
package com.talderix.yxquoteprice.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.choosecar.ui.ChooseCarTypeActivity;
import com.talderix.yxquoteprice.home.contract.HomeContract;
import com.talderix.yxquoteprice.home.data.HomeInfo;
import com.talderix.yxquoteprice.home.data.HomePageHeadImg;
import com.talderix.yxquoteprice.home.presenter.HomePresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseFragment;
import com.talderix.yxquoteprice.search.activity.SearchActivity;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.view.FancyIndexer;
import com.talderix.yxquoteprice.view.PinnedHeaderListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.List;

public class NewCarFragment extends BaseFragment implements HomeContract.HomeViewListener, NewCarAdapter.OnCategoryClickListener, FancyIndexer.LetterChangeListener {

    @Bind(R.id.err_layout)
    LinearLayout mErrLayout;
    @Bind(R.id.refresh_new_car)
    TwinklingRefreshLayout mRefreshLayout;
    @Bind(R.id.bar)
    FancyIndexer fancyIndexer;
    @Bind(R.id.list)
    PinnedHeaderListView mListView;
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.left_text)
    TextView textView;

    /**
     * Null until the first showHomeInfo, which is also where this fragment registers itself with
     * fancyIndexer.
     */
    private NewCarAdapter adapter;
    private HomePresenter presenter;
    private NewCarHeaderView headerView;
    private HomeCarTagView carTagView;
    private HomeConditionTagView conditionTagView;

    @OnClick(R.id.left_layout)
    void OnCityCick() {
        // Only a MainActivity host can open the city picker; any other host ignores the click.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openCitySelect();
        }
    }

    @Override
    public void onCategoryClick(View v, int position, final HomeInfo.CategoryCollectionBean data) {
        // A null category is ignored. Otherwise two statistics events are logged, and the car type
        // screen opens with the category id as a string, its name and fixed source arguments.
        if (data != null) {
            StatisticsUtils.onEventWithFrom(getActivity(), "Click_brand", "");
            StatisticsUtils.onEvent(getActivity(), "home_car_click_event");
            ChooseCarTypeActivity.startWithSource(getContext(), String.valueOf(data.getId()), data.getName(), false, 0, "1045", "brand");
        }
    }

    @Override
    public void showHeadImg(HomePageHeadImg homePageHeadImg) {
        if (headerView != null) {
            headerView.setHeadImg(homePageHeadImg);
        }
    }

    @Override
    public void scrollToLetter(String s) {
        // The two special index letters map to fixed header rows. The letter added for hot brands
        // jumps to row 1 (carTagView) and the one added for conditions jumps to row 2
        // (conditionTagView). This follows the addHeaderView order in initView, where row 0 is the
        // ad header.
        if (!TextUtils.isEmpty(s)) {
            if (s.equals("\u70ed")) {
                mListView.setSelection(1);
            } else if (s.equals("\u6761")) {
                mListView.setSelection(2);
            } else {
                // Other letters are looked up in the adapter, and -1 means there is no such
                // section, so the list stays put. Adapter positions are shifted by the header
                // count: adapter position 5 with three headers selects list row 8.
                int pos = adapter.getPositionForLetter(s);
                if (pos != -1) {
                    mListView.setSelection(pos + mListView.getHeaderViewsCount());
                }
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showHomeInfo(List<HomeInfo.CategoryCollectionBean> categroies, List<HomeInfo.ConditionInfoBean> conditions, List<HomeInfo.RecCarMasterBrandListBean> hots) {
        // The first call builds the adapter and makes this fragment the category and letter
        // listener; later calls only swap the category data.
        if (adapter == null) {
            adapter = new NewCarAdapter(getContext(), categroies);
            adapter.setOnCategoryClickListener(this);
            mListView.setAdapter(adapter);
            fancyIndexer.setOnTouchLetterChangedListener(this);
        } else {
            adapter.setData(categroies);
            adapter.notifyDataSetChanged();
        }
        // Letters are reset from the section titles each time, so the extra letters are appended
        // afterwards: the conditions letter first, then the hot letter, each only when its list is
        // non-empty. All three lists must be non-null.
        fancyIndexer.setLetters(adapter.getSectionTitles());
        if (conditions.size() > 0) {
            fancyIndexer.addLetter("\u6761");
        }
        if (hots.size() > 0) {
            fancyIndexer.addLetter("\u70ed");
        }
        if (conditionTagView != null) {
            conditionTagView.setConditions(conditions);
        }
        if (carTagView != null) {
            carTagView.setBrands(hots);
        }
    }

    @Override
    public void hideProgress() {
        // Shows the error layout with its reload button and hides the refresh layout that holds
        // the list.
        mErrLayout.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError(String p) {
        if (!TextUtils.isEmpty(p)) {
            // A non-empty message replaces the text of the left city label; an empty one is
            // dropped.
            textView.setText(p);
        }
    }

    public void loadData() {
        if (presenter != null) {
            presenter.loadHome();
        }
    }

    public void setCityAndReload(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            // An empty city name keeps the current label but still reloads.
            textView.setText(cityName);
        }
        reloadData();
    }

    public void reloadData() {
        if (presenter != null) {
            presenter.loadHome();
        }
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_car;
    }

    @Override
    protected void initView() {
        // This local BezierLayout becomes the refresh layout's header and shadows the headerView
        // field, which is assigned below through this.
        BezierLayout headerView = new BezierLayout(getContext());
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setPureScrollModeOn();
        mErrLayout.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        mListView.setFastScrollEnabled(false);
        this.headerView = new NewCarHeaderView(getContext());
        // Header order matters: scrollToLetter selects rows 1 and 2 to reach carTagView and
        // conditionTagView.
        mListView.addHeaderView(this.headerView);
        carTagView = new HomeCarTagView(getContext());
        conditionTagView = new HomeConditionTagView(getContext());
        mListView.addHeaderView(carTagView);
        mListView.addHeaderView(conditionTagView);
        if (mSearchLayout != null) {
            mSearchLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick", v);
                    StatisticsUtils.onEvent(getActivity(), "home_search_click_event");
                    SearchActivity.launch(getActivity(), 0);
                }
            });
        }
        // The reload button sits inside mErrLayout; tapping it restores the list, undoing
        // hideProgress, before retrying the load.
        TextView reload = (TextView) mErrLayout.findViewById(R.id.reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                mErrLayout.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                retryLoad();
            }
        });

    }

    protected void retryLoad() {
        if (presenter != null) {
            presenter.loadHome();
        }
    }

    @Override
    protected void initData() {
        presenter = new HomePresenter();
        // attachView runs before loadHome so the presenter has this view to report to.
        presenter.attachView(this);
        presenter.loadHome();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The presenter is cancelled as the views go away, and nulling it turns loadData,
            // reloadData and retryLoad into no-ops until initData runs again.
            presenter.cancel();
            presenter = null;
        }
    }
}
