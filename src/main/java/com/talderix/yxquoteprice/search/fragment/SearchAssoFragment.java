/*
 * Shows suggestions for the typed search text in a RecyclerView and sends a tapped suggestion to
 * the next screen. Results arrive as tagged EventBus events on the main thread: one handler fills
 * the shared adapter, another empties it. Registration happens in initView and is undone in
 * onDestroyView. A tap on a main-type suggestion, or on another suggestion while type is 0, is
 * stored in the search history database before the car-type or summary screen opens. The type
 * field, set from outside through setType, picks that behavior.
 */
package com.talderix.yxquoteprice.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.talderix.sqllite.dbManager.HistorySearchDBUtils;
import com.talderix.sqllite.entity.HistorySearchDB;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.choosecar.ui.ChooseCarTypeActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseFragment;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.search.adapter.AssoSearchAdapter;
import com.talderix.yxquoteprice.search.bean.AssoSearchBean;
import com.talderix.yxquoteprice.search.bean.SearchResultFinishBean;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.ItemClickCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SearchAssoFragment extends BaseFragment implements ItemClickCallback<AssoSearchBean> {


    @Bind(R.id.asso_result_listview_id)
    RecyclerView mAssoResultListView;
    /**
     * One adapter per fragment instance; both event handlers write to it, and initView attaches it
     * to the list and makes this fragment its click listener.
     */
    private AssoSearchAdapter adapter = new AssoSearchAdapter();

    /**
     * Only applies to suggestions that are not main type; stays 0 unless setType is called.
     */
    private int type = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_asso;
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Wiring is skipped when no list view is bound, but EventBus registration below still
        // runs.
        if (mAssoResultListView != null) {
            mAssoResultListView.setLayoutManager(new LinearLayoutManager(YXQuotePriceApp.getAppContext()));
            mAssoResultListView.setAdapter(adapter);
            adapter.setItemClickListener(this);
        }
        // Paired with the unregister in onDestroyView, so events reach this fragment only between
        // those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onItemClick(View view, int position, AssoSearchBean item) {



        // A suggestion with an empty type is ignored: nothing is recorded and no screen opens.
        String mainTypeId = item.getType();
        if (!StringUtils.isEmpty(mainTypeId)) {
            // Main-type suggestions are stored with the localized main-type label as their history
            // type, not the item's own type. They then open ChooseCarTypeActivity with the current
            // type and the "1037" and "search" values.
            if (AssoSearchAdapter.mainTypeLabel.equals(mainTypeId)) {
                // 插入车系名称
                HistorySearchDB db = new HistorySearchDB();
                db.setSerialId(item.getSerialId());
                db.setKeyWord(item.getKeyWord());
                db.setType(YXQuotePriceApp.getAppContext().getString(R.string.search_asso_main_type_text));
                HistorySearchDBUtils.getInstance(YXQuotePriceApp.getAppContext()).asynInsertData(db);
                ChooseCarTypeActivity.startWithSource(getActivity(), item.getSerialId(), item.getSerialName(), false,type, "1037", "search");
            } else {
                // For other suggestion types the fragment's type decides: 0 records the item with
                // its own type string and opens the summary, 1 goes to finishSearch, and any other
                // value does nothing.
                switch (type) {
                    case 0:
                        //插入车系名称
                        HistorySearchDB searchDB = new HistorySearchDB();
                        searchDB.setSerialId(item.getSerialId());
                        searchDB.setKeyWord(item.getKeyWord());
                        searchDB.setType(item.getType());
                        HistorySearchDBUtils.getInstance(YXQuotePriceApp.getAppContext()).asynInsertData(searchDB);
                        openSummarize(item.getSerialId());
                        break;
                    case 1:
                        finishSearch(item);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    private void finishSearch(AssoSearchBean item) {
        if (null != item) {
            SearchResultFinishBean bean = new SearchResultFinishBean();
            bean.setSerialId(item.getSerialId());
            bean.setSerialName(item.getSerialName());
        }
    }

    /**
     * The serial ID arrives as text and must parse to a nonzero int. "123" opens summary 123.
     * "abc" logs the NumberFormatException and leaves id at 0, so it opens nothing, and the same
     * goes for "0". An empty ID is skipped before parsing.
     */
    private void openSummarize(String serialId) {

        if (!StringUtils.isEmpty(serialId)) {
            int id = 0;
            try {
                id = Integer.parseInt(serialId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (id != 0)
                SummarizeActivity.start(getActivity(), id, "1037", "search");
        }

    }

    /**
     * Affects only taps handled after the call; without it type stays 0.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Subscribe(tag = "event_post_asso_result_tag",
            threadMode = ThreadMode.MainThread
    )
    public void onLoadingAssoResultCompleted(BaseResponseEvent event) {

        if (mAssoResultListView != null) {
            // The response data is cast unchecked to a suggestion list and passed to the adapter
            // as is, null included.
            List<AssoSearchBean> result = (List<AssoSearchBean>) event.getResponseData();
            adapter.setItems(result);
        }
    }

    /**
     * 清空联想数据
     */
    @Subscribe(tag = "event_post_del_all_asso_result_tag",
            threadMode = ThreadMode.MainThread
    )
    public void onDelAllData(BaseResponseEvent event) {
        // Uses the same guard as the load handler, so a clear event is ignored while no list view
        // is bound.
        if (mAssoResultListView != null) {
            adapter.setItems(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops later result events from reaching a fragment whose view is
        // gone.
        EventBus.getDefault().unregister(this);
    }
}
