/*
 * Shows a three-column grid of popular car series and a list of past searches, and opens the
 * matching screen when either is tapped. initData first fills the grid from the local hot-search
 * table, then asks HotSearchPresenter for fresh data, which comes back through showHotSearchList
 * and rewrites that table. History is read from its own table on every onResume, and only when
 * mSearchType is 0. The mShouldUpdateHot flag is shared between the cached path and the network
 * callback, and it decides which of them fills the grid.
 */
package com.talderix.yxquoteprice.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.talderix.sqllite.dbManager.HistorySearchDBUtils;
import com.talderix.sqllite.dbManager.HotSearchDBUtils;
import com.talderix.sqllite.entity.HistorySearchDB;
import com.talderix.sqllite.entity.HotSearchDB;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.choosecar.ui.ChooseCarTypeActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseFragment;
import com.talderix.yxquoteprice.search.adapter.HistorySearchAdapter;
import com.talderix.yxquoteprice.search.adapter.HotSearchAdapter;
import com.talderix.yxquoteprice.search.bean.CarSerial;
import com.talderix.yxquoteprice.search.bean.SearchResultFinishBean;
import com.talderix.yxquoteprice.search.contract.HotSearchContract;
import com.talderix.yxquoteprice.search.presenter.HotSearchPresenter;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;
import com.talderix.yxquoteprice.util.SpacingItemDecoration;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.AbScrollRecycleView;
import com.talderix.yxquoteprice.view.ItemClickCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchHotHisFragment extends BaseFragment implements HotSearchContract.HotSearchViewListener {
    @Bind(R.id.hot_search_gridview_id)
    AbScrollRecycleView mHotSearchGridView;
    @Bind(R.id.history_search_listview_id)
    AbScrollRecycleView mSearchHistoryListView;

    @Bind(R.id.hot_search_layout_id)
    ViewGroup mHotSearchLayout;
    @Bind(R.id.history_search_layout_id)
    ViewGroup mHistorySearchLayout;
    @Bind(R.id.history_clean_btn)
    TextView mHistoryCleanBtn;

    private HotSearchPresenter mPresenter = null;
    private HotSearchAdapter mHotAdapter = null;

    /**
     * Starts true and is set false once cached rows are shown; after that, network results update
     * only the table, not the grid.
     */
    private boolean mShouldUpdateHot = true;

    //历史搜索内容
    private HistorySearchAdapter mHistoryAdapter = new HistorySearchAdapter();
    /**
     * Must be set before initData runs, because it is passed to loadHotSearch there. 0 and 1 pick
     * the hot-click behaviour, and any other value makes hot clicks do nothing.
     */
    private int mSearchType = 0;

    /**
     * 所有页面传递类型
     *
     * @param type
     */
    public void setSearchType(int type) {
        mSearchType = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_history;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        if (null != mHotSearchGridView) {
            mHotSearchGridView.setLayoutManager(new GridLayoutManager(YXQuotePriceApp.getAppContext(),3));
            //3 列
            mHotSearchGridView.addItemDecoration(new SpacingItemDecoration(0, 7, 7, 15));
        }

        // The history adapter exists from construction, so its list and listeners are wired here,
        // while the hot adapter is only made in initData.
        if (null != mSearchHistoryListView) {
            mSearchHistoryListView.setLayoutManager(new LinearLayoutManager(YXQuotePriceApp.getAppContext()));
            mSearchHistoryListView.setAdapter(mHistoryAdapter);
            setupHistoryClickListener();
            setupCleanButton();
        }
    }

    @Override
    protected void initData() {
        if (null != mHotSearchGridView) {
            // The hot adapter is created only when the grid is bound, and its click listener is
            // set right after, because setupHotClickListener calls into the adapter directly.
            mHotAdapter = new HotSearchAdapter();
            mHotSearchGridView.setAdapter(mHotAdapter);
            setupHotClickListener();
        }

        //先加载数据库数据
        List<HotSearchDB> hotSearchDatas = HotSearchDBUtils.
                getInstance(YXQuotePriceApp.getAppContext()).getData();
        // Cached rows win for this view: the grid shows them at once, and clearing
        // mShouldUpdateHot keeps a later network reply from swapping them out.
        if (null != hotSearchDatas && hotSearchDatas.size() > 0) {
            mShouldUpdateHot = false;
            if (null != mHotSearchLayout) {
                mHotSearchLayout.setVisibility(View.VISIBLE);
            }
            List<CarSerial> carSerials = new ArrayList();
            // Each cached row becomes a CarSerial with only its ID and name copied, the same type
            // the network path delivers.
            for (int i = 0; i < hotSearchDatas.size(); i++) {
                CarSerial cs = new CarSerial();
                cs.setCarSerialId(hotSearchDatas.get(i).getCarSerialID());
                cs.setCarSerialName(hotSearchDatas.get(i).getCarSerialName());
                carSerials.add(cs);
            }
            mHotAdapter.setItems(carSerials);
        }

        // The presenter is kept across calls and attached before loading, so its reply can reach
        // showHotSearchList on this fragment.
        if (null == mPresenter) {
            mPresenter = new HotSearchPresenter();
        }
        mPresenter.attachView(this);
        mPresenter.loadHotSearch(mSearchType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told to cancel before the adapters are emptied, and both adapters are
        // cleared once the views are gone.
        if (null != mPresenter) {
            mPresenter.cancel();
        }
        if (null != mHotAdapter) {
            mHotAdapter.clear();
        }
        if (null != mHistoryAdapter) {
            mHistoryAdapter.clear();
        }
    }

    @Override
    public void showNoHotSearch() {
    }

    @Override
    public void showHotSearchList(List<CarSerial> datas) {
        // An empty reply changes neither the grid nor the table. All the work, including the table
        // rewrite, is gated on the history list view being bound.
        if (datas.size() > 0) {
            if (null != mSearchHistoryListView) {
                if (mShouldUpdateHot) {
                    mHotAdapter.setItems(datas);
                    if (null != mHotSearchLayout) {
                        mHotSearchLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Clearing and then inserting replaces the table with the latest reply. Example:
                // the table held 6 rows and the grid showed them, then 9 arrive; the table now
                // holds 9, while the grid keeps 6 until the next initData.
                HotSearchDBUtils.getInstance(YXQuotePriceApp.getAppContext()).clear();
                HotSearchDBUtils.getInstance(YXQuotePriceApp.getAppContext()).insertData(datas);
            }
        }
    }

    @Override
    public void hideHotSearch() {

    }

    @Override
    public void refreshHotSearch() {

    }

    /**
     * Runs from onResume, so returning from a summary page can show an entry added by a hot-series
     * tap. Empty or missing history leaves the section as it was, hidden or shown.
     */
    public void loadHistory() {
        //此处处理加载本地的搜索历史
        if (mSearchType == 0) {
            List<HistorySearchDB> histories = HistorySearchDBUtils.getInstance(YXQuotePriceApp.getAppContext()).getData();
            if (null != histories && histories.size() > 0) {
                if (null != mHistoryAdapter) {
                    mHistoryAdapter.setHistories(histories);
                }

                if (null != mHistorySearchLayout) {
                    mHistorySearchLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /*
     * 热门搜索车系点击监听
     */
    public void setupHotClickListener() {
        mHotAdapter.setItemClickListener(new ItemClickCallback<CarSerial>() {
            @Override
            public void onItemClick(View view, int position, CarSerial data) {
                //不同的类型不同的界面
                switch (mSearchType) {
                    case 0:
                        if (null != data) {
                            String serialID = data.getCarSerialId();
                            HistorySearchDB hsd = new HistorySearchDB();
                            hsd.setSerialId(serialID);
                            hsd.setKeyWord(data.getCarSerialName());
                            // The history row is written asynchronously, and the summary opens
                            // without waiting for it.
                            HistorySearchDBUtils.getInstance(YXQuotePriceApp.getAppContext()).asynInsertData(hsd);
                            //导入总结页面
                            openSummarize(serialID);
                        }
                        break;
                    case 1:
                        openSearchResult(data);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void openSearchResult(CarSerial carSerial) {
        if (null != carSerial) {
            SearchResultFinishBean finishBean = new SearchResultFinishBean();
            finishBean.setSerialId(carSerial.getCarSerialId());
            finishBean.setSerialName(carSerial.getCarSerialName());
        }
    }

    /**
     * 打开总结页面
     *
     * @param serialId 车系ID
     */
    private void openSummarize(String serialId) {
        // Only an ID that parses to a nonzero int opens the summary: "123" opens series 123, "0"
        // and an empty ID do nothing, and "abc" prints the parse error and returns.
        if(!StringUtils.isEmpty(serialId)) {
            int serialIdValue;
            try {
                serialIdValue = Integer.parseInt(serialId);
                if(serialIdValue ==0) {
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
            SummarizeActivity.start(getActivity(), serialIdValue, "1037", "search");
        }
    }

    /**
     * 历史车系点击监听
     */
    public void setupHistoryClickListener() {
        mHistoryAdapter.setItemClickListener(new ItemClickCallback<HistorySearchDB>() {
            @Override
            public void onItemClick(View view, int position, HistorySearchDB data) {
                if (null != data) {
                    String serialId = data.getSerialId();
                    // An entry whose type equals the string resource search_asso_main_type_text
                    // opens the car-type chooser with its ID and keyword. Any other entry,
                    // including one with a null type, goes to the summary.
                    if (YXQuotePriceApp.getAppContext().getString(R.string.search_asso_main_type_text).equals(data.getType())) {
                        ChooseCarTypeActivity.startWithSource(getActivity(),data.getSerialId(),data.getKeyWord(),false, mSearchType, "1037", "search");
                    }else{
                        openSummarize(serialId);
                    }
                }
            }
        });
    }

    public void setupCleanButton() {
        if(null != mHistoryCleanBtn) {
            mHistoryCleanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick",v);
                    // Hides the history section and empties the table, but leaves the adapter's
                    // items. Since loadHistory shows the section only for non-empty history, it
                    // stays hidden until a new search is saved.
                    if (null != mHistorySearchLayout) {
                        mHistorySearchLayout.setVisibility(View.GONE);
                    }
                    HistorySearchDBUtils.getInstance(YXQuotePriceApp.getAppContext()).clear();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }
}
