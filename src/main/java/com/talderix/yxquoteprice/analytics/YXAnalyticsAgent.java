package com.talderix.yxquoteprice.analytics;

import android.app.Application;

import com.talderix.yxquoteprice.analytics.config.Constants;
import com.talderix.yxquoteprice.analytics.config.YXAnalyticsConfig;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;

import d.w;

import java.util.concurrent.TimeUnit;

public class YXAnalyticsAgent {
    private w mClient;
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

    public static void setDebugMode(boolean isDebug) {
        Constants.DEBUG = isDebug;
    }

    public w getClient() {
        return mClient;
    }

    public YXAnalyticsConfig getConfig() {
        return mConfig;
    }

    public synchronized void init(Application application, YXAnalyticsConfig config) {
        if (mClient == null) {
            this.mConfig = config;
            HookUtil.registerPvAnalytics(application);
            mClient = new w.a_2()
                    .a(Constants.REQ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .c(Constants.REQ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .b(Constants.REQ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .a();
        }
    }


}
