/*
 * Shows a paged list of car series that can be filtered by sort order, price, brand and a popup of
 * further conditions, and keeps one request bean in step with the user's choices. onCreateBundle
 * reads the launch extras into filterParams (module id string to chosen term id) and conditionMap.
 * initData asks the presenter for the filter base info and the first page, and the contract
 * callbacks showResult and showList build the tabs and fill the list. Sort, price and brand
 * choices write keys "1", "2" and "300" into filterParams and put the list into refreshing state,
 * which reloads from page 1 with the bean's filter rebuilt. Changes in the more-filter popup
 * reload straight away, and its confirm button requests with its selections serialized to JSON.
 */
package com.talderix.yxquoteprice.chooseconditioncar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.chooseconditioncar.contract.ConditionCarContract;
import com.talderix.yxquoteprice.chooseconditioncar.bean.BudgetFilterDataReqBean;
import com.talderix.yxquoteprice.choosecar.ui.ChooseCarBrandActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.chooseconditioncar.presenter2.CarFilterConditionPresenter;
import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;
import com.talderix.yxquoteprice.chooseconditioncar.model.CarListResult;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;
import com.talderix.yxquoteprice.util.JsonUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.EndLoadListView;
import com.talderix.yxquoteprice.view.ExpendTabItemView;
import com.talderix.yxquoteprice.view.TitleView;
import com.talderix.yxquoteprice.view.popup.PopupListeners;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车型列表页面
 */
