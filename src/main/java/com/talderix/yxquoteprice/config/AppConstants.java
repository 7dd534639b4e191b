/*
 * Holds app-wide values computed once when the class loads: the OS release, the app version name,
 * the device model and a cache size.
 */
package com.talderix.yxquoteprice.config;

import android.os.Build;

import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.DeviceIdHelper;

/******************************************************
 * 应用参数
 ******************************************************/
public class AppConstants {
    public static boolean debug = false;
    public static Boolean enabled = true;
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * A quarter of the heap limit; for example, 268435456 bytes gives 67108864.
     */
    public static final int cacheSize = maxMemory / 4;

    public static final String osVersion = Build.VERSION.RELEASE;
    /**
     * Set from the app's version name, not a distribution channel.
     */
    public static final String channel = CommonUtils.getAppVersionName(YXQuotePriceApp.getInstance());
    public static final String deviceId = DeviceIdHelper.getDeviceModel();

}
