/*
 * Shows the cars saved for comparison and lets the user tick up to ten of them, then either open a
 * comparison of the ticked ones or, in edit mode, delete them. carList holds the rows from the
 * presenter, and selectedList holds the same objects whose selected flag is set. Item clicks,
 * deletes and reloads keep the two lists in step and drive the enabled state of the compare
 * button. Edit mode, toggled from the title bar's right text, swaps the compare bar for the edit
 * bar and hides the add-car header. New cars come back through onActivityResult, are inserted into
 * the database and trigger a full reload.
 */
package com.talderix.yxquoteprice.comparecar.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.talderix.sqllite.dbManager.CompareCarTypeDBUtils;
import com.talderix.sqllite.entity.CarTypeCompareDB;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.choosecar.ui.ChooseCarBrandActivity;
import com.talderix.yxquoteprice.comparecar.contract.CompareCarViewListener;
import com.talderix.yxquoteprice.comparecar.presenter.CompareListPresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.view.TitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型对比窗口类
 */
public class CompareListActivity extends BaseAppCompatActivity implements CompareCarViewListener {
    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefreshLayout;
    @Bind(R.id.lv_compare_list)
    ListView mListView;
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.btn_compare)
    Button mBtnCompare;
    @Bind(R.id.ll_edit)
    LinearLayout mEditLayout;
    @Bind(R.id.ll_compare)
    LinearLayout mCompareLayout;
    @Bind(R.id.page_no_data_stub)
    ViewStub viewStubNoData;

    @BindString(R.string.car_type_compare)
    String CAR_TYPE_COMPARE;
    @BindString(R.string.edit)
    String EDIT;
    @BindString(R.string.finish)
    String FINISH;
    @BindString(R.string.compared_10_cars_at_most)
    String COMPARED_10_CARS_AT_MOST;
    @BindString(R.string.select_10_cars_at_most)
    String SELECT_10_AT_MOST;
    @BindString(R.string.confirm_delete_all_compare_data)
    String CONFIRM_DELETE_ALL_COMPARE_DATA;
    @BindString(R.string.hint_ok)
    String HINT_OK;
    @BindString(R.string.hint_cancel)
    String HINT_CANCEL;
    @BindString(R.string.delete_successful)
    String DELETE_SUCCESSFUL;
    @BindString(R.string.please_select_item)
    String PLEASE_SELECT_ITEM;
    @BindString(R.string.delete_failed)
    String DELETE_FAILED;
    @BindString(R.string.the_car_exist_already)
    String CAR_EXIST_ALREADY;

    /**
     * headerView holds the add-car row and footerView the edit footer, and both are inflated in
     * initView. noDataView stays null until the empty-page stub is first inflated.
     */
    private View headerView;
    private View footerView;
    private View noDataView;

    private CompareListPresenter presenter;
    private CompareParamAdapter adapter;
    /**
     * True while the edit bar is shown. The compare button state is not updated while it is set,
     * and delete and delete-all only set the result when it is false.
     */
    private boolean isEditMode = false;
    private List<CarTypeCompareDB> carList = new ArrayList<>();
    /**
     * Holds references to entries of carList, so removing an entry from one list finds the same
     * object in the other. The item click handler adds to it only while it holds fewer than ten.
     */
    private List<CarTypeCompareDB> selectedList = new ArrayList<>();

    /**
     * Rebuilds both lists from the presenter. selectedList must be emptied first because
     * updateSelection appends to it, and carList is replaced by the presenter's list rather than
     * refilled. A null or empty result shows the empty page; otherwise the compare bar is shown
     * and the list refreshed.
     */
    private void loadCompareList() {
        if (!selectedList.isEmpty()) selectedList.clear();
        if (!carList.isEmpty()) carList.clear();
        carList = presenter.getCompareList();
        if (carList == null || carList.isEmpty()) {
            showNoDataView();
        } else {
            if (View.GONE == mCompareLayout.getVisibility()) {
                mCompareLayout.setVisibility(View.VISIBLE);
            }
            // With 30 or more saved cars the add-car header is dropped, which removes that add
            // entry from the list. Below 30 it is added back, and the header count check keeps it
            // from being added twice.
            if (carList.size() >= 30) {
                mListView.removeHeaderView(headerView);
            } else {
                if (mListView.getHeaderViewsCount() == 0) {//保证headerView只添加一次
                    mListView.addHeaderView(headerView);
                }
            }
            adapter.setItems(carList);
            updateSelection();
        }
    }

    /**
     * Appends every entry flagged as selected to selectedList, so calling this without clearing
     * selectedList first would add duplicates. Outside edit mode, two or more selections enable
     * the compare button: for example, three flagged cars enable it and one disables it.
     */
    private void updateSelection() {
        for(int i = 0; i < carList.size(); i++){
            if(carList.get(i).getMSelected()){
                selectedList.add(carList.get(i));
            }
        }
        //如果是编辑状态，则不操作
        if(!isEditMode){
            if (selectedList.size() >= 2) {
                mBtnCompare.setEnabled(true);
            } else {
                mBtnCompare.setEnabled(false);
            }
        }
    }

    /**
     * Sets up the back arrow, which finishes the activity, and the right text button, which
     * toggles edit mode.
     */
    private void initTitleBar(){
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE_RIGHT_TEXT);
        mTitleView.setTitle(CAR_TYPE_COMPARE);
        mTitleView.setLeftImageResource(R.mipmap.back);
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                HookUtil.hookOnClick("onClick", view);
                finish();
            }
        });
        mTitleView.setLineVisibility(View.VISIBLE);
        mTitleView.setRightText(EDIT);
        mTitleView.setRightClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                HookUtil.hookOnClick("onClick", view);
                StatisticsUtils.onEvent(CompareListActivity.this, "compare_car_edit_click");
                // Leaving edit mode restores the compare bar and puts the header back if fewer
                // than 30 cars are listed. Entering edit mode shows the edit bar and removes the
                // header, so list positions then map directly to carList indices.
                if (isEditMode) {
                    mTitleView.setRightText(EDIT);
                    mCompareLayout.setVisibility(View.VISIBLE);
                    mEditLayout.setVisibility(View.GONE);
                    //保证headerView只添加一次
                    if(null != carList && carList.size() < 30){
                        if (mListView.getHeaderViewsCount() == 0) {
                            mListView.addHeaderView(headerView);
                        }
                    }
                } else {
                    mTitleView.setRightText(FINISH);
                    mCompareLayout.setVisibility(View.GONE);
                    mEditLayout.setVisibility(View.VISIBLE);
                    mListView.removeHeaderView(headerView);
                }
                // The flag is flipped only after the layout changes. The check below therefore
                // sees the new mode and refreshes the compare button only when returning to normal
                // mode.
                isEditMode = !isEditMode;
                //如果编辑状态，则不更新
                if(!isEditMode){
                    if (selectedList.size() < 2) {
                        mBtnCompare.setEnabled(false);
                    } else {
                        mBtnCompare.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Joins each selected car as csId-carId, in selection order, separated by commas. For example,
     * cars (12, 345) and (7, 89) give 12-345,7-89, and an empty selection gives an empty string.
     */
    private String getSelectedIds(){
        //csId-carId，以逗号分隔
        StringBuffer carIds = new StringBuffer();
        if (selectedList != null && !selectedList.isEmpty()) {
            for (int i = 0; i < selectedList.size(); i++) {
                if (i == 0) {
                    carIds.append(selectedList.get(i).getCsId() + "-" + selectedList.get(i).getCarId());
                } else {
                    carIds.append("," + selectedList.get(i).getCsId() + "-" + selectedList.get(i).getCarId());
                }
            }
        }
        return carIds.toString();
    }

    /**
     * updateSelection also fills selectedList from saved flags with no limit, so the count is
     * checked again here before CompareParamActivity is started with the joined ids.
     */
    @OnClick(R.id.btn_compare)
    void toCompare() {
        StatisticsUtils.onEvent(this, "compare_car_compare_click");
        if (selectedList.size() > 10) {
            ToastUtils.showToast(this, COMPARED_10_CARS_AT_MOST);
            return;
        }
        CompareParamActivity.start(this, getSelectedIds());
    }

    @OnClick(R.id.tv_delete)
    void delete() {
        // The result is set to OK on every call, even outside edit mode or when nothing is
        // deleted.
        setResult(RESULT_OK);
        if (isEditMode) {
            if (selectedList.isEmpty()) {
                ToastUtils.showToast(this, PLEASE_SELECT_ITEM);
            } else {
                CompareCarTypeDBUtils dbUtils = CompareCarTypeDBUtils.getInstance(this);
                // Rows are removed from the screen only when the database delete reports success.
                // On failure, both lists stay as they were.
                if (dbUtils.deleteCompareCarType(selectedList)) {
                    ToastUtils.showToast(this, DELETE_SUCCESSFUL);
                    // delete items from screen
                    for (int i = 0; i < selectedList.size(); i++) {
                        // selectedList entries are the same objects taken from carList, so each
                        // removal takes out that car's own row.
                        carList.remove(selectedList.get(i));
                    }
                    if(!selectedList.isEmpty()) selectedList.clear();
                    // update list items
                    if (carList.isEmpty()) {
                        // With nothing left, the adapter is emptied, the empty page replaces the
                        // list and edit mode is left, so the next added car starts in normal mode.
                        adapter.setItems(null);
                        mListView.removeHeaderView(headerView);
                        showNoDataView();
                        isEditMode = false;
                    } else {
                        adapter.setItems(carList);
                    }
                } else {
                    ToastUtils.showToast(this, DELETE_FAILED);
                }
            }
        }
    }

    @OnClick(R.id.tv_delete_all)
    void deleteAll() {
        // Nothing is deleted until the user confirms in the dialog. Outside edit mode, this only
        // sets the result.
        setResult(RESULT_OK);
        if (isEditMode) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(CONFIRM_DELETE_ALL_COMPARE_DATA);
            builder.setPositiveButton(HINT_OK, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    CompareCarTypeDBUtils dbUtils = CompareCarTypeDBUtils.getInstance(CompareListActivity.this);
                    // On success the in-memory state is reset to match the now-empty table: the
                    // header is removed, both lists are cleared, the adapter is emptied and the
                    // empty page is shown.
                    if (dbUtils.clear()) {
                        mListView.removeHeaderView(headerView);
                        carList.clear();
                        selectedList.clear();
                        adapter.setItems(null);
                        showNoDataView();
                        isEditMode = false;
                        ToastUtils.showToast(CompareListActivity.this, DELETE_SUCCESSFUL);
                    } else {
                        ToastUtils.showToast(CompareListActivity.this, DELETE_FAILED);
                    }
                }
            });
            builder.setNegativeButton(HINT_CANCEL, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Switches the screen to its empty state: removes the header, shows the empty page with its
     * add-car link, hides both bottom bars and hides the title's right button.
     */
    private void showNoDataView() {
        //去除头部布局
        mListView.removeHeaderView(headerView);

        // A ViewStub has a parent only until its first inflate, which replaces it in the layout.
        // Later calls reuse the inflated view by making it visible again, and the add-car listener
        // is set again each time, replacing the previous one.
        if (viewStubNoData.getParent() != null) {
            noDataView = viewStubNoData.inflate();
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        if (noDataView != null) {
            TextView tv = ((TextView) noDataView.findViewById(R.id.tv_add_car));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick", v);
                    StatisticsUtils.onEvent(CompareListActivity.this, "compare_car_add_car_click");
                    setResult(RESULT_OK);
                    //跳转选车页面
                    ChooseCarBrandActivity.start(CompareListActivity.this, "CompareCar", 1);
                }
            });
        }

        if (mEditLayout.getVisibility() == View.VISIBLE) {
            mEditLayout.setVisibility(View.GONE);
        }
        if (mCompareLayout.getVisibility() == View.VISIBLE) {
            mCompareLayout.setVisibility(View.GONE);
        }
        mTitleView.setRightVisibility(View.GONE);
    }

    /**
     * Returns the activity itself as the context for CompareCarViewListener.
     */
    @Override public Context getContext() {
        return this;
    }

    /**
     * Takes no values from the launching bundle.
     */
    @Override protected void onCreateBundle(Bundle bundle) {

    }

    /**
     * 获得布局文件Id
     */
    @Override protected int getLayoutId() {
        return R.layout.activity_compare_list;
    }

    /**
     * 初始化数据
     */
    @Override protected void initData() {
        // The presenter must be attached before loadCompareList asks it for the list.
        // loadCompareList also uses headerView, so initView must already have run.
        presenter = new CompareListPresenter();
        presenter.attachView(this);

        adapter = new CompareParamAdapter(this);
        mListView.setAdapter(adapter);
        loadCompareList();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HookUtil.hookOnItem("onItemClick", parent, view, position, id);
                // Item positions count the header as row 0, so one is subtracted when the header
                // is attached. A click on the header then gives -1 and a click on the footer gives
                // carList.size(), and the bounds check below ignores both.
                if(1 == mListView.getHeaderViewsCount() ){
                    position = position - 1;
                }
                if (position >= 0 && adapter != null && !carList.isEmpty() &&
                        position < carList.size() && carList.get(position) != null) {
                    if (carList.get(position).getMSelected()) {
                        carList.get(position).setMSelected(false);
                        selectedList.remove(carList.get(position));
                    } else { //没有被选，则判断选中的个数
                        // An unselected car is ticked only while fewer than ten are selected. At
                        // ten, the toast depends on the mode: for example, an eleventh tap in edit
                        // mode shows the select-at-most text.
                        if (selectedList.size() < 10) {
                            carList.get(position).setMSelected(true);
                            selectedList.add(carList.get(position));
                        } else {
                            if(isEditMode){
                                ToastUtils.showToast(CompareListActivity.this, SELECT_10_AT_MOST);
                            }else{
                                ToastUtils.showToast(CompareListActivity.this, COMPARED_10_CARS_AT_MOST);
                            }
                        }
                    }
                    // Rows are redrawn after every accepted click, even when the cap blocked the
                    // change.
                    adapter.notifyDataSetChanged();

                    //如果是编辑状态，则不操作
                    if(!isEditMode){
                        if (selectedList.size() >= 2) {
                            mBtnCompare.setEnabled(true);
                        } else {
                            mBtnCompare.setEnabled(false);
                        }
                    }
                }

            }
        });

    }

    /**
     * 初始化视图
     */
    @Override protected void initView() {
        initTitleBar();

        BezierLayout bezierLayout = new BezierLayout(this);
        mRefreshLayout.setHeaderView(bezierLayout);     //下拉刷新头部
        mRefreshLayout.setPureScrollModeOn();

        // The footer is added once here and never removed, so it follows the rows in both modes.
        // The header is only inflated here; it is added or removed later depending on mode and
        // list size.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_view_edit, null);
        //设置ListView底布局
        mListView.addFooterView(footerView);
        //设置ListView顶布局
        headerView = LayoutInflater.from(this).inflate(R.layout.header_view_compare_list, null);

        ((LinearLayout) headerView.findViewById(R.id.ll_add_car)).setOnClickListener(new View.OnClickListener() {
            // Tapping the header's add-car row opens the brand chooser, the same as the empty page
            // link.
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                StatisticsUtils.onEvent(CompareListActivity.this, "compare_car_add_car_click");
                setResult(RESULT_OK);
                //跳转选车页面
                ChooseCarBrandActivity.start(CompareListActivity.this, "CompareCar", 1);
            }
        });
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1000 that carries data is handled. The screen returns
        // to normal mode with the edit button visible before the car is saved.
        if (RESULT_OK == resultCode && 1000 == requestCode && data != null) {

            if (noDataView != null && noDataView.getVisibility() == View.VISIBLE) {
                noDataView.setVisibility(View.GONE);
            }
            //右键编辑按钮显示
            mTitleView.setRightVisibility(View.VISIBLE);
            //重置编辑按钮
            mTitleView.setRightText(EDIT);
            isEditMode = false;

            //车型id
            int carCsId = data.getIntExtra("compare_car_id_key", 0);
            //车系id
            int carId = data.getIntExtra("compare_car_serial_id_key", 0);
            //车型名字
            String carSerialName = data.getStringExtra("compare_car_name_key");
            //价格
            String carYear = data.getStringExtra("compare_car_price_key");
            //厂商指导价
            String publishState = data.getStringExtra("compare_car_guid_price_key");
            //车系名字
            String shoreBase = data.getStringExtra("compare_car_serial_name_key");


            //保存到数据库
            if (CompareCarTypeDBUtils.getInstance(getContext()).insertData(carCsId, carId, "", "", carYear, publishState, carSerialName, shoreBase)) {
                // A successful insert reloads both lists from the presenter, which also rebuilds
                // selectedList from the saved flags. A false return is reported as the car already
                // being in the list.
                loadCompareList();
            } else {//比较项目中已经存在该车辆
                ToastUtils.showToast(this, CAR_EXIST_ALREADY);
            }

        }
    }

    /**
     * Cancels the presenter, if initData created it, and clears both lists before the base class
     * tears down.
     */
    @Override protected void onDestroy() {
        if(presenter != null) presenter.cancel();
        if(!carList.isEmpty()) carList.clear();
        if(!selectedList.isEmpty()) selectedList.clear();
        super.onDestroy();
    }
}