public class CarFilterDataActivity extends BaseAppCompatActivity implements ConditionCarContract.ViewContract, CarMoreFilterAdapter.SelectionChangeListener, ConditionFilterPopup.ConfirmListener, PullToRefreshBase.OnRefreshListener2<ListView>{
    /**
     * The views below are filled by the binder under the same ids and set back to null on unbind.
     */
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.tab_view)
    LinearLayout mTabView;
    @Bind(R.id.brand_layout)
    ExpendTabItemView mBrandTabView;
    @Bind(R.id.sort_layout)
    ExpendTabItemView mSortTabView;
    @Bind(R.id.price_layout)
    ExpendTabItemView mPriceTabView;
    @Bind(R.id.more_filter_layout)
    ExpendTabItemView mMoreFilterTabView;
    @Bind(R.id.car_list_data)
    EndLoadListView mCarListDataView;
    @Bind(R.id.not_data_layout)
    LinearLayout notData;

    /**
     * Created on the first non-empty list in showList, together with the list's item click
     * handler.
     */
    private BudgetCarListAdapter carListAdapter = null;
    private CarListResult carListResult;
    private CarFilterConditionPresenter carListPresenter = null;
    /**
     * Carries the page index, page size and params dict sent with each list request.
     * onCreateBundle replaces it either with a new bean or with the one passed in the launch
     * intent.
     */
    private BudgetFilterDataReqBean budgetReqBean = new BudgetFilterDataReqBean();
    /**
     * Maps a module id as a string to the selected term id: "1" is sort, "2" is price, "300" is
     * brand, plus the module given to startWithModule. It stays null when the budget launch had no
     * bean, and then tab picks do not trigger a reload.
     */
    private Map<String, Integer> filterParams = null;
    private SimpleCarSortPopup sortPopup = null;
    private CarSortPopup pricePopup = null;
    private ConditionFilterPopup moreFilterPopup = null;
    /**
     * Page count from the total of the last full reload, at 30 items per page. Pull-up stops
     * requesting once pageNo passes this count.
     */
    private int maxPageNo = 0;
    /**
     * Page last requested. It is reset to 1 on pull-down refresh, on brand change, on more-filter
     * changes and in requestCarListBySource.
     */
    private int pageNo = 1;
    /**
     * Positions picked in the sort and price popups. On dismiss, a tab goes back to the unselected
     * color only while its index is 0.
     */
    private int sortIndex, priceIndex;
    private String sourceId = "0";
    /**
     * Set by pull-up so the next showList appends instead of replacing. It is cleared after that
     * append and at the start of a pull-down.
     */
    private boolean isLoadingMore = false;
    /**
     * Stays -1 until a list result arrives. It lets a more-filter popup created later in
     * showResult show the count at once.
     */
    private int totalCount = -1;
    private ArrayList<Integer> termIdList = new ArrayList<>();
    private List<BudgetBaseInfo.FilterTerm> sortItems = new ArrayList<>();
    private List<BudgetBaseInfo.FilterTerm> priceItems = new ArrayList<>();
    private ArrayList<Integer> conditionIdList = new ArrayList<>();
    /**
     * Holds multi-choice selections by module id; the budget launch puts the termIdList extra
     * under "200". It is handed to the more-filter popup and merged into the request by
     * updateFilter.
     */
    Map<String, ArrayList<Integer>> conditionMap = new HashMap<>();
    /**
     * Scratch copy of the popup's single-choice params without keys "1", "2" and "300". It is
     * rebuilt each time the more-filter badge count is worked out.
     */
    Map<String, Integer> moreFilterMap = new HashMap<>();

    /**
     * 按预算筛选条件跳转
     */
    public static void startWithBudgetFilter(Activity activity,BudgetFilterDataReqBean reqBean,
                                 boolean isJump,ArrayList<Integer> idList,ArrayList<Integer> termIdList,String sourceId){
        // When isJump is true, onCreateBundle ignores the lists and the bean put here. It then
        // reads only the module and term id extras, which this starter does not set.
        Intent intent = new Intent(activity, CarFilterDataActivity.class);
        intent.putExtra("jump_source_key", isJump);
        intent.putExtra("sourceId", sourceId);
        intent.putIntegerArrayListExtra("car_filter_condition_setting_list", idList);
        intent.putIntegerArrayListExtra("car_filter_condition_setting_termId_list", termIdList);
        // The bean travels as a Parcelable under budget_filter_data_bean_key and is read back with
        // getParcelableExtra.
        Bundle bundle = new Bundle();
        bundle.putParcelable("budget_filter_data_bean_key", reqBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 按筛选模块及条件跳转
     */
    public static void startWithModule(Activity activity,String moduleID,int termId,boolean isJump,String sourceId){
        // With isJump true, onCreateBundle builds filterParams as the single entry moduleID →
        // termId. With isJump false, these two extras are ignored and the budget extras, which are
        // not set here, are read instead.
        Intent intent = new Intent(activity, CarFilterDataActivity.class);
        intent.putExtra("moudle_id_key", moduleID);
        intent.putExtra("term_id_key", termId);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("jump_source_key", isJump);
        activity.startActivity(intent);
    }

    /**
     * Parses a JSON object of string keys to integer values with Gson; for example, {"1":2,"2":5}
     * gives "1"→2 and "2"→5. Input that StringUtils treats as empty returns null rather than an
     * empty map.
     */
    private Map<String, Integer> parseFilterJson(String json) {
        if (!StringUtils.isEmpty(json)) {
            Gson gson = new GsonBuilder().create();
            Map<String, Integer> conditionMap = gson.fromJson(json, new TypeToken<Map<String, Integer>>() {
            }.getType());
            return conditionMap;
        }
        return null;
    }

    /**
     * Finds the first module with id 1, uses its first term's name as the sort tab title and adds
     * all of its terms to sortItems. The loop stops at that module even when it has no terms, and
     * in that case the sort tab is left without a title or handler.
     */
    private void initSortItems(BudgetBaseInfo baseInfo , Map<String, Integer> filterParams){
        List<BudgetBaseInfo.FilterModule> baseInfoList = baseInfo.getBaseInfo();
        if (baseInfoList != null && baseInfoList.size() > 0) {
            for (int i=0;i<baseInfoList.size();i++){
                BudgetBaseInfo.FilterModule filterModule = baseInfoList.get(i);
                if (filterModule != null && filterModule.getModuleId() == 1){
                    if (filterModule.getTermList() != null && filterModule.getTermList().size() > 0){
                        initSortTab(filterModule.getTermList().get(0).getTermName());
                        sortItems.addAll(filterModule.getTermList());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Expanding the brand tab opens the brand chooser. The choice comes back in onActivityResult,
     * which also collapses the tab.
     */
    private void initBrandTab(BudgetBaseInfo baseInfo,Map<String, Integer> filterParams){
        if (mBrandTabView != null){
            mBrandTabView.setTabItemOnClickListener(new ExpendTabItemView.OnTabItemClickListener() {
                @Override
                public void onExpandChange(boolean isExpand) {
                    if (isExpand){
                        ChooseCarBrandActivity.start(CarFilterDataActivity.this, "xinche", 0);
                    }
                }
            });
        }
    }

    private void initPriceItems(BudgetBaseInfo baseInfo,Map<String, Integer> filterParams){
        // A leading "no price" term with id -1 sits at index 0, so module terms move one place
        // later: the term at j in the module list is at j + 1 in priceItems.
        BudgetBaseInfo.FilterTerm noPricesTerm = new BudgetBaseInfo.FilterTerm();
        noPricesTerm.setTermId(-1);
        noPricesTerm.setTermName(getString(R.string.car_filter_date_title_no_price));
        priceItems.add(noPricesTerm);
        List<BudgetBaseInfo.FilterModule> baseInfoList = baseInfo.getBaseInfo();
        if (baseInfoList != null && baseInfoList.size() > 0) {
            for (int i=0;i<baseInfoList.size();i++){
                BudgetBaseInfo.FilterModule filterModule = baseInfoList.get(i);
                if (filterModule != null && filterModule.getModuleId() == 2){
                    List<BudgetBaseInfo.FilterTerm> termList = filterModule.getTermList();
                    // With a preset price (key "2"), the tab shows the term whose id matches and
                    // gets its shifted index; for example, a match at j = 2 gives the popup index
                    // 3. If nothing matches, initPriceTab is not called. With no preset, the
                    // no-price entry at index 0 is used.
                    if (termList != null && filterParams != null && filterParams.containsKey(String.valueOf(filterModule.getModuleId()))) {
                        for (int j = 0; j < termList.size(); j++) {
                            if (termList.get(j).getTermId() == filterParams.get("2")){
                            initPriceTab(termList.get(j).getTermName(), j + 1);
                            }
                        }
                    }else {
                        if (priceItems != null && priceItems.size() > 0){
                            initPriceTab(priceItems.get(0).getTermName(), 0);
                        }
                    }
                    if (filterModule.getTermList() != null && filterModule.getTermList().size() > 0){
                        priceItems.addAll(filterModule.getTermList());
                    }
                }
            }
        }
    }

    /**
     * Sets the sort tab label, makes the tab show or dismiss the sort popup below the tab row, and
     * handles picks in the popup's list. The popup is created only once; later calls replace its
     * listeners.
     */
    private void initSortTab(String title){
        if (mSortTabView != null){
            // A title equal to the sort_pre string is shown as sort_second instead. The same swap
            // is made when an item is picked.
            if (title.equals(getString(R.string.car_filter_date_title_sort_pre))){
                mSortTabView.setText(getString(R.string.car_filter_date_title_sort_second));
            }else {
                mSortTabView.setText(title);
            }
            mSortTabView.setTabItemOnClickListener(new ExpendTabItemView.OnTabItemClickListener() {
                @Override
                public void onExpandChange(boolean isExpand) {
                    if (isExpand){
                        // sortPopup is assigned further down in this method, before any click can
                        // reach this listener.
                        sortPopup.show(mTabView);
                    } else {
                        sortPopup.dismiss();
                    }
                }
            });
        }
        if (sortPopup == null){
            sortPopup = new SimpleCarSortPopup(this, sortItems);
        }
        // On dismiss, the tab collapses and gets the unselected color only when sortIndex is 0.
        sortPopup.setDismissListener(new PopupListeners.PopupDismissListener() {
            @Override
            public void onDismiss() {
                if (mSortTabView != null){
                    mSortTabView.setState(false);
                    mSortTabView.setTextColor(sortIndex == 0? ExpendTabItemView.colorUnselected:ExpendTabItemView.colorSelected);
                }
            }
        });

        ListView sortListView = sortPopup.getSortListView();
        if (sortListView != null){
            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reports the click to HookUtil before the handler does its own work.
                    HookUtil.hookOnItem("onItemClick", parent, view, position, id);

                    SimpleCarSortPopup.SimpleCarSortAdapter adapter = (SimpleCarSortPopup.SimpleCarSortAdapter) parent.getAdapter();
                    if (adapter != null) {
                        adapter.setSelectedPosition(position);
                        if (sortPopup != null){
                            sortPopup.dismiss();
                        }
                        if (mSortTabView != null){
                            if (adapter.getSelectedName().equals(getString(R.string.car_filter_date_title_sort_pre))){
                                mSortTabView.setText(getString(R.string.car_filter_date_title_sort_second));
                            } else {
                                mSortTabView.setText(adapter.getSelectedName());
                            }
                            sortIndex = position;
                        }
                        // The picked term id is stored under "1" only when the key is missing or
                        // holds a different value, so picking the same entry again does not
                        // reload. setRefreshing makes the pull-to-refresh library call
                        // onPullDownToRefresh, which sets pageNo to 1 and rebuilds the filter
                        // before the request.
                        int selectedFlag = adapter.getSortItem(position).getTermId();
                        if (filterParams != null && (!filterParams.containsKey("1") || (filterParams.containsKey("1") && filterParams.get("1") != selectedFlag))) {
                            filterParams.put("1", selectedFlag);
                            pageNo = 0;
                            notData.setVisibility(View.GONE);
                            mCarListDataView.setRefreshing();
                        }
                    }
                }
            });
        }
    }

    /**
     * index is the starting selection handed to the price popup when it is first created. A title
     * equal to the first price item's name, the no-price entry, keeps the tab in the unselected
     * color.
     */
    private void initPriceTab(String title,int index){
        if (mPriceTabView != null) {
            mPriceTabView.setText(title);
            if (title.equals(priceItems.get(0).getTermName())){
                mPriceTabView.setTextColor(ExpendTabItemView.colorUnselected);
            } else {
                mPriceTabView.setTextColor(ExpendTabItemView.colorSelected);
            }
            mPriceTabView.setTabItemOnClickListener(new ExpendTabItemView.OnTabItemClickListener() {
                @Override
                public void onExpandChange(boolean isExpand) {
                    if (isExpand) {
                        pricePopup.show(mTabView);
                    } else {
                        pricePopup.dismiss();
                    }
                }
            });
        }
        if (pricePopup == null){
            pricePopup = new CarSortPopup(this, priceItems,index);
        }
        // As with sort, the tab returns to the unselected color on dismiss only while priceIndex
        // is 0.
        pricePopup.setDismissListener(new PopupListeners.PopupDismissListener() {
            @Override
            public void onDismiss() {
                if (mPriceTabView != null){
                    mPriceTabView.setState(false);
                    mPriceTabView.setTextColor(priceIndex == 0? ExpendTabItemView.colorUnselected:ExpendTabItemView.colorSelected);
                }
            }
        });

        ListView sortListView = pricePopup.getSortListView();
        if (sortListView != null){
            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HookUtil.hookOnItem("onItemClick", parent, view, position, id);

                    CarSortPopup.CarSortAdapter adapter = (CarSortPopup.CarSortAdapter) parent.getAdapter();
                    if (adapter != null) {
                        adapter.setSelectedPosition(position);
                        if (pricePopup != null){
                            pricePopup.dismiss();
                        }
                        if (mPriceTabView != null){
                            mPriceTabView.setText(adapter.getSelectedName());
                            priceIndex = position;
                        }
                        // Same rule as the sort list, under key "2": only a changed term id leads
                        // to a refresh. Picking position 0, the no-price entry, stores -1.
                        int selectedFlag = adapter.getSortItem(position).getTermId();
                        if (filterParams != null && (!filterParams.containsKey("2") || (filterParams.containsKey("2") && filterParams.get("2") != selectedFlag))) {
                            filterParams.put("2", selectedFlag);
                            pageNo = 0;
                            notData.setVisibility(View.GONE);
                            mCarListDataView.setRefreshing();
                        }
                    }
                }
            });
        }
    }

    /**
     * List row position 1 maps to adapter item 0, so the first row never opens a car. A car item
     * opens its summary with sourceId and the tag "conditionSelect".
     */
    private void initCarListClick() {
        if (mCarListDataView != null) {
            mCarListDataView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HookUtil.hookOnItem("onItemClick", parent, view, position, id);

                    if (carListAdapter != null) {
                        CarListResult.CarSerial carItem = (CarListResult.CarSerial) carListAdapter.getItem(position - 1);
                        if (carItem != null) {
                            SummarizeActivity.start(CarFilterDataActivity.this, carItem.getCarSerialId(), sourceId, "conditionSelect");
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the title text and back icon; tapping the icon finishes the activity through
     * BackClickListener.
     */
    public void initTitleBar() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(getString(R.string.car_filter_date_title));
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);

            finish();
        }
    }

    public void setMoreFilterTextColor(int color){
        if (mMoreFilterTabView != null){
            mMoreFilterTabView.setTextColor(color);
        }
    }

    /**
     * Rebuilds the tabs from new base info. Both item lists are cleared first, so a repeated load
     * such as onErrorReload does not add the entries twice; the popups themselves are created only
     * on the first call.
     */
    @Override
    public void showResult(BudgetBaseInfo info) {
        sortItems.clear();
        priceItems.clear();
        initSortItems(info, filterParams);
        initBrandTab(info, filterParams);
        initMoreFilterPopup(info, filterParams, conditionMap);
        initPriceItems(info, filterParams);
    }

    /**
     * Creates the more-filter popup once, when base info has modules, and hands it filterParams,
     * conditionMap and this activity as listener. refreshMoreFilterTab runs on every call, even
     * when no popup exists, so the tab always gets its click handler.
     */
    public void initMoreFilterPopup(BudgetBaseInfo info,Map<String, Integer> filterParams,Map<String, ArrayList<Integer>> conditionMap){
        if (moreFilterPopup == null && info != null && info.getBaseInfo() != null){
            moreFilterPopup = new ConditionFilterPopup(
                    CarFilterDataActivity.this, filterParams, conditionMap, info,CarFilterDataActivity.this);
            // A list result has already arrived, so the popup gets its total right away.
            if (totalCount != -1 && moreFilterPopup != null){
                moreFilterPopup.setBudgetTotal(totalCount);
            }
            moreFilterPopup.setConfirmListener(this);
            moreFilterPopup.setDismissListener(new PopupListeners.PopupDismissListener() {
                @Override
                public void onDismiss() {
                    if (mMoreFilterTabView != null) {
                        mMoreFilterTabView.setState(false);
                    }
                    if (moreFilterMap != null && moreFilterMap.size() > 0) {
                        moreFilterMap.clear();
                    }
                    // Badge count is the number of single-choice params other than sort, price and
                    // brand, plus every id in each multi-choice group. For example, two extra
                    // params and groups of 3 and 1 ids give 6, and any count above 0 switches the
                    // tab text to the selected color.
                    int selectedGroupsCount = 0;
                    if (moreFilterPopup.getSelectedParams() != null) {
                        for (Map.Entry<String, Integer> entry : moreFilterPopup.getSelectedParams().entrySet()) {
                            if (entry != null && !entry.getKey().equals("2") && !entry.getKey().equals("1") && !entry.getKey().equals("300")) {
                                moreFilterMap.put(entry.getKey(), entry.getValue());
                            }
                        }
                        selectedGroupsCount += (moreFilterMap != null) ? moreFilterMap.size() : 0;
                    }
                    if (moreFilterPopup.getSelectedGroups() != null) {
                        for (Map.Entry<String, ArrayList<Integer>> entry : moreFilterPopup.getSelectedGroups().entrySet()) {
                            selectedGroupsCount += entry.getValue().size();
                        }
                    }
                    setMoreFilterTextColor(selectedGroupsCount > 0 ? ExpendTabItemView.colorSelected : ExpendTabItemView.colorUnselected);
                    mMoreFilterTabView.setMarkNum(selectedGroupsCount);
                }
            });
        }
        refreshMoreFilterTab();
    }

    /**
     * A null result changes nothing on screen.
     */
    @Override
    public void showList(CarListResult result) {
        this.carListResult = result;
        if (carListResult != null) {
            notData.setVisibility(View.GONE);
            List<CarListResult.CarSerial> listData = result.getCarList();
            // Only a non-null empty list counts as no data. It shows the empty layout and sets the
            // total to 0 for the popup.
            if (listData != null && listData.size() == 0) {
                notData.setVisibility(View.VISIBLE);
                totalCount = 0;
                if (moreFilterPopup != null){
                    moreFilterPopup.setBudgetTotal(0);
                }
                if (mCarListDataView != null) {
                    mCarListDataView.onRefreshComplete();
                }
            } else {
                if (carListAdapter == null && mCarListDataView != null) {
                    carListAdapter = new BudgetCarListAdapter();
                    mCarListDataView.setAdapter(carListAdapter);
                    initCarListClick();
                }
                // A pull-up result is appended and leaves totalCount and maxPageNo as they were.
                // Any other result replaces the items and recomputes both.
                if (isLoadingMore) {
                    carListAdapter.appendItems(result.getCarList());
                    isLoadingMore = false;
                } else {
                    // Pages are counted at 30 items: a total of 65 gives 65 / 30 + 1 = 3 pages,
                    // and a total of 60 gives 2.
                    totalCount = result.getTotal();
                    if (totalCount % 30 == 0) {
                        maxPageNo = totalCount / 30;
                    } else {
                        maxPageNo = totalCount / 30 + 1;
                    }
                    carListAdapter.setItems(result.getCarList());
                    if (moreFilterPopup != null){
                        moreFilterPopup.setBudgetTotal(totalCount);
                    }
                }
                if (mCarListDataView != null) {
                    mCarListDataView.onRefreshComplete();
                    // End loading stays on while the page last requested is before the last one;
                    // for example, page 2 of 3 keeps it on and page 3 of 3 turns it off.
                    mCarListDataView.setEndLoadEnable(pageNo < maxPageNo ? true : false);
                }
            }
        }
    }

    /**
     * Starts over at page 1 and rebuilds the bean's filter from filterParams and conditionMap, so
     * tab picks made since the last request are sent.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        isLoadingMore = false;
        if (budgetReqBean != null){
            budgetReqBean.setPageIndex(pageNo);
            budgetReqBean.updateFilter(filterParams, conditionMap);
        }
        if (carListPresenter != null){
            carListPresenter.loadCarList(budgetReqBean.getPageIndex(), budgetReqBean.getPageSize(), budgetReqBean.getParsDict());
        }
    }

    /**
     * Requests page 1 with the given string in place of the bean's params dict. The bean's own
     * filter is not updated, and isLoadingMore is left unchanged.
     */
    public void requestCarListBySource(String source){
        pageNo = 1;
        if (budgetReqBean != null){
            budgetReqBean.setPageIndex(pageNo);
        }
        if (carListPresenter != null){
            carListPresenter.loadCarList(budgetReqBean.getPageIndex(), budgetReqBean.getPageSize(), source);
        }
    }

    /**
     * Works out the badge and color when the popup exists, then attaches the tab's click handler.
     * On expand the handler shows the popup if hidden; on collapse it dismisses it and works out
     * the badge in the same way.
     */
    public void refreshMoreFilterTab() {
        if (moreFilterPopup != null) {
            if (moreFilterMap != null && moreFilterMap.size() > 0) {
                moreFilterMap.clear();
            }
            int selectedGroupsCount = 0;
            if (moreFilterPopup.getSelectedParams() != null) {
                for (Map.Entry<String, Integer> entry : moreFilterPopup.getSelectedParams().entrySet()) {
                    if (entry != null && !entry.getKey().equals("2") && !entry.getKey().equals("1") && !entry.getKey().equals("300")) {
                        moreFilterMap.put(entry.getKey(), entry.getValue());
                    }
                }
                selectedGroupsCount += (moreFilterMap != null) ? moreFilterMap.size() : 0;
            }
            if (moreFilterPopup.getSelectedGroups() != null) {
                for (Map.Entry<String, ArrayList<Integer>> entry : moreFilterPopup.getSelectedGroups().entrySet()) {
                    selectedGroupsCount += entry.getValue().size();
                }
            }
            setMoreFilterTextColor(selectedGroupsCount > 0 ? ExpendTabItemView.colorSelected : ExpendTabItemView.colorUnselected);
            mMoreFilterTabView.setMarkNum(selectedGroupsCount);
        }

        mMoreFilterTabView.setTabItemOnClickListener(new ExpendTabItemView.OnTabItemClickListener() {
            @Override
            public void onExpandChange(boolean isExpand) {
                mMoreFilterTabView.setState(isExpand);
                if (moreFilterPopup != null){
                    if (isExpand){
                        if (!moreFilterPopup.isShowing()){
                            moreFilterPopup.show(mTabView);
                        }
                    } else {
                        if (moreFilterPopup.isShowing()){
                            moreFilterPopup.dismiss();
                        }
                        if (moreFilterMap != null && moreFilterMap.size() > 0) {
                            moreFilterMap.clear();
                        }
                        int selectedGroupsCount = 0;
                        if (moreFilterPopup.getSelectedParams() != null){
                            for (Map.Entry<String,Integer> entry : moreFilterPopup.getSelectedParams().entrySet()) {
                                if (entry != null && !entry.getKey().equals("2") && !entry.getKey().equals("1") && !entry.getKey().equals("300")){
                                    moreFilterMap.put(entry.getKey(), entry.getValue());
                                }
                            }
                            selectedGroupsCount += (moreFilterMap != null)?moreFilterMap.size():0;
                        }
                        if (moreFilterPopup.getSelectedGroups() != null ){
                            for (Map.Entry<String,ArrayList<Integer>> entry : moreFilterPopup.getSelectedGroups().entrySet()) {
                                selectedGroupsCount += entry.getValue().size();
                            }
                        }
                        setMoreFilterTextColor(selectedGroupsCount > 0 ? ExpendTabItemView.colorSelected : ExpendTabItemView.colorUnselected);
                        mMoreFilterTabView.setMarkNum(selectedGroupsCount);
                    }
                }
            }
        });
    }

    /**
     * pageNo moves ahead before the check, and past maxPageNo nothing is requested while the
     * counter stays ahead. For example, with 3 pages, a pull at page 3 leaves pageNo at 4 with no
     * request.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo += 1;
        if (pageNo <= maxPageNo){
            isLoadingMore = true;
            if (budgetReqBean != null) {
                budgetReqBean.setPageIndex(pageNo);
                budgetReqBean.updateFilter(filterParams, conditionMap);
            }
            if (carListPresenter != null) {
                carListPresenter.loadCarList(budgetReqBean.getPageIndex(), budgetReqBean.getPageSize(), budgetReqBean.getParsDict());
            }
        }
    }

    /**
     * Each change inside the more-filter popup updates the badge and at once reloads page 1 with
     * the current filterParams and conditionMap. This bypasses the refresh gesture, so
     * isLoadingMore is not cleared, and the tab color is not changed here.
     */
    @Override
    public void onSelectionChanged() {
        // 筛选操作界面中选择的条件有变化
        if (moreFilterPopup != null){
            if (moreFilterMap != null && moreFilterMap.size() > 0) {
                moreFilterMap.clear();
            }
            int selectedGroupsCount = 0;
            if (moreFilterPopup.getSelectedParams() != null){
                for (Map.Entry<String,Integer> entry : moreFilterPopup.getSelectedParams().entrySet()) {
                    if (entry != null && !entry.getKey().equals("2") && !entry.getKey().equals("1") && !entry.getKey().equals("300")){
                        moreFilterMap.put(entry.getKey(), entry.getValue());
                    }
                }
                selectedGroupsCount += (moreFilterMap != null)?moreFilterMap.size():0;
            }
            if (moreFilterPopup.getSelectedGroups() != null ){
                for (Map.Entry<String,ArrayList<Integer>> entry : moreFilterPopup.getSelectedGroups().entrySet()) {
                    selectedGroupsCount += entry.getValue().size();
                }
            }

            if (mMoreFilterTabView != null){
                mMoreFilterTabView.setMarkNum(selectedGroupsCount);
                // The reload happens only when the tab view exists.
                pageNo = 1;
                budgetReqBean.setPageIndex(pageNo);
                budgetReqBean.updateFilter(filterParams, conditionMap);
                carListPresenter.loadCarList(budgetReqBean.getPageIndex(), budgetReqBean.getPageSize(), budgetReqBean.getParsDict());
           }
        }
    }

    /**
     * Serializes the popup's params and groups with JsonUtils and requests page 1 with that string
     * as the source; an empty serialization sends "". The popup is dismissed in both cases before
     * the request.
     */
    @Override
    public void onConfirm() {
        Map<String, Integer> selectedParams = moreFilterPopup.getSelectedParams();
        Map<String, ArrayList<Integer>> selectedGroups = moreFilterPopup.getSelectedGroups();
        if (!StringUtils.isEmpty(JsonUtils.mapsToJson(selectedParams, selectedGroups))) {
            moreFilterPopup.dismiss();
            requestCarListBySource(JsonUtils.mapsToJson(selectedParams, selectedGroups));
        } else {
            moreFilterPopup.dismiss();
            requestCarListBySource("");
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_filter_data_list;
    }

    /**
     * Attaches this view to a new presenter, then asks for the base info and for a list page using
     * the current budgetReqBean's page index, size and params. The contract's showResult and
     * showList receive the base info and the car lists.
     */
    @Override
    protected void initData() {
        carListPresenter = new CarFilterConditionPresenter();
        carListPresenter.attachView(this);
        carListPresenter.loadBaseInfo();
        carListPresenter.loadCarList(budgetReqBean.getPageIndex(), budgetReqBean.getPageSize(), budgetReqBean.getParsDict());
    }

    /**
     * Only pull-down is enabled on the list gesture. End loading is switched on here, and showList
     * later sets it from the page count.
     */
    @Override
    protected void initView() {
        initTitleBar();
        mCarListDataView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mCarListDataView.setOnRefreshListener(this);
        mCarListDataView.setEndLoadEnable(true);
        notData.setVisibility(View.GONE);
    }

    /**
     * Handles the brand chooser's OK result with request code 100. Brand id -1 means no brand and
     * gets the unselected color; any other id, including 0 when the extra is missing, gets the red
     * color.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 100) {
            int chooseBrandId = data.getIntExtra("chooseBrandId", 0);
            mBrandTabView.setState(false);
            if (chooseBrandId != -1){
                mBrandTabView.setTextColor(getResources().getColor(R.color.color_font_red));
            } else {
                mBrandTabView.setTextColor(getResources().getColor(R.color.color_budget_condition_unselected_text));
            }
            if (!StringUtils.isEmpty(data.getStringExtra("chooseBrandName"))){
                // Names longer than 4 characters are cut to the first 3 plus "...", so a
                // 6-character name shows 3 characters and the dots; names of 4 or fewer are shown
                // whole.
                if (data.getStringExtra("chooseBrandName").length() > 4){
                    mBrandTabView.setText(data.getStringExtra("chooseBrandName").substring(0,3)+"...");
                } else {
                    mBrandTabView.setText(data.getStringExtra("chooseBrandName"));
                }
            }
            int selectedFlag = chooseBrandId;
            // The brand id is stored under "300", and only a change resets paging and refreshes
            // the list.
            if (filterParams != null && (!filterParams.containsKey("300") || (filterParams.containsKey("300") && filterParams.get("300") != selectedFlag))) {
                filterParams.put("300", selectedFlag);
                pageNo = 1;
                notData.setVisibility(View.GONE);
                mCarListDataView.setRefreshing();
            }
        } else {
            // Any other result only collapses the tab and colors it by whether its text still
            // equals the all-brands label.
            mBrandTabView.setState(false);
            mBrandTabView.setTextColor(getResources().getColor(!mBrandTabView.getText().equals("全部品牌")?R.color.color_font_red:R.color.color_budget_condition_unselected_text));
        }
    }

    /**
     * isJump decides where the filter comes from. For a jump, filterParams holds one entry
     * moduleId → termId (-1 if the extra is missing) and a new bean takes that filter. Otherwise
     * the bean, both id lists and sourceId come from the budget extras, and termIdList goes into
     * conditionMap under "200" even if it is null. filterParams is then parsed from the bean's
     * single-choose JSON and stays null when the bean is missing.
     */
    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        boolean isJump = getIntent().getBooleanExtra("jump_source_key", false);
        if (isJump) {
            filterParams = new HashMap<>();
            String moduleId = getIntent().getStringExtra("moudle_id_key");
            int termId = getIntent().getIntExtra("term_id_key", -1);
            sourceId = getIntent().getStringExtra("sourceId");
            filterParams.put(moduleId, termId);
            budgetReqBean = new BudgetFilterDataReqBean();
            budgetReqBean.updateFilter(filterParams, conditionMap);
        } else {
            conditionIdList = getIntent().getIntegerArrayListExtra("car_filter_condition_setting_list");
            termIdList = getIntent().getIntegerArrayListExtra("car_filter_condition_setting_termId_list");
            budgetReqBean = getIntent().getParcelableExtra("budget_filter_data_bean_key");
            sourceId = getIntent().getStringExtra("sourceId");
            conditionMap.put("200", termIdList);
            if (budgetReqBean != null) {
                filterParams = parseFilterJson(budgetReqBean.getSingleChoose());
            }
        }
    }

    /**
     * Cancels and drops the presenter before emptying the filter maps, id lists and popup item
     * lists, and only then runs the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (carListPresenter != null) {
            carListPresenter.cancel();
            carListPresenter = null;
        }
        if (filterParams != null && !filterParams.isEmpty()) {
            filterParams.clear();
        }
        if (conditionMap != null && !conditionMap.isEmpty()) {
            conditionMap.clear();
        }
        if (conditionIdList != null && !conditionIdList.isEmpty()) {
            conditionIdList.clear();
        }
        if (termIdList != null && !termIdList.isEmpty()) {
            termIdList.clear();
        }

        if (sortItems != null && !sortItems.isEmpty()) {
            sortItems.clear();
        }
        if (priceItems != null && !priceItems.isEmpty()) {
            priceItems.clear();
        }

        // Popups still showing are dismissed here.
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
        if (pricePopup != null && pricePopup.isShowing()){
            pricePopup.dismiss();
        }
        if (moreFilterPopup != null && moreFilterPopup.isShowing()){
            moreFilterPopup.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Repeats both initial requests with the bean's current page index and filter, then lets the
     * base class finish its error handling.
     */
    @Override
    protected void onErrorReload() {
        carListPresenter.loadBaseInfo();
        carListPresenter.loadCarList(budgetReqBean.getPageIndex(), budgetReqBean.getPageSize(), budgetReqBean.getParsDict());
        super.onErrorReload();
    }

    /**
     * Back finishes the activity here, and the method returns false for every key, back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
