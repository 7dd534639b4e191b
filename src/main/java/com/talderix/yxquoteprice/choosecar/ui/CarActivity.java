/*
 * Screen for picking one car trim of the series in serialId, handing the choice back to the caller
 * through setResult. Launch parameters come from the intent or saved state, initData asks
 * CarModelPresenter to load the series, and showCarSelector groups the engines by year category
 * into carsByYear and yearList before giving the years to CarHeaderView. Choosing a year sets
 * currentCars and fills the list; the header fires the first year automatically. Tapping a row
 * maps its position to an engine's option text and returns the parsed car id and name. A separate
 * all-cars row returns car id 0.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.choosecar.contract.CarSelectContract;
import com.talderix.yxquoteprice.choosecar.model.CarSelector;
import com.talderix.yxquoteprice.choosecar.presenter.CarModelPresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.PinnedSectionListView;
import com.talderix.yxquoteprice.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 车型参数对比添加车款
 *
 */
public class CarActivity extends BaseAppCompatActivity implements CarSelectContract.View2{

    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.list_view)
    PinnedSectionListView listView;
    @Bind(R.id.car_header_view)
    CarHeaderView headerView;
    @Bind(R.id.ll_all_car)
    LinearLayout mAllCarLinearLayout;

    private CarPaymentListAdapter adapter;

    private int serialId;

    private String sourceId;

    private boolean onlyOnSale;

    /**
     * Maps a year category name to its engines; filled once by showCarSelector and cleared in
     * onDestroy.
     */
    private Map<String, ArrayList<CarSelector.CarCategory.CarEngine>> carsByYear = new HashMap<>();
    /**
     * Category names in server order; index 0 is the year the header selects first.
     */
    private ArrayList<String> yearList = new ArrayList<>();
    private CarModelPresenter presenter;
    /**
     * Engines of the year now in the list; the click handler walks it to turn a flat row position
     * into one engine option.
     */
    private ArrayList<CarSelector.CarCategory.CarEngine> currentCars;
    private boolean fromCompareCarList;
    /**
     * Comma-split option text of the last tapped row; fields 0, 1, 3 and 4 are sent back as name,
     * price, guide price and car id.
     */
    private String[] selectedCarInfo = new String[5];
    /**
     * Only read from the bundle or the extras; start never sets it, so a launch through start
     * leaves the all-cars row hidden.
     */
    private boolean showAllCarType;
    private String serialName;

    /**
     * Request code 8 for the compare-list flow and 111 otherwise let the caller's onActivityResult
     * tell which result keys to read. sourceId and showAllCarType are not put here, so they fall
     * back to "0" and false.
     */
    public static void start(Activity activity, int serialId, boolean onlyOnSale, boolean fromCompareCarList) {
        Intent intent = new Intent(activity, CarActivity.class);
        intent.putExtra("serialId", serialId);
        intent.putExtra("onlyOnSale", onlyOnSale);
        intent.putExtra("fromCompareCarList", fromCompareCarList);
        if (fromCompareCarList){
            activity.startActivityForResult(intent, 8);
        } else {
            activity.startActivityForResult(intent, 111);
        }
    }


    @Override
    public void showCarSelector(CarSelector carSelector) {
        // The title changes only when a series name came back; otherwise the layout's title stays.
        serialName = carSelector.getSerialName();
        if (!StringUtils.isEmpty(serialName)) mTitleView.setTitle(serialName);
        ArrayList<CarSelector.CarCategory> categories = carSelector.getCategories();
          /*默认展示v*/
        currentCars = categories.get(0).getEngines();
        // Filled only while both collections are empty, so a repeated result, such as after
        // onErrorReload, does not add the years again. A duplicate category name overwrites its
        // map entry but still adds a second year button.
        if (null != carsByYear && carsByYear.isEmpty() && null != yearList && yearList.isEmpty()) {
            for (int i = 0; i < categories.size(); i++) {
                this.yearList.add(categories.get(i).getCategoryName());
                this.carsByYear.put(categories.get(i).getCategoryName(),categories.get(i).getEngines());
            }
        }
        // setYears reports the first year to HeaderUpdateListener straight away, and that is what
        // first fills the list.
        if (null != headerView) headerView.setYears(yearList);
    }

    public void showCarsForYear(String selectedYear) {
        // initView already creates the adapter, so the else branch is the usual path; a year
        // missing from the map passes null sections.
        if (null == adapter) {
            adapter = new CarPaymentListAdapter(this, carsByYear.get(selectedYear));
            listView.setAdapter(adapter);
        } else {
            adapter.setSections(carsByYear.get(selectedYear));
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.rl_all_car)
    void chooseAllCar(){
        // Car id 0 stands for no specific trim; the caller reads it under the same carId key as a
        // normal pick.
        Intent intent = new Intent();
        intent.putExtra("carId", 0);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car;
    }

    @Override
    protected void initData() {
        // The presenter calls back into showCarSelector on this view; onErrorReload reuses the
        // same presenter and parameters.
        presenter = new CarModelPresenter();
        presenter.attachView(this);
        presenter.loadModels(serialId, onlyOnSale);
    }

    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);
        // Starts empty so the list view has an adapter before any data arrives; showCarsForYear
        // later replaces its sections.
        adapter = new CarPaymentListAdapter(this, new ArrayList<CarSelector.CarCategory.CarEngine>());
        listView.setShadowVisible(false);
        listView.setOnItemClickListener(new CarItemClickListener());
        listView.setAdapter(adapter);
        // Must be set before showCarSelector calls setYears, since the header reports the first
        // year only when a listener exists.
        headerView.setOnUpdateListener(new HeaderUpdateListener());
        if(showAllCarType){
            mAllCarLinearLayout.setVisibility(View.VISIBLE);
        }else {
            mAllCarLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {
        // Saved state takes precedence over the launching intent, so a recreated screen keeps its
        // parameters; both paths use the same keys and defaults, for example onlyOnSale defaults
        // to true.
        if (bundle != null) {
            serialId = bundle.getInt("serialId", 0);
            sourceId = bundle.getString("sourceId", "0");
            onlyOnSale = bundle.getBoolean("onlyOnSale", true);
            showAllCarType = bundle.getBoolean("showAllCarType", false);
            fromCompareCarList = bundle.getBoolean("fromCompareCarList", false);
        } else {
            Bundle extras = getIntent().getExtras();
            this.serialId = extras.getInt("serialId", 0);
            sourceId = extras.getString("sourceId", "0");
            onlyOnSale = extras.getBoolean("onlyOnSale", true);
            fromCompareCarList = extras.getBoolean("fromCompareCarList", false);
            showAllCarType = extras.getBoolean("showAllCarType", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) presenter.cancel();
        if (null != carsByYear && !carsByYear.isEmpty()) carsByYear.clear();
        if (null != yearList && !yearList.isEmpty()) yearList.clear();
    }

    @Override
    protected void onErrorReload() {
        // Reloads with the same series and sale filter; carsByYear is not cleared, so a retry
        // fills the years only if the first load never did.
        presenter.loadModels(serialId, onlyOnSale);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match onCreateBundle, so every launch parameter survives recreation.
        outState.putInt("serialId", serialId);
        outState.putString("sourceId", sourceId);
        outState.putBoolean("onlyOnSale", onlyOnSale);
        outState.putBoolean("fromCompareCarList", fromCompareCarList);
        outState.putBoolean("showAllCarType", showAllCarType);
    }


    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            // Only finishes without setting a result, so the caller receives RESULT_CANCELED.
            finish();
        }
    }

    private class HeaderUpdateListener implements CarHeaderView.OnYearSelectedListener {
        @Override
        public void onYearSelected(String year) {
            // While the map is empty, currentCars keeps its earlier value, but the list is still
            // refreshed for the year.
            if (null != carsByYear && carsByYear.size() > 0)
                currentCars = carsByYear.get(year);
            showCarsForYear(year);
        }
    }

    public class CarItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HookUtil.hookOnItem("onItemClick", parent, view, position, id);
            // Each engine owns getOptionCount consecutive rows, and count holds the rows owned by
            // the engines already passed. Example: with engines of 3 and 4 options and position 5,
            // the first gives i = 5, which is at least 3, so count becomes 3; the second gives i =
            // 2, so its option 2 is read.
            if (currentCars != null && position >= 0) {
                int count = 0;
                for (CarSelector.CarCategory.CarEngine car : currentCars) {
                    int optionCount = car.getOptionCount();
                    int i = position - count;
                    // An empty option text skips the whole engine, so no pick is made from it.
                    if (i >= optionCount || TextUtils.isEmpty(car.getOptionText(i))) {
                        count = count + optionCount;
                        continue;
                    }
                    selectedCarInfo = car.getOptionText(i).split(",");
                    // At least five fields are needed because index 4 holds the car id;
                    // Integer.valueOf throws if that field is not a number.
                    if (selectedCarInfo.length > 4) {
                        if (fromCompareCarList) {
                            /*回到比较车界面*/
                            Intent intent = new Intent();
                            intent.putExtra("compare_car_id_key", Integer.valueOf(selectedCarInfo[4]));
                            intent.putExtra("compare_car_serial_id_key", serialId);
                            intent.putExtra("compare_car_name_key", selectedCarInfo[0]);
                            intent.putExtra("compare_car_price_key", selectedCarInfo[1]);
                            intent.putExtra("compare_car_guid_price_key", selectedCarInfo[3]);
                            intent.putExtra("compare_car_serial_name_key", serialName);
                            setResult(Activity.RESULT_OK, intent);
                            finish();

                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("carId", Integer.valueOf(selectedCarInfo[4]));
                            // Other callers get the id plus the series name and the trim name
                            // joined by a space.
                            intent.putExtra("carName", serialName + " " + selectedCarInfo[0]);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                    }
                    // Stops at the first engine that owns the position, whether or not its text
                    // had enough fields.
                    break;
                }
                // The list is redrawn from currentCars even when no row matched.
                adapter.setSections(currentCars);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
