/*
 * Debug-only logging wrappers. Each call checks Constants.DEBUG when it runs, so
 * YXAnalyticsAgent.setDebugMode takes effect at once. The one-argument forms use TAG.
 */
package com.talderix.yxquoteprice.analytics.utils;

import android.util.Log;

import com.talderix.yxquoteprice.analytics.config.Constants;

public class LogUtil {
    public static final String TAG = "analytics LogUtil";

    public static void d(String o) {
        LogUtil.d(TAG, o);
    }

    public static void d(String tag, String o) {
        if (Constants.DEBUG) {
            Log.d(tag, o);
        }
    }

    public static void i(String o) {
        LogUtil.i(TAG, o);
    }

    public static void i(String tag, String o) {
        if (Constants.DEBUG) {
            Log.i(tag, o);
        }
    }
}
