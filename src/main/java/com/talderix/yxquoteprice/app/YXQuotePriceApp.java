/*
 * Application entry point that installs multidex and then, in onCreate, sets up crash reporting,
 * the map SDK, hot patching, analytics, auto tracking, leak detection, a background job queue, the
 * image pipeline, placeholder drawables and the web bridge. Other code reaches the process-wide
 * instance and a weakly held context through static getters. The instance also offers a lazily
 * resolved distribution channel, a lazily created OrderForm, the JobManager and a connectivity
 * check. These values are usable only after onCreate has run, and most of the setup runs once per
 * process behind a static flag.
 */
package com.talderix.yxquoteprice.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import io.fabric.sdk.android.Fabric;

import com.baidu.mapapi.SDKInitializer;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.network.NetworkUtil;
import com.birbit.android.jobqueue.network.NetworkUtilImpl;
import com.talderix.yxquoteprice.config.AppConstants;
import com.talderix.yxquoteprice.config.OrderForm;
import com.talderix.yxquoteprice.analytics.YXAnalyticsAgent;
import com.talderix.yxquoteprice.analytics.config.YXAnalyticsConfig;
import com.talderix.yxquoteprice.analytics.utils.SystemUtil;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.ChannelUtils;
import com.talderix.yxquoteprice.util.CrashHandler;
import com.talderix.yxquoteprice.util.DeviceIdentifier;
import com.talderix.yxquoteprice.util.PlaceholderDrawables;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.webview.BridgeUtil;
import com.crashlytics.android.Crashlytics;
import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike;
import com.tracker.event.AutoTracker;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class YXQuotePriceApp extends MultiDexApplication {

    static {
        // Loads the native WebP decoder when the class is first loaded; if the library cannot be
        // linked, the error is dropped and startup continues.
        try {
            SoLoaderShim.loadLibrary("webp");
        } catch (UnsatisfiedLinkError e) {
        }
    }

    private static YXQuotePriceApp instance;
    /**
     * Static, so it survives a repeated onCreate in the same process; it is set true only at the
     * end of the guarded setup block.
     */
    private static boolean mIsConfigInit = false;
    private static WeakReference<Context> mAppContext = null;
    private static String mAppChannel = null;
    private NetworkUtil mNetworkUtil;
    private OrderForm mH5ConfigInfo;
    private static JobManager mJobManager = null;
    private ApplicationLike tinkerApplicationLike;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Makes classes in secondary dex files loadable; it belongs here because attachBaseContext
        // runs before onCreate and before any code that may touch those classes.
        MultiDex.install(this);
    }

    private void configCrashHandler() {
        if (AppConstants.debug) {
            CrashHandler.getInstance().init(getApplicationContext());
        }
    }

    /**
     * 配置JobManager
     */
    private void configureJobManager() {
        // Keeps between one and five consumer threads; the load factor of 5 sets how many waiting
        // jobs each consumer takes on before another is added, and idle consumers are kept for 30
        // seconds.
        Configuration jobConfig = new Configuration
                .Builder(this)
                .minConsumerCount(1)
                .maxConsumerCount(5)
                .loadFactor(5)
                .consumerKeepAlive(30)
                .build();
        mJobManager = new JobManager(jobConfig);
    }

    /**
     * Throws if called before onCreate assigns mAppContext, because the field starts out null.
     */
    public static Context getAppContext() {
        return mAppContext.get();
    }

    private void getCity() {

    }

    public static YXQuotePriceApp getInstance() {
        return instance;
    }

    private void init() {
        instanceManager();
        getCity();
    }

    private void initTinker() {
        tinkerApplicationLike = TinkerPatchApplicationLike.getTinkerPatchApplicationLike();
        TinkerPatch.init(tinkerApplicationLike).reflectPatchLibrary().setPatchRollbackOnScreenOff(true)
                .setPatchRestartOnSrceenOff(true)
                .setFetchPatchIntervalByHours(3);

        TinkerPatch.with().fetchPatchUpdateAndPollWithInterval();
    }

    private void initYXAnalytics() {
        YXAnalyticsAgent.setDebugMode(AppConstants.debug);
        String guid = DeviceIdentifier.getDeviceId2();
        int cityId = CityRepository.getInstance().getMyCityId();
        // A city id of 0 is replaced with the fixed default 201 before it is passed on as a
        // string.
        if (cityId == 0) {
            cityId = 201;
        }
        String version = UserManager.getInstance().readLoanUserId();
        String deviceBrand = SystemUtil.getSystemModel();
        String osVersion = "Android_" + SystemUtil.getSystemVersion();
        String language = SystemUtil.getSystemLanguage();
        String appChannel = getAppChannel();
        YXAnalyticsConfig analyticsConfig = new YXAnalyticsConfig(this, guid, "", String.valueOf(cityId), version,
                deviceBrand, osVersion, language, AppConstants.channel, appChannel, "yxcarprice");
        YXAnalyticsAgent.getInstance().init(this, analyticsConfig);
    }

    private void instanceManager() {
        TokenModel.getInstance().init(this);
        UserManager.getInstance().setContext(this);
    }

    public String getAppChannel() {
        // Debug builds always report "default"; release builds look the channel up once and reuse
        // it, retrying only while the cached value is blank.
        if (AppConstants.debug) {
            mAppChannel = "default";
        } else {
            if (StringUtils.isBlank(mAppChannel)) {
                mAppChannel = ChannelUtils.getChannel(getAppContext());
            }
        }
        return mAppChannel;
    }

    public OrderForm getH5ConfigInfo() {
        // Created on first request and reused after that.
        if (mH5ConfigInfo == null) {
            mH5ConfigInfo = new OrderForm();
        }
        return mH5ConfigInfo;
    }

    public JobManager getJobManager() {
        return mJobManager;
    }

    public void initAutoTracking() {
        AutoTracker.setChannel(getAppChannel());
        AutoTracker.setDebug(AppConstants.debug);
        AutoTracker.init(this);
    }

    public void initLeakCanary() {
        if (AppConstants.debug) {
            LeakCanary.install(this);
        }
    }

    public void initUMengAnalysis() {
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", getAppChannel(), MobclickAgent.EScenarioType.E_UM_NORMAL));
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public boolean isConnected() {
        // NetworkUtil reports 0 for no connection, so any other status counts as connected.
        return mNetworkUtil.getNetworkStatus(this) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting starts first so that failures in the later setup steps are captured.
        Fabric.with(this, new Crashlytics());
        SDKInitializer.initialize(this);//百度地图SDK初始化
        // These two are set before the setup calls because getAppChannel, used by the UMeng and
        // auto-tracking setup, reads getAppContext.
        instance = this;
        mAppContext = new WeakReference<Context>(this);
        mNetworkUtil = new NetworkUtilImpl(this);
        // Hot patching is set up on every onCreate, outside the once-per-process guard.
        initTinker();
        if (!mIsConfigInit) {
            initUMengAnalysis();
            initAutoTracking();
            initLeakCanary();
            configureJobManager();
            // RGB_565 stores 2 bytes per pixel instead of 4, so a decoded 1000x1000 image takes
            // about 2 MB rather than 4 MB; downsampling further shrinks large images.
            Fresco.initialize(this,
                    ImagePipelineConfig.newBuilder(this).setBitmapsConfig(Bitmap.Config.RGB_565).setDownsampleEnabled(true).build());
            PlaceholderDrawables.loadPlaceholders(getResources());
            // init gives UserManager its context before initYXAnalytics reads the user id from it.
            init();
            initYXAnalytics();
            BridgeUtil.init();
            mIsConfigInit = true;
        }
    }
}
