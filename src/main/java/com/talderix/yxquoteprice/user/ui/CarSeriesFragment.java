/*
 * Lists the user's car-series browsing history and lets the user delete chosen entries or all of
 * them. initData loads the entries from BrowsingHistoryPresenter into browsingHistory and hands
 * that same list to BrowsingHistoryAdapter. A tap opens SummarizeActivity, or in edit mode toggles
 * the entry's selected flag and mirrors the change in selectedItems. The host switches edit mode
 * through setEditMode, which shows or hides the llEdit bar, the list footer and the adapter's
 * select mode. Deleting chosen entries changes the in-memory list only after
 * BrowsingHistoryDBUtils reports success; delete-all empties it regardless.
 */
package com.talderix.yxquoteprice.user.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.talderix.sqllite.dbManager.BrowsingHistoryDBUtils;
import com.talderix.sqllite.entity.BrowsingHistoryDB;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.user.contract.AccountView;
import com.talderix.yxquoteprice.user.presenter.BrowsingHistoryPresenter;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.networkrequest.base.BaseFragment;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesFragment extends BaseFragment implements AccountView {
    private BrowsingHistoryAdapter adapter;
    private BrowsingHistoryPresenter presenter;
    /**
     * Entries on screen; the adapter receives this same list, and removeSelectedItems edits it in
     * place before handing it back.
     */
    private List<BrowsingHistoryDB> browsingHistory = new ArrayList<>();
    /**
     * Entries whose selected flag is set, kept in step by the item click handler; deleteData sends
     * exactly this list to the database.
     */
    private List<BrowsingHistoryDB> selectedItems = new ArrayList<>();
    /**
     * True while the user is picking entries to delete; changed only through setEditMode.
     */
    private boolean editMode = false;
    @Bind(R.id.car_series_list_view)
    ListView mLoadListview;
    @Bind(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @Bind(R.id.ll_edit)
    LinearLayout llEdit;
    @Bind(R.id.page_no_data_stub)
    ViewStub viewStubNoData;
    /**
     * Footer shown under the list in edit mode. It is created in initView, so updateEditViews
     * depends on initView having run.
     */
    private View footerView;
    @BindString(R.string.please_select_item)
    String PLEASE_SELECT_ITEM;
    @BindString(R.string.confirm_delete_all_browsing_history_data)
    String CONFIRM_DELETE_ALL_DATA;
    @BindString(R.string.hint_ok)
    String HINT_OK;
    @BindString(R.string.hint_cancel)
    String HINT_CANCEL;
    @BindString(R.string.delete_successful)
    String DELETE_SUCCESSFUL;
    @BindString(R.string.delete_failed)
    String DELETE_FAILED;
    @BindString(R.string.no_browsing_history_data)
    String NO_BROWSING_HISTORY_DATA;

    public static CarSeriesFragment newInstance(@Nullable Bundle bundle) {
        CarSeriesFragment fragment = new CarSeriesFragment();
        // Arguments are stored unchanged; onCreateBundle does nothing with them.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browsing_history_car_series;
    }

    @Override
    protected void initView() {
        BezierLayout headerView = new BezierLayout(getContext());
        mRefreshLayout.setHeaderView(headerView);
        // Pure-scroll mode keeps the elastic overscroll with the Bezier header but turns off
        // refresh and load-more.
        mRefreshLayout.setPureScrollModeOn();
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view_edit, null);
    }

    @Override
    protected void initData() {
        presenter = new BrowsingHistoryPresenter();
        presenter.attachView(this);
        browsingHistory = presenter.getBrowsingHistory();
        // The adapter and click listener are set up only when at least one entry exists. With zero
        // entries, a null list, or no list view, the empty-state stub is shown instead and adapter
        // stays null.
        if (null != mLoadListview && null != browsingHistory && browsingHistory.size() !=0){
            adapter = new BrowsingHistoryAdapter(getActivity());
            mLoadListview.setAdapter(adapter);
            adapter.setItems(browsingHistory);
            mLoadListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HookUtil.hookOnItem("onItemClick", parent, view, position, id);
                    if (editMode){
                        // The size check matters because a tap on the edit footer reports a
                        // position one past the last entry. With 3 entries a footer tap gives
                        // position 3, which fails 3 < 3 and is ignored.
                        if (null != adapter && null != browsingHistory && position < browsingHistory.size() && null != browsingHistory.get(position)){
                            // Flag and selectedItems change together. Tapping the same entry twice
                            // sets and then clears its flag, leaving selectedItems as it was
                            // before.
                            if (browsingHistory.get(position).getIsSelected()){
                                browsingHistory.get(position).setIsSelected(false);
                                selectedItems.remove(browsingHistory.get(position));
                            }else {
                                browsingHistory.get(position).setIsSelected(true);
                                selectedItems.add(browsingHistory.get(position));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // Outside edit mode the tap is logged as an analytics event, and the
                        // series summary opens only for a nonzero series id.
                        StatisticsUtils.onEvent(getContext(), "browsing_history_car_series_item_click");
                        if (browsingHistory.get(position).getCsId() != 0){
                            SummarizeActivity.start(getActivity(), browsingHistory.get(position).getCsId());
                        }
                    }
                }
            });
        }else {
            showNoDataView();
        }
    }

    @OnClick(R.id.tv_delete_all)
    void deleteAllData(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(CONFIRM_DELETE_ALL_DATA);
        builder.setPositiveButton(HINT_OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The edit bar and footer are removed before the database call, so edit mode is
                // left whether the delete succeeds or fails.
                updateEditViews(false);
                // 删除的所有历史记录
                if (BrowsingHistoryDBUtils.getInstance(getActivity()).clear()){
                    ToastUtils.show(getActivity(), DELETE_SUCCESSFUL);
                }else {
                    ToastUtils.show(getActivity(), DELETE_FAILED);
                }
                // The in-memory list and the adapter are emptied even when clear reports failure,
                // so the empty state is shown either way.
                browsingHistory.clear();
                adapter.setItems(null);
                showNoDataView();
            }
        });
        builder.setNegativeButton(HINT_CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @OnClick(R.id.tv_delete)
    void deleteData(){
        // 判断选中的数据
        if (null == selectedItems || selectedItems.size() == 0){
            ToastUtils.show(getActivity(), PLEASE_SELECT_ITEM);
            return;
        }
        // 删除选中的历史记录
        if (BrowsingHistoryDBUtils.getInstance(getActivity()).deleteBrowsingHistory(selectedItems)){
            ToastUtils.show(getActivity(), DELETE_SUCCESSFUL);
            // The list is changed only after the database confirms the delete; on failure the
            // selection is kept so the user can retry.
            removeSelectedItems();
        }else {
            ToastUtils.show(getActivity(), DELETE_FAILED);
        }
    }

    private void removeSelectedItems(){
        // Each selected entry is removed by equality from browsingHistory. With 5 entries and 2
        // selected, 3 remain and the adapter gets the same list back.
        for (int i = 0; i < selectedItems.size(); i++){
            browsingHistory.remove(selectedItems.get(i));
        }
        if (null != adapter && null != browsingHistory){
            selectedItems.clear();
            // Once the last entry is gone the fragment leaves edit mode, hides the title's right
            // button in BrowsingHistoryActivity and shows the empty state.
            if (browsingHistory.size() == 0){
                setEditMode(false);
                if (getActivity() instanceof BrowsingHistoryActivity) {
                    ((BrowsingHistoryActivity) getActivity()).getTitleView().setRightVisibility(View.GONE);
                }
                browsingHistory.clear();
                adapter.setItems(null);
                showNoDataView();
            }else {
                adapter.setItems(browsingHistory);
            }
        }
    }

    private void updateEditViews(boolean isEditMode){
        // Scrolling in the host activity is turned off while editing and turned back on when
        // editing ends.
        if (getActivity() instanceof BrowsingHistoryActivity) {
            ((BrowsingHistoryActivity) getActivity()).setScrollEnabled(!isEditMode);
        }
        if (isEditMode){
            llEdit.setVisibility(View.VISIBLE);
            if (null != mLoadListview){
                mLoadListview.addFooterView(footerView);
            }
        }else {
            llEdit.setVisibility(View.GONE);
            if (null != mLoadListview){
                mLoadListview.removeFooterView(footerView);
            }
        }
    }

    private void showNoDataView(){
        // The title's right button is hidden because with no entries there is nothing left to
        // edit.
        if (getActivity() instanceof BrowsingHistoryActivity) {
            ((BrowsingHistoryActivity) getActivity()).getTitleView().setRightVisibility(View.GONE);
        }
        // Inflating replaces the stub with the empty-state layout, and its hint text is then set
        // to the bound string.
        View view = viewStubNoData.inflate();
        TextView textView = (TextView) view.findViewById(R.id.tv_no_data_hint);
        textView.setText(NO_BROWSING_HISTORY_DATA);
    }

    private void clearSelectedFlags(){
        // Only the entries' flags are cleared here; onStop empties selectedItems separately.
        if (browsingHistory != null && browsingHistory.size() > 0){
            for (int i = 0; i < browsingHistory.size(); i++){
                if (browsingHistory.get(i).getIsSelected()){
                    browsingHistory.get(i).setIsSelected(false);
                }
            }
        }
    }

    /**
     * Public entry for the host; keeps editMode, the edit views and the adapter's select mode in
     * agreement.
     */
    public void setEditMode(boolean flag){
        editMode = flag;
        updateEditViews(flag);
        if (null != adapter){
            adapter.setSelectMode(flag);
        }
    }

    /**
     * Lets the host check whether any entry is listed, for example before offering edit mode.
     */
    public boolean hasData(){
        return browsingHistory != null && browsingHistory.size() > 0;
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, so the result is null once the fragment is detached.
        return getActivity();
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When the view goes away, pending presenter work is cancelled and both lists are emptied.
        if (null != presenter){
            presenter.cancel();
        }
        if (browsingHistory != null && !browsingHistory.isEmpty()){
            browsingHistory.clear();
        }
        if (selectedItems != null && !selectedItems.isEmpty()){
            selectedItems.clear();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen drops any selection: the entry flags are reset and selectedItems is
        // emptied, so the user returns with nothing picked.
        clearSelectedFlags();
        selectedItems.clear();
    }
}
