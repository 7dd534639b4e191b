/*
 * City picker screen: shows a header of location, hot and history cities above a sectioned,
 * letter-indexed list, and returns the chosen city to its caller. initData attaches a
 * CityPresenter, loads cities and starts a location request. The presenter calls back into
 * showCityList, hideLoading, showLoading and refreshView, and each redraws part of the header or
 * the list from the presenter's getters. A location fix goes to presenter.searchCities. A row tap
 * in CityAdapter, or selectCity called from a CityCommView grid, stores the city and finishes with
 * RESULT_OK.
 */
package com.talderix.yxquoteprice.city.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.city.contract.CityContract;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.city.presenter.CityPresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.util.LocationHelper;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.view.FancyIndexer;
import com.talderix.yxquoteprice.view.PinnedHeaderListView;
import com.talderix.yxquoteprice.view.TitleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市选择
 */
public class CityActivity extends BaseAppCompatActivity implements LocationHelper.LocationCallback,
        CityContract.CityViewListener, CityAdapter.ItemClickListener, FancyIndexer.LetterChangeListener {

    @Bind(R.id.city_list)
    PinnedHeaderListView mListView;

    @Bind(R.id.letter_list)
    FancyIndexer mLetterListView;

    @Bind(R.id.title_view)
    TitleView mTitleView;

    /**
     * Created and attached in initData; cancelled and nulled in onDestroy.
     */
    private CityPresenter presenter;
    /**
     * Set only once the location permission is granted; null means location never started, which
     * retryLocation checks.
     */
    private LocationHelper locationHelper;
    /**
     * Header row above the list holding location, hot and history cities; redrawn by the view
     * callbacks below.
     */
    private CityHeaderView headerView;
    /**
     * Rebuilt by every setupCityList call; scrollToLetter reads it through the index listener set
     * there.
     */
    private CityAdapter cityAdapter;
    private String locatedCity;
    /**
     * Being final with a constant value, it can serve as the case label in
     * onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 18;

    /**
     * Started for a result under request code 1001; the caller receives the cityId and cityName
     * extras set in finishWithCity.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CityActivity.class);
        activity.startActivityForResult(intent, 1001);
    }

    private void setupCityList(List<CityGroup.CityItem> cityList, CityGroup.CityItem locatedCity) {

        // A null list leaves the old adapter and index untouched; otherwise a new adapter replaces
        // it and the side index is rebuilt from its section titles and reset to '#', the top.
        if (cityList != null) {
            cityAdapter = new CityAdapter(this, cityList);
            cityAdapter.setItemClickListener(this);
            mListView.setAdapter(cityAdapter);
            mListView.setOnItemClickListener(itemListener);

            mLetterListView.setSections(cityAdapter.getSectionTitles());
            mLetterListView.setCurrentLetter("#");
            mLetterListView.setVisibility(View.VISIBLE);
            mLetterListView.setOnTouchLetterChangedListener(this);
        }
    }

    private void showLocationErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.hint_location_err));
        builder.setTitle(getString(R.string.hint_location_title));
        builder.setPositiveButton(getString(R.string.hint_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void requestLocation() {
        String coarse = Manifest.permission.ACCESS_COARSE_LOCATION;
        int hasLocationPermission = ContextCompat.checkSelfPermission(this, coarse);
        // Without the permission: if a rationale should be shown, only the error dialog appears
        // and nothing is requested; otherwise three permissions are requested and
        // onRequestPermissionsResult continues. With it, location starts at once.
        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, coarse)) {
                showLocationErrorDialog();
            } else {
                String[] permissions = {coarse, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};
                ActivityCompat.requestPermissions(this,
                        permissions,
                        permissionRequestCode);
            }
        } else {
            // Obtained with the application context; the callback set here is cleared in
            // onDestroy.
            locationHelper = LocationHelper.getInstance(getApplicationContext());
            //设置回调监听，监听定位状态
            locationHelper.setCallback(this);
            locationHelper.startLocation();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initData() {
        // The view is attached before loadCities because loading reads the view's context and
        // calls back into it.
        presenter = new CityPresenter();
        presenter.attachView(this);
        presenter.loadCities();
        requestLocation();
    }

    @Override
    protected void initView() {
        mListView.setFastScrollEnabled(false);
        // The header is a list row, which scrollToLetter adds to adapter positions.
        headerView = new CityHeaderView(this);
        mListView.addHeaderView(headerView);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(getString(R.string.city));
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates and drops the callback so a late fix does not reach this finished
        // activity.
        if (locationHelper != null) {
            locationHelper.stopWhenStopped();
            locationHelper.clearCallback();
        }
        if (presenter != null) {
            // Cancelling stops a running city fetch from calling back into this view.
            presenter.cancel();
            presenter = null;
        }

    }

    @Override
    protected void onErrorReload() {
        // Retries the whole load from the error view; relies on presenter still being set.
        presenter.loadCities();
    }

    @Override
    public void onLocationFailed() {
        ToastUtils.showToast(this, "定位失败");
        // A failed fix and an empty city name below both leave the header with no location.
        headerView.setLocation(null, null);
    }

    @Override
    public void onLocationReceived(double latitude, double longitude, String therb,
                                   String province, String city) {
        // therb is the city name handed to searchCities; an empty value is handled like a failed
        // fix.
        if (TextUtils.isEmpty(therb)) {
            headerView.setLocation(null, null);
        } else {
            locatedCity = therb;
            presenter.searchCities(locatedCity);
        }
    }

    // 监听listview点击事件
    private PinnedHeaderListView.OnPinnedItemClickListener itemListener = new PinnedHeaderListView.OnPinnedItemClickListener() {
        // Both handlers are empty: taps are handled by CityAdapter's per-row listener set in
        // getChildView.
        @Override
        public void onPinnedItemClick(AdapterView<?> parent, View view, int section, int position, int pinnedPosition, long id) {

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    @Override
    public void onItemClick(View view, int section, CityGroup.CityItem city) {
        // Sends CityAdapter row taps down the same path as header grid taps.
        selectCity(city);
    }

    //点击item时交互
    public void selectCity(CityGroup.CityItem city) {
        // Stores the city first; finishWithCity then reads it back as the located city.
        presenter.selectCity(city);
        finishWithCity();
    }

    // 滑动右侧字母表
    @Override
    public void scrollToLetter(String letter) {
        // '#' jumps to position 0, the top including the header. Example: a letter at adapter
        // position 12 with one header selects list position 13; -1, a letter with no cities,
        // leaves the list where it is.
        if (letter.equals("#")) {
            mListView.setSelection(0);
        } else {
            int position = cityAdapter.getPositionForLetter(letter);
            // getPositionForLetter is relative to the adapter, so the header rows are added to get a
            // list position.
            if (position != -1) {
                mListView.setSelection(position + mListView.getHeaderViewsCount());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                // Only the first result is checked, which is coarse location because it comes
                // first in the requested array; a refusal or an empty result shows the error
                // dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationHelper = LocationHelper.getInstance(getApplicationContext());
                    //设置回调监听，监听定位状态
                    locationHelper.setCallback(this);
                    locationHelper.startLocation();
                } else {
                    showLocationErrorDialog();
                }
                break;
            default:
                break;
        }
    }

    //更新当前城市名字和当前定位name
    @Override
    public void showCityList() {
        // Shows the presenter's selected city beside its located city.
        headerView.setLocation(presenter.getSelectedCity(), presenter.getLocatedCity());
    }

    @Override
    public void showHistoryCities() {
    }

    //更新热门城市、定位显示
    @Override
    public void hideLoading() {
        // Makes the header visible before filling its hot cities.
        headerView.setVisibility(View.VISIBLE);
        headerView.setHotAndLocation(presenter.getRecentCities(), presenter.getLocatedCity());
    }

    //更新城市和定位信息
    @Override
    public void showLoading() {
        setupCityList(presenter.getCityList(), presenter.getLocatedCity());
    }

    //更新历史城市和定位城市信息
    @Override
    public void refreshView() {
        headerView.setHistoryAndLocation(presenter.getCityGroups(), presenter.getLocatedCity());
    }

    //重新开始定位
    public void retryLocation() {
        // A helper exists only after permission was granted, so location restarts directly;
        // otherwise the permission check runs again.
        if (locationHelper != null) {
            locationHelper.startLocation();
        } else {
            requestLocation();
        }
    }

    public void finishWithCity() {
        // The city stored by presenter.selectCity through the repository; it must be non-null
        // here.
        CityGroup.CityItem city = presenter.getLocatedCity();
        // Posts a BaseResponseEvent under this tag before the result is set.
        EventBus.getDefault().post("event_main_activity_tag", new BaseResponseEvent());
        Bundle data = new Bundle();
        data.putInt("cityId", city.getCityId());
        data.putString("cityName", city.getCityName());
        Intent intent = new Intent();
        intent.putExtras(data);
        // RESULT_OK with cityId and cityName extras; the back button finishes without setting a
        // result.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // HookUtil gets the click before the activity finishes.
            HookUtil.hookOnClick("onClick", v);
            finish();
        }
    }
}
