package com.talderix.yxquoteprice.util;

import android.util.Log;

import com.talderix.yxquoteprice.config.AppConstants;

/**
 * App logging: debug, info and log write only in debug builds, errors always.
 */
public class AppLog {

    public static void debug(String tag, String msg) {
        if (AppConstants.debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (AppConstants.debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        if (AppConstants.debug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
