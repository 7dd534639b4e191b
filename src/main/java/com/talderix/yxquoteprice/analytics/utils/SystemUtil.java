package com.talderix.yxquoteprice.analytics.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Device facts sent with every analytics event.
 */
public class SystemUtil {

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 系统语言
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
