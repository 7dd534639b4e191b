/*
 * Runs the main screen: five bottom tabs (new car, used car, help, owner loan, my) whose fragments
 * share one frame container. Each show method resets all tab icons, hides every fragment created
 * so far and highlights its own tab in one transaction, creating its fragment on first use. Web
 * tabs build URLs from the shared OrderForm that showConfig fills from server config. initData
 * wires the city presenter, location lookup and version check. Tagged EventBus subscriptions,
 * registered in onCreateBundle and removed in onDestroy, switch tabs and refresh pages after city,
 * login and logout changes.
 */
package com.talderix.yxquoteprice;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talderix.yxquoteprice.config.AppInfoCookie;
import com.talderix.yxquoteprice.config.OrderForm;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.chooseconditioncar.ui.CarFilterConditionActivity;
import com.talderix.yxquoteprice.chooseconditioncar.ui.CarFilterDataActivity;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.ui.CityActivity;
import com.talderix.yxquoteprice.home.contract.ConfigContract;
import com.talderix.yxquoteprice.home.contract.LoadingContract;
import com.talderix.yxquoteprice.home.data.ConfigInfo;
import com.talderix.yxquoteprice.home.presenter.ConfigPresenter;
import com.talderix.yxquoteprice.home.presenter.WarningPresenter;
import com.talderix.yxquoteprice.home.ui.NewCarFragment;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.user.contract.AppVersionContract;
import com.talderix.yxquoteprice.user.data.AppVersionBean;
import com.talderix.yxquoteprice.user.presenter.AppUpdatePresenter;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.ui.LoginValidateCodeActivity;
import com.talderix.yxquoteprice.user.ui.UserFragment;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.LocationHelper;
import com.talderix.yxquoteprice.util.PreferenceStore;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.util.UrlUtils;
import com.talderix.yxquoteprice.util.WebUrls;
import com.talderix.yxquoteprice.view.webview.ResponseCallback;
import com.talderix.yxquoteprice.view.webview.WebActionHandler;
import com.talderix.yxquoteprice.view.webview.WebActionManager;
import com.talderix.yxquoteprice.view.webview.WebViewFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面.
 */
public class MainActivity extends BaseAppCompatActivity implements LocationHelper.LocationCallback, ConfigContract.ConfigViewListener, LoadingContract.LoadingViewListener, AppVersionContract.AppVersionView {
    // 底部Tab
    private static final int TAG_NEW_CAR = 1000;
    /**
     * Tab ids stored in currentTab; only equality against them matters, and TAG_USED_CAR shares
     * 1001 with CITY_REQUEST_CODE without conflict because the latter is only compared with
     * request codes.
     */
    private static final int TAG_USED_CAR = 1001;
    private static final int TAG_MY = 1002;
    private static final int TAG_HELP_CAR = 1003;
    private static final int TAG_OWNER_LOAN = 1004;
    private static final int CITY_REQUEST_CODE = 1001;
    private static final int REQUEST_CODE_VALIDATE_CODE = 10001;
    /**
     * Fallback city id used by the help and loan URLs when CityRepository reports 0 as the city
     * id.
     */
    private static final int DEFAULT_CITY_ID = 201;
    /**
     * Fallback city name put in place of the yxbaojialocation placeholder when the stored city
     * name is blank.
     */
    private static final String DEFAULT_CITY = "beijing";

    private NewCarFragment newCarFragment;
    private WebViewFragment usedCarFragment;
    private UserFragment userFragment;
    private WebViewFragment helpFragment;
    private WebViewFragment loanFragment;
    private FragmentManager fragmentManager;
    //定位的权限
    private final int REQUEST_LOCATION_PERMISSION = 18;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; a second press
     * within 2000 ms of it exits.
     */
    private long lastBackPressTime;
    /**
     * Holds one of the TAG_ constants; each show method sets it, and back handling, error reload,
     * activity results and location callbacks read it.
     */
    private int currentTab = TAG_NEW_CAR;
    /**
     * Set to true only in initData when a city was already stored and the new car page loaded
     * there; while it stays false, location results may reload the page.
     */
    private boolean newCarLoaded = false;
    private LocationHelper locationHelper;
    /**
     * Created in initData, so the location callbacks and onDestroy rely on initData having run.
     */
    private WarningPresenter newCarPresenter;

    /**
     * The bound views below are assigned by MainActivity$$ViewBinder and set back to null when it
     * unbinds.
     */
    @Bind(R.id.main_layout)
    LinearLayout mainLayout;
    @Bind(R.id.new_car_img)
    ImageView newCarImg;
    @Bind(R.id.new_car_text)
    TextView newCarText;

    @Bind(R.id.owner_loan_img)
    ImageView mImageLoan;
    @Bind(R.id.owner_loan_text)
    TextView mLoanText;
    /**
     * Red dot on the owner loan tab, shown or hidden by updateRedHint and cleared by OnOwnerLoan.
     */
    @Bind(R.id.icon_badge)
    ImageView mIconBadge;

