/*
 * Runs the launch screen. When it is the task's root, it sets up the config and device-report
 * presenters, starts the config load, reports the device and asks for the phone-state permission.
 * Each permission path ends in jumpToNext, which posts a message that SplashHandler turns into
 * navigation one second later, to the guide or the main screen, followed by finish. showConfig
 * copies the loaded config into the app-wide OrderForm and adds a Domain attribute to the shared
 * cookie header. onDestroy drops the pending navigation and cancels both presenters.
 */
package com.talderix.yxquoteprice.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.config.AppConstants;
import com.talderix.yxquoteprice.config.AppInfoCookie;
import com.talderix.yxquoteprice.config.OrderForm;
import com.talderix.yxquoteprice.home.contract.ConfigContract;
import com.talderix.yxquoteprice.home.contract.ResultContract;
import com.talderix.yxquoteprice.home.data.ConfigInfo;
import com.talderix.yxquoteprice.home.presenter.ConfigPresenter;
import com.talderix.yxquoteprice.home.presenter.DeviceReportPresenter;
import com.talderix.yxquoteprice.util.AppLog;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.DeviceIdHelper;
import com.talderix.yxquoteprice.util.DeviceIdentifier;
import com.talderix.yxquoteprice.util.NetworkUtils;
import com.talderix.yxquoteprice.util.PreferenceStore;
import com.talderix.yxquoteprice.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class SplashActivity extends Activity implements ConfigContract.ConfigViewListener, ResultContract.ResultViewListener {
    /**
     * The domain from the latest config, replaced by a default when the config has none.
     */
    private String domain;
    private SplashHandler handler;
    private ConfigPresenter configPresenter = null;
    private SimpleDraweeView splashImage;//开启图片

    private static class SplashHandler extends Handler {
        private final WeakReference<SplashActivity> activityRef;
        /**
         * Filled from the weak reference once, in the constructor; navigateToNext uses it to start
         * the next screen and finish the splash.
         */
        private SplashActivity activity;

        public SplashHandler(SplashActivity t) {
            activityRef = new WeakReference<>(t);
            activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0, posted by jumpToNext, leads anywhere; other codes are ignored.
            switch (msg.what) {
                case 0:
                    navigateToNext();
                    break;
            }
        }

        /**
         * 跳转到下一个页面
         */
        public void navigateToNext() {
            // The guide preference defaults to true, so a device without the stored flag sees the
            // guide first.
            if (PreferenceStore.getInstance().getBoolean2("jump_to_guide_page_key", true)) {
                GuideActivity.start(activity);
            } else {
                MainActivity.start2(activity);
            }
            activity.finish();

        }
    }

    private DeviceReportPresenter splashPresenter = null;

    private void checkPhonePermission() {
        int phone = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE);
        if (phone != PackageManager.PERMISSION_GRANTED) {
            // When the system asks for a rationale, meaning the permission was denied before, the
            // device id is set up without the permission and the app moves on. Otherwise the
            // permission is requested with code 64, the code onRequestPermissionsResult checks
            // for.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                DeviceIdHelper.initDeviceId(false);
                jumpToNext();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 64);
            }
        } else {
            DeviceIdHelper.initDeviceId(true);
            jumpToNext();
        }
    }

    public void jumpToNext() {
        if (handler != null) {
            // A one-second delay keeps the splash on screen before the next screen starts.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
        // The config load started in onCreate is issued again here after the permission step.
        if (configPresenter != null) {
            configPresenter.attachView(this);
            configPresenter.loadConfig();
        }
    }

    @Override
    public void showConfig(ConfigInfo configInfo) {
        if (configInfo != null) {
            OrderForm orderForm = YXQuotePriceApp.getInstance().getH5ConfigInfo();
            domain = configInfo.getDomain();
            // Config values are stored through the OrderForm setters as they come in; the domain
            // fallback below affects only the cookie, not the stored value.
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
            if (StringUtils.isEmpty(domain)) {
                domain = ".talderix.com";
            }
            // The indexOf check keeps Domain from being appended twice, since the config can load
            // more than once (in onCreate and in jumpToNext).
            if (AppInfoCookie.cookieHeader.indexOf("Domain=") == -1) {
                AppInfoCookie.cookieHeader.append("Domain=").append(domain);
            }

        }
    }

    @Override
    public void showResult(Object result) {
        AppLog.info("splash", "init succ");
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public Context getContext() {
        // Presenters get this activity as their context.
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // If the app is opened while its task already has activities, this splash is not the root
        // and simply closes, leaving the existing screens. The return skips all setup, which
        // onDestroy handles through its null checks.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        splashImage = (SimpleDraweeView) findViewById(R.id.splash_img);

        if (configPresenter == null) {
            configPresenter = new ConfigPresenter();
        }

        if (splashPresenter == null) {
            splashPresenter = new DeviceReportPresenter();
        }

        if (handler == null) {
            handler = new SplashHandler(this);
        }
        configPresenter.attachView(this);
        splashPresenter.attachView(this);
        configPresenter.loadConfig();
        checkPhonePermission();
        String net = "";
        if (NetworkUtils.isNetworkConnected())
            net = NetworkUtils.getNetworkType();
        // The first argument is the MD5 hex of the MD5 hex of the device id joined to a fixed
        // string; net stays empty when no network is connected.
        splashPresenter.report(CommonUtils.md5Hex(
                CommonUtils.md5Hex(DeviceIdentifier.getDeviceId2() + "YOUR_DEVICE_SIGN_SALT")), DeviceIdentifier.getDeviceId2(), AppConstants.osVersion, AppConstants.deviceId, net);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all messages cancels the pending navigation, so a destroyed splash never starts
        // the next screen or calls finish.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (splashPresenter != null) {
            splashPresenter.cancel();
            splashPresenter = null;
        }
        if (configPresenter != null) {
            configPresenter.cancel();
            configPresenter = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so Activity's own onKeyDown handling
        // never runs on this screen.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent.onPause pairs with the onResume call below for the analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        if (64 == requestCode) {
            // An empty grantResults counts as denied. Either way the device id is set up and
            // navigation proceeds.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                DeviceIdHelper.initDeviceId(true);
            } else {
                // Permission Denied
                DeviceIdHelper.initDeviceId(false);
            }
            jumpToNext();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }
}
