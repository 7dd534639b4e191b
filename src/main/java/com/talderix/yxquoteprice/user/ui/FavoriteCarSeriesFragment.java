/*
 * Shows a list of favorites and lets the user delete selected entries or all of them. initData
 * attaches this fragment to a list presenter and a delete presenter and requests the list. Loaded
 * items arrive in showFavoriteCars, and delete outcomes arrive in showProfile. favoriteList holds
 * the items on screen, and selectedList holds the ones ticked in select mode. deletingAll records
 * which kind of delete is pending, so the result handler knows whether to wipe everything or
 * remove only the selection.
 */
package com.talderix.yxquoteprice.user.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.user.contract.FavoriteCarContract;
import com.talderix.yxquoteprice.user.contract.ProfileContract;
import com.talderix.yxquoteprice.user.presenter.DeleteCarPresenter;
import com.talderix.yxquoteprice.user.presenter.FavoriteCarPresenter;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.networkrequest.base.BaseFragment;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;
import com.talderix.yxquoteprice.user.data.FavoriteCarInfo;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

public class FavoriteCarSeriesFragment extends BaseFragment implements ProfileContract.ProfileView, FavoriteCarContract.FavoriteCarView {
    @Bind(R.id.favorite_list_view)
    ListView mLoadListview;
    @Bind(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @Bind(R.id.ll_edit)
    LinearLayout llEdit;
    @Bind(R.id.page_no_data_stub)
    ViewStub viewStubNoData;

    /**
     * Decides which id goes into a delete: 1 uses csId and 2 uses carId. Any other value,
     * including the default 0, makes deleteData send nothing.
     */
    private int type;
    /**
     * Set just before each delete request so showProfile can tell a full wipe from a partial
     * removal when the answer arrives.
     */
    private boolean deletingAll=false;

    //无数据页
    private View emptyView;

    /**
     * showFavoriteCars points this at the list it receives instead of copying it. Later removals
     * therefore change that same list object.
     */
    private List<FavoriteCarInfo> favoriteList = new ArrayList<FavoriteCarInfo>();
    /**
     * Holds the same objects as favoriteList, in tap order. removeSelectedItems takes them out of
     * favoriteList with List.remove.
     */
    private List<FavoriteCarInfo> selectedList = new ArrayList<FavoriteCarInfo>();
    private DeleteCarPresenter deletePresenter;
    private FavoriteCarPresenter listPresenter;
    private FavoriteCarAdapter adapter;

    /**
     * Inflated once in initView, then added to or removed from the ListView as select mode turns
     * on or off.
     */
    private View footerView;
    //true:显示多选按钮，false：隐藏多选按钮
    private boolean isSelectMode;
    /**
     * Makes sure the title bar's right control is shown only on the first non-empty load, and only
     * for type 1.
     */
    private boolean isAnalysisStatistics = false;
    @BindString(R.string.please_select_item)
    String PLEASE_SELECT_ITEM;
    @BindString(R.string.confirm_delete_all_favorite_data)
    String CONFIRM_DELETE_ALL_FAVORITE_RECORDS;
    @BindString(R.string.hint_ok)
    String HINT_OK;
    @BindString(R.string.hint_cancel)
    String HINT_CANCEL;
    @BindString(R.string.delete_successful)
    String DELETE_SUCCESSFUL;
    @BindString(R.string.delete_failed)
    String DELETE_FAILED;
    @BindString(R.string.no_favorite_data)
    String NO_FAVORITE_DATA;

    /**
     * The bundle should hold an int under "type", because onCreateBundle reads it from the
     * arguments when there is no saved state.
     */
    public static FavoriteCarSeriesFragment newInstance(@Nullable Bundle bundle) {
        FavoriteCarSeriesFragment fragment = new FavoriteCarSeriesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_list;
    }

    @Override
    protected void initData() {
        // Both presenters take this fragment as their view, and results come back through the
        // FavoriteCarView and ProfileView methods below.
        listPresenter = new FavoriteCarPresenter();
        listPresenter.attachView(this);

        deletePresenter = new DeleteCarPresenter();
        deletePresenter.attachView(this);
        adapter = new FavoriteCarAdapter(getActivity());
        mLoadListview.setAdapter(adapter);

        if (listPresenter != null) {
            listPresenter.loadFavoriteCars(type);
        }

        mLoadListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HookUtil.hookOnItem("onItemClick", parent, view, position, id);
                // The size check covers a tap on the select-mode footer. With 3 items the footer
                // is reported as position 3, which is not less than 3, so nothing happens.
                if (adapter == null || favoriteList == null
                        || position >= favoriteList.size()
                        || favoriteList.get(position) == null) {
                    return;
                }
                // In select mode a tap only toggles the item's flag and keeps selectedList in
                // step. Tapping the same item twice adds it and then removes it.
                if (isSelectMode) {
                    // 多选状态下只需要改变item的状态
                    if (favoriteList.get(position).isSelected()) {
                        favoriteList.get(position).setSelected(false);
                        selectedList.remove(favoriteList.get(position));
                    } else {
                        favoriteList.get(position).setSelected(true);
                        selectedList.add(favoriteList.get(position));
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    // 非多选状态下
                    if(favoriteList.get(position).getCsId() != 0){
                        if(type == 1){
                            //车系事件
                            StatisticsUtils.onEvent(getContext(),"favorite_car_series_item_click");
                        }else if(type == 2){
                            //车型事件
                            StatisticsUtils.onEvent(getContext(),"favorite_car_type_item_click");
                        }
                        Intent intent = new Intent(getActivity(), SummarizeActivity.class);
                        intent.putExtra("SerialId", favoriteList.get(position).getCsId());
                        intent.putExtra("sourceId", "1053");
                        startActivityForResult(intent, 21);
                    }

                }

            }
        });
    }

    @Override
    protected void initView() {
        BezierLayout bezierLayout = new BezierLayout(getContext());
        mRefreshLayout.setHeaderView(bezierLayout);
        mRefreshLayout.setPureScrollModeOn();


        // 编辑模式下添加到ListView底部的footerView
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view_edit, null);
        // A ViewStub can be inflated only once, so it is inflated here and hidden. Later code
        // shows and hides emptyView instead of the stub.
        emptyView = viewStubNoData.inflate();
        TextView textView=(TextView) emptyView.findViewById(R.id.tv_no_data_hint);
        textView.setText(NO_FAVORITE_DATA);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 退出多选状态
     */
    public void exitSelectMode() {
        isSelectMode = false;
        if (adapter != null) {
            adapter.setSelectMode(false);
        }
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        // Saved state takes priority over the arguments, so type survives recreation. Both sources
        // fall back to 0 when the key is absent.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", 0);
        } else {
            type = getArguments().getInt("type", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    public void setSelectMode(boolean selectMode) {
        this.isSelectMode = selectMode;
        // Before initData creates the adapter, only the flag is stored and the edit bar and footer
        // stay as they were.
        if (adapter != null) {
            adapter.setSelectMode(isSelectMode);
            updateEditMode(isSelectMode);
        }
    }

    /**
     * true shows the edit bar, appends the footer and disables the host activity's switch; false
     * reverses all three. The switch is changed only when the host is FavoriteListActivity.
     */
    private void updateEditMode(boolean install) {

        if (getActivity() instanceof FavoriteListActivity) {
            ((FavoriteListActivity) getActivity()).setSwitchEnabled(!install);
        }
        if (install) {
            llEdit.setVisibility(View.VISIBLE);
            if (mLoadListview != null) {
                mLoadListview.addFooterView(footerView);
            }

        } else {
            llEdit.setVisibility(View.GONE);
            if (mLoadListview != null) {
                mLoadListview.removeFooterView(footerView);
            }
        }
    }

    @OnClick(R.id.tv_delete_all)
    void deleteAllData() {
        //删除全部数据

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(CONFIRM_DELETE_ALL_FAVORITE_RECORDS);
        builder.setPositiveButton(HINT_OK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Empty strings go in both id slots. The flag is set first because showProfile
                // reads it to choose the full-wipe path.
                deletingAll = true;
                deletePresenter.deleteFavoriteCar("", "",deletingAll,type);

            }
        });
        builder.setNegativeButton(HINT_CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    @OnClick(R.id.tv_delete)
    void deleteData() {
        //删除
        if (selectedList == null || selectedList.size() == 0) {
            ToastUtils.showToast(getActivity(), PLEASE_SELECT_ITEM);
            return;
        }

        deletingAll = false;

        // Type 1 puts the ids in the first id argument and type 2 in the second. The last argument
        // repeats the type.
        if(type == 1){
            deletePresenter.deleteFavoriteCar(getSelectedIds(), "",deletingAll,1);
        }else if(type == 2){
            deletePresenter.deleteFavoriteCar("", getSelectedIds(),deletingAll,2);
        }

    }
    /**
     * Joins the ids with commas in selection order, with no trailing comma. For type 1 with csIds
     * 12, 7 and 30 the result is "12,7,30", and an empty selection gives "".
     */
    private String getSelectedIds() {
        StringBuffer selectedIds = new StringBuffer();
        for (int i = 0; i < selectedList.size(); i++) {
        	if(type == 1){
        		selectedIds.append(selectedList.get(i).getCsId());
        	}else if(type == 2){
        		selectedIds.append(selectedList.get(i).getCarId());
        	}
            if (i < selectedList.size() - 1) {
                selectedIds.append(",");
            }
        }
        return selectedIds.toString().trim();
    }

    private void removeSelectedItems() {
        // Runs only after a successful partial delete, so the screen drops just the items the
        // server accepted for removal.
        for(int i = 0;i < selectedList.size();i++){
            favoriteList.remove(selectedList.get(i));
        }
        if (adapter != null && favoriteList != null) {
            selectedList.clear();
            // Once the last item is gone, the fragment leaves select mode, hides the title bar's
            // right control and shows the no-data view. Otherwise the shorter list is handed to
            // the adapter.
            if(favoriteList.size() == 0){
                //所有数据都已删除
                setSelectMode(false);
                favoriteList.clear();
                adapter.setItems(null);
                if (getActivity() instanceof FavoriteListActivity) {
                    ((FavoriteListActivity) getActivity()).getTitleView().setRightVisibility(View.GONE);
                }
                refreshProfile();
            }else{
                adapter.setItems(favoriteList);
            }
        }
    }
    /**
     * 隐藏无数据页
     */
    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void refreshData() {
        // The list is cleared before reloading, and the new items arrive later through
        // showFavoriteCars.
        if (listPresenter != null && favoriteList != null) {
            favoriteList.clear();
            listPresenter.loadFavoriteCars(type);
        }
    }
    public boolean hasData(){
        return (favoriteList != null && favoriteList.size() > 0);
    }

    @Override
    public Context getContext() {
        // getActivity is null while the fragment is detached, so callers get null then as well.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending list loading and drops the presenter; a later initData creates a new one.
        if (null != this.listPresenter) {
            listPresenter.cancel();
            listPresenter = null;
        }

        if (null != this.favoriteList && (!favoriteList.isEmpty())) {
            favoriteList.clear();
        }
        if (null != this.selectedList && (!selectedList.isEmpty())) {
            selectedList.clear();
        }
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void hideErrorView() {

    }

    /**
     * 显示无数据页
     */
    @Override
    public void refreshProfile() {
        // Here refreshProfile only shows the no-data view. It is also called internally whenever
        // the list becomes empty.
        if(emptyView!=null){
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProfile(Object profile) {
        // Only an actual Boolean that is true counts as success. A String "true", null or any
        // other object shows the failure toast.
        if (profile instanceof Boolean && Boolean.parseBoolean(profile.toString())) {
            ToastUtils.showToast(getActivity(), DELETE_SUCCESSFUL);
            // A full wipe clears both lists and the adapter directly instead of reloading from the
            // presenter.
            if(deletingAll){
                selectedList.clear();
                setSelectMode(false);
                favoriteList.clear();
                adapter.setItems(null);
                refreshProfile();
                if (getActivity() instanceof FavoriteListActivity) {
                    ((FavoriteListActivity) getActivity()).getTitleView().setRightVisibility(View.GONE);
                }
            }else{
                removeSelectedItems();
            }
        } else {
            ToastUtils.showToast(getActivity(), DELETE_FAILED);
        }
    }

    @Override
    public void showFavoriteCars(List<FavoriteCarInfo> favoriteCarList) {
        // A null list and an empty list are handled the same way: the no-data view is shown and
        // the adapter is emptied.
        if(favoriteCarList == null || favoriteCarList.size() == 0){
            refreshProfile();
            if (adapter != null) {
                favoriteList.clear();
                adapter.setItems(null);
            }
        }else{
            //有数据才显示编辑按钮
            hideEmptyView();
            // The right title control is turned on once per fragment instance, on the first
            // non-empty type 1 load.
            if(!isAnalysisStatistics && type == 1){
                if(getActivity() instanceof FavoriteListActivity){
                    ((FavoriteListActivity)getActivity()).getTitleView().setRightVisibility(View.VISIBLE);
                }
                isAnalysisStatistics = true;
            }
            // Keeps a reference to the received list, so later deletions and onDestroyView change
            // that same list.
            this.favoriteList = favoriteCarList;
            if (adapter != null && favoriteCarList != null) {
                adapter.setItems(favoriteCarList);
            }
        }



    }
}