    @Bind(R.id.used_car_img)
    ImageView usedCarImg;
    @Bind(R.id.used_car_text)
    TextView usedCarText;
    @Bind(R.id.help_img)
    ImageView helpImg;
    @Bind(R.id.help_text)
    TextView helpText;
    @Bind(R.id.my_img)
    ImageView myImg;
    @Bind(R.id.my_text)
    TextView myText;
    /**
     * Last non-empty city name from a location result; hideLoading formats it into its dialog, so
     * it is still null there if no location has arrived.
     */
    private String city;
    /**
     * Domain from the latest config, replaced by a fixed default when empty before it is written
     * into the shared cookie header.
     */
    private String domain;
    private ConfigPresenter homePresenter = null;
    /**
     * Set by getProgressDialog; onResume skips the version re-check while it is showing.
     */
    private ProgressDialog progressDialog;
    private AppUpdatePresenter userPresenter;
    /**
     * Set through showUpdateProgress; when true, every onResume repeats the version check unless
     * the progress dialog is showing.
     */
    private boolean needsRefresh = false;

    /**
     * Starts a new MainActivity from the given activity with a plain intent, no extras or flags.
     */
    public static void start2(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // Only fragments created by an earlier show call are hidden; a null field means that tab's
        // fragment was never added.
        if (newCarFragment != null) {
            transaction.hide(newCarFragment);
        }
        if (usedCarFragment != null) {
            transaction.hide(usedCarFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
        if (loanFragment != null) {
            transaction.hide(loanFragment);
        }
        if (helpFragment != null) {
            transaction.hide(helpFragment);
        }
    }

    /**
     * 设置红点提示（当天是第一次进入开走吧模块，就会提示一次，并且隐藏该提示）
     */
    private void updateRedHint() {
        // Compares today's day of the year with the stored one. Example: stored day 120, today 120
        // and the clicked flag true hides the dot; today 121 shows it, resets the flag and stores
        // 121.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int day = c.get(Calendar.DAY_OF_YEAR);
        // The check runs only when the config's checked flag is true; otherwise the badge keeps
        // the visibility it already has.
        boolean flag = YXQuotePriceApp.getInstance().getH5ConfigInfo().isChecked();
        if(flag) {
            if (day == PreferenceStore.getInstance().getInt2("red_hint_day", -1)) {
                boolean isClicked = PreferenceStore.getInstance().getBoolean2("red_hint_clicked_already", false);
                if (isClicked) {
                    //今日已经点过了，隐藏红点
                    mIconBadge.setVisibility(View.GONE);
                } else {
                    //今日未点过，显示红点
                    mIconBadge.setVisibility(View.VISIBLE);
                }
            } else {
                //今天是新的一天，显示红点并且清理今日已点击
                mIconBadge.setVisibility(View.VISIBLE);
                PreferenceStore.getInstance().putBoolean2("red_hint_clicked_already", false);
                PreferenceStore.getInstance().putInt2("red_hint_day", day);
            }
        }
    }

    private void requestLocationPermission() {
        // Only coarse location decides the path; when it is already granted, location lookup
        // starts at once.
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            // When the rationale should be shown, no new request is made: an unset city opens the
            // picker, else the new car page reloads if it is the current tab and has not loaded
            // yet.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (newCarPresenter.isMyCityUnset()) {
                    openCitySelect();
                }else{
                    if (currentTab == TAG_NEW_CAR
                            && null != newCarFragment
                            && !newCarLoaded) {
                        newCarFragment.reloadData();
                    }
                }
            } else {
                // Storage permissions are asked for in the same dialog, but
                // onRequestPermissionsResult reads only the first result, which is coarse
                // location.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                        REQUEST_LOCATION_PERMISSION);
            }
        } else {
            // The helper is obtained with the application context; its callback points at this
            // activity until onDestroy clears it.
            locationHelper = LocationHelper.getInstance(this.getApplicationContext());
            locationHelper.setCallback(this);
            locationHelper.startLocation();
        }

    }

    //获取二手车的url
    private String getUsedCarUrl() {
        // Returns an empty string when there is no config or no used car URL, and callers then
        // leave the fragment's URL unchanged.
        String url = "";
        OrderForm orderForm = YXQuotePriceApp.getInstance().getH5ConfigInfo();
        if (orderForm == null || StringUtils.isEmpty(orderForm.getBankCard())) {
            return url;
        }
        String city = CityRepository.getInstance().getMyCityName();
        if (CommonUtils.isBlankString(city)) {
            city = DEFAULT_CITY;
        }
        url = orderForm.getBankCard();
        // Every occurrence of the placeholder becomes the city name. Example: with a blank stored
        // city, 'list/yxbaojialocation/' becomes 'list/beijing/'.
        if(url.contains("yxbaojialocation")) {
            url  = url.replace("yxbaojialocation", city);
        }
        url = UrlUtils.buildUrl(url).toString();
        return url;
    }

    //打开贷款订单页面，未登录时先登录
    private void openOrderPage() {
        // The order list URL lives in the id card slot; with no config or an empty URL nothing
        // happens.
        OrderForm orderForm = YXQuotePriceApp.getInstance().getH5ConfigInfo();
        if (orderForm != null) {
            String url = orderForm.getIdCard();
            if(!StringUtils.isEmpty(url)) {
                // Without a loan user id, the login screen opens for a result; onActivityResult
                // then notifies the loan page only if the owner loan tab is current.
                if (UserManager.getInstance().hasLoanUserId()) {
                    WebUrls.openWebPageWithTitle(this, url, getResources().getString(R.string.user_center_chedai_order), false);
                } else {
                    startActivityForResult(new Intent(getContext(), LoginValidateCodeActivity.class), REQUEST_CODE_VALIDATE_CODE);
                }
            }
        }
    }

    //获取帮助的Url
    public String getHelpUrl() {
        // Returns an empty string without side effects when the help URL is missing.
        String url = "";
        OrderForm orderForm = YXQuotePriceApp.getInstance().getH5ConfigInfo();
        if (orderForm == null || StringUtils.isEmpty(orderForm.getMobile())) {
            return url;
        }
        int cityId = CityRepository.getInstance().getMyCityId();
        if (cityId == 0) {
            cityId = DEFAULT_CITY_ID;
        }
        // Each non-empty call also registers the push user handler and the JS bridge again, so
        // calling getHelpUrl changes bridge state.
        WebUrls.registerPushUserHandler();
        registerJsBridge();
        url = orderForm.getMobile();
        // The city id is appended with '&', so the configured URL is expected to carry a query
        // already. Example: with city id 0 the suffix becomes '&CityId=201'.
        url = url + "&CityId=" + cityId;
        url = UrlUtils.buildUrl(url).toString();
        return url;
    }

    private void registerJsBridge() {
        // Handles the web page's payResultAction: 'goHome' returns to the new car tab, 'goOrder'
        // opens the loan order page, and empty or other actions are ignored.
        WebActionManager.getInstance().registerHandler("payResultAction", new WebActionHandler() {
            @Override
            public void handleAction(String action, ResponseCallback callback) {
                if (!StringUtils.isEmpty(action)) {
                    if (action.equals("goHome")) {
                        // onLoadingDataCompleted subscribes to this tag and switches to the new
                        // car tab when another tab is current.
                        EventBus.getDefault().post("event_tab_to_new_car_tag", new BaseResponseEvent());
                        // The intent carries no flags, so how it brings this screen forward
                        // depends on the activity's launch mode.
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        getContext().startActivity(intent);
                    } else if (action.equals("goOrder")) {
                        openOrderPage();
                    }
                }
            }
        });
    }

    @OnClick(R.id.new_car_layout)
    void OnNewCarCick() {
        showNewCar();
    }

    @OnClick(R.id.used_car_layout)
    void OnUsedCarCick() {
        showUsedCar();
    }

    @OnClick(R.id.help_layout)
    void OnhelpClick() {
        showHelp();
    }


    @OnClick(R.id.owner_loan_layout)
    void OnOwnerLoan() {
        // Hiding the dot also stores the clicked flag, so updateRedHint keeps it hidden for the
        // rest of the same day.
        if(mIconBadge.getVisibility() == View.VISIBLE) {
            mIconBadge.setVisibility(View.GONE);
            PreferenceStore.getInstance().putBoolean2("red_hint_clicked_already", true);
        }
        // The push user handler is registered here only for users without a loan user id.
        if(!UserManager.getInstance().hasLoanUserId()) WebUrls.registerPushUserHandler();
        showOwnerLoan();
    }

    @OnClick(R.id.my_layout)
    void OnMyCick() {
        showMy();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onLocationReceived(double longitude, double latitude, final String city, String district, String address) {
        Log.d("onLocationSuccess", "latitude:" + latitude + ", longitude:" + longitude);
        // With an empty city the picker opens only when isMyCityUnset() is true; otherwise
        // nothing happens.
        if (TextUtils.isEmpty(city)) {
            if (newCarPresenter.isMyCityUnset()) {
                openCitySelect();
            }
        } else {
            // The field is set before posting and the runnable reads the field, not the parameter,
            // so it uses whatever city is stored when it runs.
            this.city = city;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    newCarPresenter.selectCity(MainActivity.this.city);
                    // The reload happens only for the visible new car page that initData did not
                    // load; newCarLoaded is not set here, so another location result can reload
                    // again.
                    if (currentTab == TAG_NEW_CAR
                            && null != newCarFragment
                            && !newCarLoaded) {
                        newCarFragment.reloadData();
                    }
                }
            });
        }
    }

    @Override
    public void showConfig(ConfigInfo configInfo) {
        if (configInfo != null) {
            OrderForm orderForm = YXQuotePriceApp.getInstance().getH5ConfigInfo();
            // Config fields are stored in OrderForm slots. The session id holds the domain, mobile
            // holds the help page, name holds the help summary, address holds the loan calculator,
            // bank card holds used car and id card holds the order list. As in SplashActivity, the
            // remark holds the loan page and the KaiZouBa extras go to agreed, channel and checked.
            domain = configInfo.getDomain();
            orderForm.setSessionId(configInfo.getDomain());
            orderForm.setMobile(configInfo.getHelpLoan());
            orderForm.setName(configInfo.getSummaryHelpLoan());
            orderForm.setAddress(configInfo.getLoanCalc());
            orderForm.setBankCard(configInfo.getErshouche());
            orderForm.setIdCard(configInfo.getOrderList());
            orderForm.setRemark(configInfo.getKaiZouBa());
            orderForm.setAgreed(configInfo.getKaiZouBaResSwitch());
            orderForm.setChannel(configInfo.getKaiZouBaResUrl());
            orderForm.setChecked(configInfo.isKaiZouBaPointSwitch());
            // The default domain is used only for the cookie; the session id slot keeps the raw
            // value, so an empty server domain leaves hasConfigUrl false.
            if(StringUtils.isEmpty(domain)) {
                domain = ".autoprice.example";
            }
            // The Domain attribute is appended once; if the header already contains 'Domain=', a
            // later config does not change it.
            if(AppInfoCookie.cookieHeader.indexOf("Domain=") == -1) {
                AppInfoCookie.cookieHeader.append("Domain=").append(domain);
            }
            if (orderForm != null) {
                // The loan page takes the new URL only when the loan link is non-empty but reloads
                // either way; help and used car pages refresh only if their fragments exist.
                if (loanFragment != null) {
                    if(!StringUtils.isEmpty(orderForm.getRemark())) {
                        loanFragment.setUrl(UrlUtils.buildUrl(orderForm.getRemark()).toString());
                    }
                    loanFragment.reloadUrl();
                }
            }
            refreshHelpPage();
            refreshUsedCarPage();
        }
    }

    @Override
    public void showVersion(final AppVersionBean version) {

        // The forcibly value picks the dialog: 1 gives an optional update with a cancel button, 2
        // gives a dialog without cancel that the back key cannot close, and any other value shows
        // nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(version.getMessage());
        int update = version.getForcibly();
        if (update == 1) {

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The download needs write storage already granted; otherwise an error dialog
                    // appears and no permission is requested.
                    int hasPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        showStorageErrorDialog();
                        return;
                    }
                    userPresenter.downloadApk(version.getPackageUrl());
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.setCancelable(true);
            builder.show();
        } else if (update == 2) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    int hasPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        showStorageErrorDialog();
                        return;
                    }
                    userPresenter.downloadApk(version.getPackageUrl());
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Opens the car filter data screen for the given brand, series and name, always passing true
     * as the fourth argument.
     */
    public void openCarFilterData(String brandspell, int seriesspell, String name) {
        CarFilterDataActivity.startWithModule(this, brandspell, seriesspell, true,name);
    }

    @Override
    public void showUpdateProgress(boolean showprogress) {
        // Only stores the flag; onResume acts on it.
        needsRefresh = showprogress;
    }

    /**
     * 刷新帮助页面
     */
    public void refreshHelpPage() {
        // Unlike getHelpUrl, no CityId is appended here; the help URL goes through
        // WebUrls.appendParams, and nothing happens when the fragment or URL is missing.
        if(helpFragment != null) {
            OrderForm orderForm = YXQuotePriceApp.getInstance().getH5ConfigInfo();
            if(orderForm != null) {
                String url = orderForm.getMobile();
                if (!StringUtils.isEmpty(url)) {
                    url = WebUrls.appendParams(url);
                    helpFragment.setUrl(url);
                    helpFragment.reloadUrl();
                }
            }
        }
    }

    /**
     * 刷新二手车页面
     */
    public void refreshUsedCarPage() {
        if(usedCarFragment != null) {
            OrderForm orderForm = YXQuotePriceApp.getInstance().getH5ConfigInfo();
            if(orderForm != null) {
                String url = orderForm.getBankCard();
                if (!StringUtils.isEmpty(url)) {
                    // The location placeholder takes the city, as in getUsedCarUrl().
                    String cityName = CityRepository.getInstance().getMyCityName();
                    if (CommonUtils.isBlankString(cityName)) {
                        cityName = DEFAULT_CITY;
                    }
                    url = WebUrls.appendParams(url.replace("yxbaojialocation", cityName));
                    usedCarFragment.setUrl(url);
                    // Unlike the help refresh, the used car page's web state is cleared before it
                    // reloads.
                    usedCarFragment.clearWebState();
                    usedCarFragment.reloadUrl();
                }
            }
        }
    }

    /**
     * Every tab switch follows the same order: statistics events, set currentTab, reset icons,
     * hide all fragments, highlight this tab, then add or show its fragment and commit.
     */
    public void showNewCar() {
        StatisticsUtils.onEvent(this, "tab_new_car_click_event");
        StatisticsUtils.onEvent(this, "View_index");
        super.hideErrorView();
        currentTab = TAG_NEW_CAR;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        resetTabIcons();
        hideAllFragments(transaction);
        newCarImg.setImageResource(R.mipmap.bottom_new_car_pressed);
        newCarText.setTextColor(getResources().getColor(R.color.color_font_red));
        if (newCarFragment == null) {
            newCarFragment = new NewCarFragment();
            // The JS bridge is registered here only when the new car fragment is first created.
            registerJsBridge();
            transaction.add(R.id.frame, newCarFragment);
        } else {
            transaction.show(newCarFragment);
        }
        // commitAllowingStateLoss lets the switch run even after state is saved, at the cost that
        // such a change can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public void showUsedCar() {
        StatisticsUtils.onEvent(this, "tab_used_car_click_event");
        StatisticsUtils.onEvent(this, "View_usedcar");
        super.hideErrorView();
        currentTab = TAG_USED_CAR;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        resetTabIcons();
        hideAllFragments(transaction);
        //判断后台配置是否已加载
        if (!hasConfigUrl()) {
            loadHomeData();
        }
        usedCarImg.setImageResource(R.mipmap.bottom_used_car_pressed);
        usedCarText.setTextColor(getResources().getColor(R.color.color_font_red));
        if (usedCarFragment == null) {
            usedCarFragment = new WebViewFragment();
            usedCarFragment.setTitle(YXQuotePriceApp.getAppContext().getString(R.string.main_used_car));
            // With no config yet, the fragment is added without a URL; showConfig's refresh
            // supplies it later.
            String url = getUsedCarUrl();
            if(!TextUtils.isEmpty(url)) {
                usedCarFragment.setUrl(url);
            }
            WebUrls.registerPushUserHandler();
            registerJsBridge();
            transaction.add(R.id.frame, usedCarFragment);
        } else {
            transaction.show(usedCarFragment);
            // Each return to this tab rebuilds the URL from the current city and reloads the page.
            String url = getUsedCarUrl();
            if(!TextUtils.isEmpty(url)) {
                usedCarFragment.setUrl(url);
            }
            usedCarFragment.reloadUrl();
        }
        transaction.commitAllowingStateLoss();
    }

    public void showOwnerLoan() {
        StatisticsUtils.onEvent(this, "tab_kai_zou_ba_click");
        currentTab = TAG_OWNER_LOAN;
        if (!hasConfigUrl()) {
            loadHomeData();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        resetTabIcons();
        hideAllFragments(transaction);
        mImageLoan.setImageResource(R.mipmap.bottom_owner_loan_pressed);
        mLoanText.setTextColor(getResources().getColor(R.color.color_font_red));

        // The loan fragment is configured once; later visits only show it, and showConfig is what
        // reloads it.
        if (loanFragment == null) {
            loanFragment = new WebViewFragment();
            loanFragment.setSupportsUpload(true);
            loanFragment.setTitle(YXQuotePriceApp.getAppContext().getString(R.string.main_owner_loan));
            OrderForm orderForm = YXQuotePriceApp.getInstance().getH5ConfigInfo();
            int cityId = CityRepository.getInstance().getMyCityId();
            if (cityId == 0) {
                cityId = DEFAULT_CITY_ID;
            }
            String url;
            // Without a configured loan link, a fixed fallback URL is used; in both cases the city
            // id is appended, so a city id of 0 gives '&CityId=201'.
            if(orderForm == null || StringUtils.isEmpty(orderForm.getRemark())) {
                url = "http://i.m.autoprice.example/Jump?ReturnUrl=http%3A%2F%2Fm.autoprice.example%2FLease%2Fyxbaojialocation%2F%3FHidetype%3D7%26channel%3D1063%26source%3D1187%26from%3D2250&CityId=" + cityId;
            } else {
                url = orderForm.getRemark() + "&CityId=" + cityId;
            }
            if(!StringUtils.isEmpty(url)) {
                loanFragment.setUrl(UrlUtils.buildUrl(url).toString());
            }
            transaction.add(R.id.frame, loanFragment);
        } else {
            transaction.show(loanFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public void showHelp() {
        StatisticsUtils.onEvent(this, "tab_help_loan_click_event");
        StatisticsUtils.onEvent(this, "View_loanForU");
        currentTab = TAG_HELP_CAR;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        resetTabIcons();
        hideAllFragments(transaction);
        //判断后台配置是否已加载
        if (!hasConfigUrl()) {
            loadHomeData();
        }
        helpImg.setImageResource(R.mipmap.bottom_help_pressed);
        helpText.setTextColor(getResources().getColor(R.color.color_font_red));
        // Follows the used car pattern: the first visit adds the fragment, and later visits
        // rebuild the URL with getHelpUrl and reload.
        if (helpFragment == null) {
            helpFragment = new WebViewFragment();
            helpFragment.setTitle(YXQuotePriceApp.getAppContext().getString(R.string.main_help));
            String url = getHelpUrl();
            if (!TextUtils.isEmpty(url)) {
                helpFragment.setUrl(url);
            }
            WebUrls.registerPushUserHandler();
            registerJsBridge();
            transaction.add(R.id.frame, helpFragment);
        } else {
            transaction.show(helpFragment);
            //刷新
            String url = getHelpUrl();
            if (!TextUtils.isEmpty(url)) {
                helpFragment.setUrl(url);
            }
            helpFragment.reloadUrl();
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    public void showMy() {
        StatisticsUtils.onEvent(this, "tab_my_click_event");
        StatisticsUtils.onEvent(this, "View_mine");
        super.hideErrorView();
        currentTab = TAG_MY;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        resetTabIcons();
        hideAllFragments(transaction);
        myImg.setImageResource(R.mipmap.bottom_my_disable);
        myText.setTextColor(getResources().getColor(R.color.color_font_red));
        if (userFragment == null) {
            userFragment = new UserFragment();
            transaction.add(R.id.frame, userFragment);
        } else {
            transaction.show(userFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Sets all five tabs to their normal icon and text color; the calling show method then
     * highlights one.
     */
    public void resetTabIcons() {
        newCarImg.setImageResource(R.mipmap.bottom_new_car_normal);
        newCarText.setTextColor(getResources().getColor(R.color.color_font_main_bottom_normal));

        mImageLoan.setImageResource(R.mipmap.bottom_owner_loan_normal);
        mLoanText.setTextColor(getResources().getColor(R.color.color_font_main_bottom_normal));

        usedCarImg.setImageResource(R.mipmap.bottom_used_car_normal);
        usedCarText.setTextColor(getResources().getColor(R.color.color_font_main_bottom_normal));
        helpImg.setImageResource(R.mipmap.bottom_help_normal);
        helpText.setTextColor(getResources().getColor(R.color.color_font_main_bottom_normal));
        myImg.setImageResource(R.mipmap.bottom_my_normal);
        myText.setTextColor(getResources().getColor(R.color.color_font_main_bottom_normal));
    }

    @Override
    protected void initData() {
        //new car
        newCarPresenter = new WarningPresenter();
        newCarPresenter.attachView(this);
        // When isMyCityUnset() is true, newCarLoaded stays false and location or the city picker
        // triggers the first reload. Otherwise the data loads now and is marked as loaded, so
        // location callbacks do not reload it again.
        if (newCarPresenter.isMyCityUnset()) {
            newCarLoaded = false;
        }else{
            if (currentTab == TAG_NEW_CAR
                    && null != newCarFragment) {
                    newCarLoaded = true;
                newCarFragment.reloadData();
            }
        }
        //request location permission
        requestLocationPermission();
        //检查版本更新
        userPresenter = new AppUpdatePresenter();
        userPresenter.attachView(this);
        // The current app version name is sent to the presenter; a newer version is reported back
        // through showVersion.
        userPresenter.checkVersion(CommonUtils.getAppVersionName(YXQuotePriceApp.getAppContext()));
    }

    @Override
    protected void initView() {
        // fragmentManager must be set here before any show method runs.
        fragmentManager = getSupportFragmentManager();
        // Showing help, used car and then new car adds all three fragments, each hiding the
        // previous, so new car ends visible and currentTab is TAG_NEW_CAR. These calls also fire
        // their statistics events and, without config, start loadHomeData twice.
        showHelp();
        showUsedCar();
        showNewCar();

        updateRedHint();
    }

    public void openFilterCondition() {
        CarFilterConditionActivity.start(this);
    }

    public void openCitySelect() {
        CityActivity.launch(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                // Only the first result, coarse location, is checked; on denial with a city
                // already set, nothing further happens here.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationHelper = LocationHelper.getInstance(this.getApplicationContext());
                    locationHelper.setCallback(this);
                    locationHelper.startLocation();
                } else {
                    if (newCarPresenter.isMyCityUnset()) {
                        openCitySelect();
                    }
                }
                break;
        }
    }

    @Override
    public void onLocationFailed() {
        // With an unset city the picker opens; otherwise the new car page reloads on the main
        // thread if it exists and was not loaded in initData, whatever tab is current.
        if (newCarPresenter.isMyCityUnset()) {
            openCitySelect();
        }else{
            if (null != newCarFragment && !newCarLoaded) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newCarFragment.reloadData();
                    }
                });
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Called through the loading view interface; shows a dialog offering the located city,
        // formatted into the message and the positive button.
        AlertDialog.Builder hintDialog = new AlertDialog.Builder(this);
        hintDialog.setMessage(String.format(getString(R.string.hint_location), city));
        hintDialog.setTitle(getString(R.string.hint_location_title));
        hintDialog.setPositiveButton(String.format(getString(R.string.hint_location_ok), city),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming loads the current city in the presenter, reloads the new car
                        // page with its name and refreshes the used car and help pages.
                        newCarPresenter.loadCurrentCity();
                        if (newCarFragment != null) {
                            newCarFragment.setCityAndReload(newCarPresenter.getCurrentCity().getCityName());
                        }
                        //刷新二手车页面
                        refreshUsedCarPage();
                        //刷新帮助页面
                        refreshHelpPage();
                    }
                });
        hintDialog.setNegativeButton(getString(R.string.hint_location_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        hintDialog.create().show();
    }

    public void loadHomeData() {
        // The presenter is created once and attached on every call, so each call sends a new
        // config request; the result arrives in showConfig.
        if (homePresenter == null) {
            homePresenter = new ConfigPresenter();
        }
        homePresenter.attachView(this);
        homePresenter.loadConfig();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results skip the city and login handling.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == CITY_REQUEST_CODE
                    && resultCode == Activity.RESULT_OK) {
                // The city name comes from the result intent's cityName extra; an empty name
                // leaves the page as it is.
                if (newCarFragment != null && !StringUtils.isEmpty(data.getStringExtra("cityName"))) {
                    newCarFragment.setCityAndReload(data.getStringExtra("cityName"));
                }
            }
            if (requestCode == REQUEST_CODE_VALIDATE_CODE && currentTab == TAG_OWNER_LOAN) {
                if (loanFragment != null) {
                    // After the login screen returns, the loan page's JS nativeCallback receives a
                    // closeLogin message, but only when the loan tab is current.
                    loanFragment.loadUrl2("javascript:nativeCallback('{type:\"closeLogin\"}')");
                }
            }
        }
        // The user fragment receives every result, including cancelled ones and request codes
        // handled above; the loan page's file chooser takes its gallery and camera results.
        if (userFragment != null) {
            userFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (loanFragment != null) {
            loanFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 切换到新车页.
     */
    @Subscribe(tag = "event_to_new_car_tag", threadMode = ThreadMode.MainThread)
    public void onApplicationOrderCompleted(BaseResponseEvent responseEvent) {
        // Same action as onLoadingDataCompleted under a different event tag.
        if (currentTab != TAG_NEW_CAR) {
            showNewCar();
        }
    }

    /**
     * 城市变化后刷新页面.
     */
    @Subscribe(tag = "event_main_activity_tag", threadMode = ThreadMode.MainThread)
    public void onCityChangeCompleted(BaseResponseEvent responseEvent) {
        // Reloads the new car page with the stored city, then refreshes the help and used car
        // pages from config.
        if (newCarFragment != null) {
            newCarFragment.setCityAndReload(CityRepository.getInstance().getMyCity().getCityName());
        }

        //刷新帮我贷
        refreshHelpPage();
        refreshUsedCarPage();
    }

    @Subscribe(tag = "event_webview_close", threadMode = ThreadMode.MainThread)
    public void onCloseWebview(BaseResponseEvent responseEvent) {
        // The closed page released the manager; errorAction of the tab pages acts through this screen again.
        WebActionManager.getInstance().init();
        // Binds the web action manager to this activity again and re-registers the push handler
        // and JS bridge.
        WebActionManager.getInstance().bindContext(this);
        WebUrls.registerPushUserHandler();
        registerJsBridge();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off on this screen, so a swipe gesture cannot close it.
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setDisallowInterceptTouchEvent(true);
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy; the @Subscribe methods receive
        // events only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location and clears its callback, so the helper no longer calls into this
        // activity.
        if (locationHelper != null) {
            locationHelper.stopWhenStopped();
            locationHelper.clearCallback();
        }
        newCarPresenter.cancel();
        EventBus.getDefault().unregister(this);
        WebActionManager.getInstance().release();
    }

    @Override
    protected void onErrorReload() {
        // The new car page always reloads; when config is missing it is requested again, otherwise
        // only the current web tab reloads, and the new car and my tabs have no case.
        if (newCarFragment != null) {
            newCarFragment.loadData();
        }
        if (!hasConfigUrl()) {
            loadHomeData();
        } else {
            switch (currentTab) {
                case TAG_OWNER_LOAN:
                    if (loanFragment != null) {
                        loanFragment.reload();
                    }
                    break;
                case TAG_HELP_CAR:
                    if (helpFragment != null) {
                        helpFragment.reload();
                    }
                    break;
                case TAG_USED_CAR:
                    if (usedCarFragment != null) {
                        usedCarFragment.reload();
                    }
                    break;
            }
        }
    }

    /**
     * 我的Fragment显示
     */
    @Subscribe(tag = "event_go_my_fragment_tag", threadMode = ThreadMode.MainThread)
    public void onGoMyFargmentChangeCompleted(BaseResponseEvent responseEvent) {
        showMy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Web tabs get the back key first, so their onBackKeyPressed can consume it; the new car
        // and my tabs go straight to the exit check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //是否处理
            boolean flag = false;
            //得到当前Tab位置
            if (currentTab == TAG_HELP_CAR) {
                if (helpFragment != null) {
                    flag = helpFragment.onBackKeyPressed(keyCode, event);
                }
            } else if (currentTab == TAG_USED_CAR) {
                if (usedCarFragment != null) {
                    flag = usedCarFragment.onBackKeyPressed(keyCode, event);
                }
            } else if (currentTab == TAG_OWNER_LOAN) {
                if (loanFragment != null) {
                    flag = loanFragment.onBackKeyPressed(keyCode, event);
                }
            }
            if (!flag) {
                // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500
                // is 1500 ms later, within 2000, so the app finishes and the process exits; a
                // press at 12500 would show the toast again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    lastBackPressTime = System.currentTimeMillis();
                    ToastUtils.showToast(MainActivity.this, "再按一次退出");
                } else {
                    finish();
                    com.tracker.event.AutoTracker.init(YXQuotePriceApp.getAppContext());
                    System.exit(0);
                }
            }
        }
        // Returns false in every case without calling super.onKeyDown.
        return false;
    }


    /**
     * 切换到新车页.
     */
    @Subscribe(tag = "event_tab_to_new_car_tag", threadMode = ThreadMode.MainThread)
    public void onLoadingDataCompleted(BaseResponseEvent responseEvent) {
        // Switches tabs only when needed, so the event does nothing while the new car tab is
        // current.
        if (currentTab != TAG_NEW_CAR) {
            showNewCar();
        }
    }

    /**
     * 登录状态变化后刷新用户页和车贷页.
     */
    @Subscribe(tag = "event_main_activity_login_tag", threadMode = ThreadMode.MainThread)
    public void onLoginChangeCompleted(BaseResponseEvent responseEvent) {
        // Reloads user data and lets the loan page rebuild its token URL after a login change.
        if (userFragment != null) {
            userFragment.loadUser();
        }

        if(loanFragment != null) {
            loanFragment.loadTokenUrl();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics agent's onPause and onResume calls are paired with the activity lifecycle
        // for session statistics.
        MobclickAgent.onPause(this);
    }

    /**
     * 退出登录后刷新页面
     */
    @Subscribe(tag = "event_main_activity_quit_tag", threadMode = ThreadMode.MainThread)
    public void onQuitChangeCompleted(BaseResponseEvent responseEvent) {
        if (helpFragment != null) {
        }
        // After logout the user page redraws its views, and the used car and loan pages strip the
        // loan user parameter from their URLs.
        if (userFragment != null) {
            userFragment.refreshChildViews();
        }
        //修改二手车的url
        if(usedCarFragment != null) {
            usedCarFragment.stripLoanUserParam();
        }
        //修改贷款的url
        if(loanFragment != null) {
            loanFragment.stripLoanUserParam();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The version check repeats on every resume while needsRefresh is true, unless a progress
        // dialog is currently showing.
        if (needsRefresh && (progressDialog == null || !progressDialog.isShowing())) {
            userPresenter.checkVersion(CommonUtils.getAppVersionName(YXQuotePriceApp.getAppContext()));
        }
    }

    @Subscribe(tag = "event_main_user_update_tag", threadMode = ThreadMode.MainThread)
    public void onUserUpdateCompleted(BaseResponseEvent responseEvent) {
        if (userFragment != null) {
            userFragment.loadUser();
        }
    }

    @Subscribe(tag = "event_main_activity_warning_message_tag", threadMode = ThreadMode.MainThread)
    public void onWarningMessageChangeCompleted(BaseResponseEvent responseEvent) {
        // Events without an error code or message are ignored, so the presenter only sees complete
        // warnings.
        if (responseEvent == null || responseEvent.getErrorCode() == null || responseEvent.getMessage() == null) {
            return;
        }
        newCarPresenter.loadWarning(responseEvent.getErrorCode(), responseEvent.getMessage());
    }

    /**
     * 判断是否加载了后台配置的参数
     *
     * @return true 加载过 false 没有加载过
     */
    public boolean hasConfigUrl() {
        // Reads the session id slot that showConfig fills with the domain; a non-empty value means
        // config has been loaded.
        return !StringUtils.isEmpty(YXQuotePriceApp.getInstance().getH5ConfigInfo().getSessionId());
    }

    /**
     * 提示没有存储权限
     */
    private void showStorageErrorDialog() {
        // Shown when an update download is confirmed without storage permission; the OK button
        // only dismisses it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(getString(R.string.hint_file_err));
        dialog.setTitle(getString(R.string.hint_location_title));
        dialog.setPositiveButton(getString(R.string.hint_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    @Override
    public ProgressDialog getProgressDialog() {

        // Each call creates and shows a new non-cancelable horizontal progress dialog and stores
        // it, so onResume can see whether it is showing.
        progressDialog = new ProgressDialog(this);// 创建进度条对话框
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.update_title);// 设置进度条对话框标题
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置对话框风格
        String message = getResources().getString(R.string.update_message);
        progressDialog.setMessage(message);// 设置对话框消息

        progressDialog.show();
        return progressDialog;
    }

    @Subscribe(tag = "event_reload_user_fragment", threadMode = ThreadMode.MainThread)
    public void refreshLoginStatus(BaseResponseEvent responseEvent) {
        if (userFragment != null) {
            userFragment.loadUser();
        }
    }

    /**
     * Does not call super, so nothing, including the fragments' state, is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
