/*
 * Lists the user's dealer enquiry history and lets the user delete chosen entries or all of them.
 * initData asks EnquiryHistoryPresenter for the history of the user id stored in UserManager and
 * passes that list to EnquiryHistoryAdapter. A tap opens DealerDetailActivity, or in edit mode
 * toggles the entry's selected flag and keeps selectedItems in step. The host turns edit mode on
 * and off through setEditMode. Deletes go through EnquiryHistoryDBUtils; deleting chosen entries
 * updates the list only on success, while delete-all empties it regardless of the result.
 */
package com.talderix.yxquoteprice.user.ui;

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

import com.talderix.sqllite.dbManager.EnquiryHistoryDBUtils;
import com.talderix.sqllite.entity.EnquiryHistoryDB;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.dealerdetail.ui.DealerDetailActivity;
import com.talderix.yxquoteprice.enquiry.contract.ViewListenerMarker;
import com.talderix.yxquoteprice.networkrequest.base.BaseFragment;
import com.talderix.yxquoteprice.user.presenter.EnquiryHistoryPresenter;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

public class DealerFragment extends BaseFragment implements ViewListenerMarker {
    private EnquiryHistoryAdapter adapter;
    private EnquiryHistoryPresenter presenter;
    /**
     * Null until initData runs; afterwards it is the same list the adapter shows, and
     * removeSelectedItems changes it in place.
     */
    private List<EnquiryHistoryDB> enquiryList;
    /**
     * Entries whose selected flag is set; deleteData passes exactly this list to the database.
     */
    private List<EnquiryHistoryDB> selectedItems = new ArrayList<>();
    /**
     * Defaults to false; set only through setEditMode.
     */
    private boolean editMode;
    @Bind(R.id.enquiry_list_view)
    ListView mLoadListview;
    @Bind(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @Bind(R.id.ll_edit)
    LinearLayout llEdit;
    @Bind(R.id.page_no_data_stub)
    ViewStub viewStubNoData;
    /**
     * Edit footer created in initView and attached to the list only while in edit mode.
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

    public static DealerFragment newInstance(@Nullable Bundle bundle) {
        DealerFragment fragment = new DealerFragment();
        // Arguments are kept as given; onCreateBundle ignores them.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enquiry_history_dealer;
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {

    }

    @Override
    protected void initView() {
        BezierLayout headerView = new BezierLayout(getContext());
        mRefreshLayout.setHeaderView(headerView);
        // Pure-scroll mode keeps the overscroll bounce with the Bezier header, with refresh and
        // load-more disabled.
        mRefreshLayout.setPureScrollModeOn();
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view_edit, null);
    }

    @Override
    protected void initData() {
        presenter = new EnquiryHistoryPresenter();
        presenter.attachView(this);
        // History is looked up for the user id stored in UserManager and returned directly by the
        // presenter.
        enquiryList = presenter.getEnquiryHistory(UserManager.getInstance().readLoanUserId());
        // With no entries, a null list, or no list view, only the empty-state stub is shown, and
        // adapter and the click listener are never set.
        if (null != mLoadListview && null != enquiryList && enquiryList.size() != 0){
            adapter = new EnquiryHistoryAdapter(getActivity());
            mLoadListview.setAdapter(adapter);
            adapter.setItems(enquiryList);
            mLoadListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HookUtil.hookOnItem("onItemClick", parent, view, position, id);
                    if (editMode){
                        // Footer taps report a position equal to the entry count. With 4 entries
                        // that is position 4, which fails 4 < 4 and is skipped.
                        if (null != adapter && null != enquiryList && position < enquiryList.size() && null != enquiryList.get(position)){
                            // Each tap flips the entry's flag and adds it to or removes it from
                            // selectedItems, so both stay matched.
                            if (enquiryList.get(position).getIsSelected()){
                                enquiryList.get(position).setIsSelected(false);
                                selectedItems.remove(enquiryList.get(position));
                            }else {
                                enquiryList.get(position).setIsSelected(true);
                                selectedItems.add(enquiryList.get(position));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // Outside edit mode, only entries with a nonzero car id open the dealer
                        // detail screen, which receives the entry's vendor id, car id, names and
                        // vendor price.
                        if (enquiryList.get(position).getCarId() != 0){
                            DealerDetailActivity.start(getContext(), enquiryList.get(position).getVendor_id(), enquiryList.get(position).getCarId(), "", enquiryList.get(position).getShowCarName(), enquiryList.get(position).getVbi_FullName(), enquiryList.get(position).getVcl_VendorPrice());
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
                // 删除的所有历史记录
                if (EnquiryHistoryDBUtils.getInstance(getActivity()).clear()){
                    ToastUtils.show(getActivity(), DELETE_SUCCESSFUL);
                }else {
                    ToastUtils.show(getActivity(), DELETE_FAILED);
                }
                // The list and adapter are emptied after the clear call whatever it returned, so
                // the empty state follows either outcome.
                enquiryList.clear();
                adapter.setItems(null);
                updateEditViews(false);
                showNoDataView();
                // This class's showNoDataView does not hide the title's right button, so it is
                // hidden here.
                if (getActivity() instanceof BrowsingHistoryActivity) {
                    ((BrowsingHistoryActivity) getActivity()).getTitleView().setRightVisibility(View.GONE);
                }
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
        if (EnquiryHistoryDBUtils.getInstance(getActivity()).deleteEnquiryHistory(selectedItems)){
            ToastUtils.show(getActivity(), DELETE_SUCCESSFUL);
            // The in-memory list changes only after the database confirms; on failure the
            // selection stays for another try.
            removeSelectedItems();
        }else {
            ToastUtils.show(getActivity(), DELETE_FAILED);
        }
    }

    private void removeSelectedItems(){
        for (int i = 0; i < selectedItems.size(); i++){
            // Entries are removed by equality. With 6 entries and 2 selected, 4 remain and the
            // same list is handed back to the adapter.
            enquiryList.remove(selectedItems.get(i));
        }
        if (null != adapter && null != enquiryList){
            selectedItems.clear();
            // An empty list ends edit mode, shows the empty state and hides the title's right
            // button in BrowsingHistoryActivity.
            if (enquiryList.size() == 0){
                enquiryList.clear();
                setEditMode(false);
                adapter.setItems(null);
                showNoDataView();
                if (getActivity() instanceof BrowsingHistoryActivity) {
                    ((BrowsingHistoryActivity) getActivity()).getTitleView().setRightVisibility(View.GONE);
                }
            }else {
                adapter.setItems(enquiryList);
            }
        }
    }

    private void updateEditViews(boolean isEditMode){
        // Host scrolling is disabled while editing and enabled again afterwards.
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
        // Inflating swaps the stub for the empty-state layout, and the hint text is then set to
        // the bound string.
        View view = viewStubNoData.inflate();
        TextView textView = (TextView) view.findViewById(R.id.tv_no_data_hint);
        textView.setText(NO_BROWSING_HISTORY_DATA);
    }

    /**
     * Resets the flags on the entries and empties selectedItems to match.
     */
    private void clearSelectedFlags(){
        selectedItems.clear();
        if (enquiryList != null && enquiryList.size() > 0){
            for (int i = 0; i < enquiryList.size(); i++){
                if (enquiryList.get(i).getIsSelected()){
                    enquiryList.get(i).setIsSelected(false);
                }
            }
        }
    }

    /**
     * Public switch for the host; keeps editMode, the edit bar, the footer and the adapter's
     * select mode consistent.
     */
    public void setEditMode(boolean flag){
        editMode = flag;
        updateEditViews(flag);
        if (null != adapter){
            adapter.setSelectMode(flag);
        }
    }

    /**
     * Lets the host check for any listed entry, for example before offering edit mode.
     */
    public boolean hasData(){
        return enquiryList != null && enquiryList.size() > 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != presenter){
            // When the view is destroyed, the presenter's pending work is cancelled and both lists
            // are emptied.
            presenter.cancel();
        }
        if (enquiryList != null && !enquiryList.isEmpty()){
            enquiryList.clear();
        }
        if (selectedItems != null && !selectedItems.isEmpty()){
            selectedItems.clear();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any selection is dropped when the screen stops, so the user comes back with no entries
        // picked.
        clearSelectedFlags();
    }
}
