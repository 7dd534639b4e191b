/*
 * Screen that lets the user narrow cars by budget filter conditions and shows how many cars match.
 * initData attaches a CarFilterConditionPresenter and loads the filter modules, and showResult
 * builds a term view for each module after the first. Every selection change, reset or reload
 * builds a BudgetFilterDataReqBean from selectedFilters and selectedParams and asks the presenter
 * for the car list, and showList writes that list's total on the count button. Tapping the button
 * opens the result list with the same selections. Base info that arrives while the screen is
 * paused is held and rendered on resume.
 */
package com.talderix.yxquoteprice.chooseconditioncar.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.chooseconditioncar.bean.BudgetFilterDataReqBean;
import com.talderix.yxquoteprice.chooseconditioncar.presenter.ConditionCarPresenter;
import com.talderix.yxquoteprice.chooseconditioncar.contract.ConditionCarContract;
import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;
import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo.FilterModule;
import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo.FilterTerm;
import com.talderix.yxquoteprice.chooseconditioncar.model.CarListResult;
import com.talderix.yxquoteprice.chooseconditioncar.presenter2.CarFilterConditionPresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarFilterConditionActivity extends BaseAppCompatActivity implements ConditionCarPresenter, ConditionCarContract.ViewContract {

    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.more_filter_contentview)
    LinearLayout mBudgetFilterContentView;
    @Bind(R.id.total_amount)
    TextView mBudgetTotalView;
    @Bind(R.id.reset_id)
    TextView mResetView;
    private CarFilterConditionPresenter presenter = null;
    /**
     * Term views in the order their containers were added; the reset and loadData loops walk this
     * list to reach each grid adapter.
     */
    private List<BudgetFilterTermView> itemViews = new ArrayList<>();

    /**
     * 选择筛选器, 返回的是每个筛选头对应的选项id, 如
     * 车型的选项id遵循车型模块对应的termList里面的数组下标.
     */
    private HashMap<String, Integer> selectedFilters = new HashMap<>();
    /**
     * Grid positions chosen in module 200. After a selection in that module, this field holds the
     * module's own selectedPositions list, not a copy. Each new CarTermFilterView receives
     * whichever list is current when it is built.
     */
    private ArrayList<Integer> selectedModuleIndexes = new ArrayList<>();
    /**
     * Term ids for the positions in selectedModuleIndexes, rebuilt in applyModuleSelection and
     * stored under key "200" in selectedParams.
     */
    private ArrayList<Integer> selectedModuleIds = new ArrayList<>();
    /**
     * Multi-select choices keyed by module id string; only module 200 is written here, and the map
     * is sent with selectedFilters on every request.
     */
    Map<String, ArrayList<Integer>> selectedParams = new HashMap<>();

    /**
     * While true, showResult holds incoming base info in pendingResult and renders it on resume.
     */
    private boolean paused = false;
    /**
     * Latest base info received during a pause; only the most recent one is kept.
     */
    private BudgetBaseInfo pendingResult;
    /**
     * Modules from the last base info; the module at index 0 never gets a term view.
     */
    private List<BudgetBaseInfo.FilterModule> baseInfoModules = new ArrayList<>();
    /**
     * Child index of the last inserted term view, set to the module index minus one at each
     * insertion.
     */
    private int moduleIndex;
    /**
     * Flipped by every toggle click: a click that leaves it false adds the modules from index 5
     * on, and one that leaves it true removes them again.
     */
    private boolean expanded = true;
    private String defaultValue = "0";
    /**
     * Arrow icons for the toggle; downDrawable is loaded in showResult, and upDrawable on each
     * click that adds modules.
     */
    private Drawable upDrawable, downDrawable;

    public static void start(Context context) {
        Intent intent = new Intent(context, CarFilterConditionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // attachView must run before loadBaseInfo, because the presenter reads this view's context
        // when it creates its subscriber.
        presenter = new CarFilterConditionPresenter();
        presenter.attachView(this);
        presenter.loadBaseInfo();
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_budget_filter_car_condition;
    }

    @Override
    protected void initView() {
        // init the title view and click listener

        if (mTitleView != null) {
            mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
            mTitleView.setTitle(YXQuotePriceApp.getAppContext().getString(R.string.car_filter_condition_title));
            mTitleView.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick",v);
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
            mTitleView.setLeftImageResource(R.mipmap.back);
        }

        {
            if (mBudgetTotalView != null) {
                mBudgetTotalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HookUtil.hookOnClick("onClick",v);
                        // The bean is rebuilt from the current selections on each tap, so it
                        // matches the selections at the time of the tap.
                        BudgetFilterDataReqBean bean = new BudgetFilterDataReqBean();
                        bean.updateFilter(selectedFilters, selectedParams);
                        CarFilterDataActivity.startWithBudgetFilter(CarFilterConditionActivity.this, bean,
                                false, selectedModuleIndexes, selectedModuleIds, "1043");
                    }
                });
            }
        }
        {
            if (mResetView != null) {
                mResetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HookUtil.hookOnClick("onClick",v);
                        // Every adapter is set to no selection. The lists and maps are cleared
                        // inside the loop, once for each view that has an adapter, so with no term
                        // views the request below still carries the earlier selections.
                        if (itemViews != null && itemViews.size() > 0) {
                            for (int j = 0; j < itemViews.size(); ++j) {
                                BudgetFilterTermView view = itemViews.get(j);
                                BudgetFilterTermAdapter adapter = (BudgetFilterTermAdapter) view.gridView.getAdapter();
                                if (adapter != null) {
                                    // Passes -1, the value that applyModuleSelection and
                                    // showResult use for a module with nothing chosen.
                                    adapter.selectItem(-1);
                                    if (selectedModuleIndexes != null && !selectedModuleIndexes.isEmpty())
                                        selectedModuleIndexes.clear();
                                    if (selectedModuleIds != null && !selectedModuleIds.isEmpty())
                                        selectedModuleIds.clear();
                                    FilterModule module = adapter.getSource();
                                    if (module != null)
                                        selectedFilters.clear();
                                    if (module != null)
                                        selectedParams.clear();
                                }
                            }
                        }
                        BudgetFilterDataReqBean bean = new BudgetFilterDataReqBean();
                        bean.updateFilter(selectedFilters, selectedParams);
                        presenter.loadCarList(bean.getPageIndex(), bean.getPageSize(), bean.getParsDict());
                    }
                });
            }
        }
    }

    @Override
    public void loadData() {
        // Clears only the module 200 multi-select: its adapter selection, both index and id lists
        // and all of selectedParams. Single-choice entries in selectedFilters are kept, and the
        // count is then requested again.
        if (itemViews != null && itemViews.size() > 0) {
            for (int i = 0; i < itemViews.size(); ++i) {
                BudgetFilterTermView view = itemViews.get(i);
                BudgetFilterTermAdapter adapter = (BudgetFilterTermAdapter) view.gridView.getAdapter();
                if (adapter != null && adapter.getSource().getModuleId() == 200) {
                    adapter.selectItem(-1);
                    if (selectedModuleIndexes != null && !selectedModuleIndexes.isEmpty())
                        selectedModuleIndexes.clear();
                    if (selectedModuleIds != null && !selectedModuleIds.isEmpty())
                        selectedModuleIds.clear();
                    FilterModule module = adapter.getSource();
                    if (module != null)
                        selectedParams.clear();
                }
            }
        }
        BudgetFilterDataReqBean bean = new BudgetFilterDataReqBean();
        bean.updateFilter(selectedFilters, selectedParams);
        presenter.loadCarList(bean.getPageIndex(), bean.getPageSize(), bean.getParsDict());
    }

    /**
     * Turns a module's chosen grid positions into term ids. Module 200 is multi-select: its
     * selectedPositions list becomes selectedModuleIndexes, so positions [0, 2] over terms with
     * ids [11, 12, 13] give selectedModuleIds [11, 13] under key "200". Any other module is
     * single-choice: position -1 removes its entry from selectedFilters, and position 1 over term
     * ids [5, 6] stores 6 under the module id as a string.
     */
    private void applyModuleSelection(final FilterModule info) {
        if (info != null && selectedFilters != null) {
            // set the selected status into the model
            int moduleId = info.getModuleId();
            List<FilterTerm> termList = info.getTermList();
            if (moduleId == 200) {
                selectedModuleIndexes = info.getSelectedPositions();
                if (selectedModuleIndexes != null) {
                    // Cleared and refilled rather than replaced, so the same list object stays
                    // under key "200" in selectedParams.
                    selectedModuleIds.clear();
                    for (int i = 0; i < selectedModuleIndexes.size(); ++i) {
                        // Each position must be a valid index into termList; a position out of
                        // range makes List.get throw instead of being skipped.
                        if (termList.get(selectedModuleIndexes.get(i)) != null) {
                            selectedModuleIds.add(termList.get(selectedModuleIndexes.get(i)).getTermId());
                        }
                    }
                    selectedParams.put("200", selectedModuleIds);
                }
            } else {
                if (info.getSelectedPosition() == -1) {
                    selectedFilters.remove(String.valueOf(moduleId));
                } else if (termList != null && termList.size() > 0) {
                    FilterTerm term = termList.get(info.getSelectedPosition());
                    if (term != null) {
                        selectedFilters.put(String.valueOf(moduleId), term.getTermId());
                    }
                }
            }
        }
    }

    /**
     * Takes a module whose selection changed, records that selection, then requests a new count so
     * the total button follows every change.
     */
    @Override
    public void showData(final FilterModule info) {
        // update the selected items of filters in selectedFilters

        applyModuleSelection(info);

        BudgetFilterDataReqBean bean = new BudgetFilterDataReqBean();
        bean.updateFilter(selectedFilters, selectedParams);
        presenter.loadCarList(bean.getPageIndex(), bean.getPageSize(), bean.getParsDict());
    }

    /**
     * Builds the filter UI from base info. With more than four modules, modules 1 to 4 get term
     * views at child indexes 0 to 3, followed by the toggle. With two to four modules, every
     * module after index 0 gets a view and no toggle is added. With one module or none, only the
     * count request at the end runs.
     */
    @Override
    public void showResult(BudgetBaseInfo result) {
        // A result arriving while paused is held until resume; one arriving before the container
        // is bound is dropped.
        if (paused) {
            pendingResult = result;
            return;
        }
        if (mBudgetFilterContentView == null) {
            return;
        }
        moduleIndex = 0;
        baseInfoModules = result.getBaseInfo();

        // 展开/收起更多筛选条件的切换按钮
        final TextView toggleView = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are given in dp and converted to pixels for the current display.
        lp.topMargin = CommonUtils.dpToPx(this, 25);
        lp.bottomMargin = CommonUtils.dpToPx(this, 15);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        toggleView.setLayoutParams(lp);
        toggleView.setGravity(Gravity.CENTER);
        toggleView.setPadding(0, 0, 0, 0);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        toggleView.setTextColor(getResources().getColor(R.color.color_font_999999));
        // setBounds is needed because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws with the bounds the drawable already has.
        downDrawable = getResources().getDrawable(R.mipmap.down);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());

        // Take seven modules, with the container holding only the views added in this method.
        // Modules 1 to 4 sit at indexes 0 to 3 and the toggle at 4. The first click inserts
        // modules 5 and 6 at indexes 4 and 5, which pushes the toggle to 6. The next click's
        // removeViews(4, 3) removes indexes 4 to 6, toggle included, and the toggle is then
        // appended again.
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick",v);
                expanded = !expanded;
                if (!expanded) {
                    toggleView.setText(getResources().getString(R.string.car_filter_condition_up));
                    upDrawable = getResources().getDrawable(R.mipmap.up);
                    upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                    toggleView.setCompoundDrawablePadding(CommonUtils.dpToPx(CarFilterConditionActivity.this, 5));
                    toggleView.setCompoundDrawables(null, null, upDrawable, null);
                    for (int i = 5; i < baseInfoModules.size(); i++) {
                        FilterModule item = baseInfoModules.get(i);
                        // The module's stored single selection is reset to -1 each time the extra
                        // modules are shown.
                        item.setSelectedPosition(-1);
                        if (item != null) {
                            BudgetFilterTermView termView =
                                    new CarTermFilterView(item, CarFilterConditionActivity.this, selectedModuleIndexes);
                            termView.refresh();
                            if (termView.getContainer() != null) {
                                // The child index is the module index minus one because module 0
                                // has no view.
                                moduleIndex = i - 1;
                                // Once itemViews holds one view for every module after index 0,
                                // the stored container is added again and the newly built view is
                                // not used.
                                if (itemViews != null && itemViews.size() == baseInfoModules.size() - 1)
                                    mBudgetFilterContentView.addView(itemViews.get(moduleIndex).getContainer(), moduleIndex);
                                else {
                                    mBudgetFilterContentView.addView(termView.getContainer(), moduleIndex);
                                    itemViews.add(termView);
                                }
                            }
                        }
                    }
                } else {
                    toggleView.setText(getResources().getString(R.string.car_filter_condition_down));
                    toggleView.setCompoundDrawablePadding(CommonUtils.dpToPx(CarFilterConditionActivity.this, 5));
                    toggleView.setCompoundDrawables(null, null, downDrawable, null);
                    mBudgetFilterContentView.removeViews(4, baseInfoModules.size() - 4);
                    mBudgetFilterContentView.addView(toggleView);
                }
            }
        });

        // More than one module is required, because module 0 gets no term view.
        if (baseInfoModules != null && baseInfoModules.size() > 1) {
            if (baseInfoModules.size() > 4) {
                // Only modules 1 to 4 are built up front; the rest wait for the toggle.
                for (int i = 1; i < 5; i++) {
                    FilterModule item = baseInfoModules.get(i);
                    item.setSelectedPosition(-1);
                    if (item != null) {
                        BudgetFilterTermView termView = new CarTermFilterView(item, this, selectedModuleIndexes);
                        termView.refresh();
                        if (termView.getContainer() != null) {
                            moduleIndex = i - 1;
                            mBudgetFilterContentView.addView(termView.getContainer(), moduleIndex);
                            itemViews.add(termView);
                        }
                    }
                }
                // The toggle goes after the four term views and starts with the down text and
                // arrow.
                mBudgetFilterContentView.addView(toggleView);
                toggleView.setText(getResources().getString(R.string.car_filter_condition_down));
                toggleView.setCompoundDrawablePadding(CommonUtils.dpToPx(CarFilterConditionActivity.this, 5));
                toggleView.setCompoundDrawables(null, null, downDrawable, null);
            } else {
                for (int i = 1; i < baseInfoModules.size(); i++) {
                    FilterModule item = baseInfoModules.get(i);
                    item.setSelectedPosition(-1);
                    if (item != null) {
                        BudgetFilterTermView termView = new CarTermFilterView(item, this, selectedModuleIndexes);
                        termView.refresh();
                        if (termView.getContainer() != null) {
                            moduleIndex = i - 1;
                            mBudgetFilterContentView.addView(termView.getContainer(), moduleIndex);
                            itemViews.add(termView);
                        }
                    }
                }
            }
        }
        // Runs even when no term views were built, so the count always follows the current
        // selections.
        BudgetFilterDataReqBean bean = new BudgetFilterDataReqBean();
        bean.updateFilter(selectedFilters, selectedParams);
        presenter.loadCarList(bean.getPageIndex(), bean.getPageSize(), bean.getParsDict());
    }

    @Override
    public void showList(CarListResult result) {
        // A positive total makes the button clickable, with a red background and the count in the
        // format string. Zero or less turns off clicks, greys the button and shows 0, so the
        // result screen cannot be opened from it.
        if (result != null && mBudgetTotalView != null) {
            final String totalFormat = YXQuotePriceApp.getAppContext().getString(R.string.budget_total_text);
            if (result.getTotal() > 0) {
                mBudgetTotalView.setClickable(true);
                mBudgetTotalView.setBackgroundResource(R.color.color_font_red);
                mBudgetTotalView.setText(String.format(totalFormat, result.getTotal()));
            } else {
                mBudgetTotalView.setClickable(false);
                mBudgetTotalView.setBackgroundResource(R.color.color_font_d6d6d6);
                mBudgetTotalView.setText(String.format(totalFormat, 0));
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onErrorReload() {
        // Retries by requesting base info again, and the result comes back through showResult.
        presenter.loadBaseInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set after super.onPause, so any showResult delivered from now on is deferred.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the replay, so the replayed showResult renders the result instead of
        // storing it again.
        paused = false;
        if (pendingResult != null) {
            BudgetBaseInfo result = pendingResult;
            pendingResult = null;
            showResult(result);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Pending requests are cancelled before the selection state is cleared.
            presenter.cancel();
        }
        if (selectedFilters != null && !selectedFilters.isEmpty()) {
            selectedFilters.clear();
        }
        if (selectedParams != null && !selectedParams.isEmpty()) {
            selectedParams.clear();
        }
        if (selectedModuleIndexes != null && !selectedModuleIndexes.isEmpty()) {
            selectedModuleIndexes.clear();
        }
        if (selectedModuleIds != null && !selectedModuleIds.isEmpty()) {
            selectedModuleIds.clear();
        }
        if (itemViews != null && !itemViews.isEmpty()) {
            itemViews.clear();
        }
        if (baseInfoModules != null && !baseInfoModules.isEmpty()) {
            // baseInfoModules is the list held by the last base info result, so this also empties
            // that model's module list.
            baseInfoModules.clear();
        }
        super.onDestroy();
    }
}
