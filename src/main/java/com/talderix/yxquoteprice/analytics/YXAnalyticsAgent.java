/*
 * Holds the process-wide analytics state: one lazily created agent that owns the shared OkHttp
 * client and the YXAnalyticsConfig. init stores the config, registers the page-view lifecycle
 * callbacks and builds the client. Request and event code later read both back through
 * getInstance(). Until init has run, getClient() returns null and requests are skipped.
 */
package com.talderix.yxquoteprice.analytics;

import android.app.Application;

import com.talderix.yxquoteprice.analytics.config.Constants;
import com.talderix.yxquoteprice.analytics.config.YXAnalyticsConfig;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class YXAnalyticsAgent {
    private OkHttpClient mClient;
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile YXAnalyticsAgent mInstance = null;
    private YXAnalyticsConfig mConfig;

    private YXAnalyticsAgent() {
    }

    public static YXAnalyticsAgent getInstance() {
        if (null == mInstance) {
            synchronized (YXAnalyticsAgent.class) {
                if (null == mInstance) {
                    mInstance = new YXAnalyticsAgent();
                }
            }
        }
        return mInstance;
    }

    /**
     * Static and usable before init; it flips the global switch that every LogUtil call checks.
     */
    public static void setDebugMode(boolean isDebug) {
        Constants.DEBUG = isDebug;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public YXAnalyticsConfig getConfig() {
        return mConfig;
    }

    /**
     * Only the first call takes effect. Once mClient is set, later calls are ignored, even with a
     * different config or application. The config is stored before the callbacks are registered,
     * so page-view events built from them can read it. Timeouts are read from
     * Constants.REQ_TIMEOUT at build time, 15000 ms by default.
     */
    public synchronized void init(Application application, YXAnalyticsConfig config) {
        if (mClient == null) {
            this.mConfig = config;
            HookUtil.registerPvAnalytics(application);
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(Constants.REQ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(Constants.REQ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(Constants.REQ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        }
    }


}
