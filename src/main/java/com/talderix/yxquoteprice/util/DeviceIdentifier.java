package com.talderix.yxquoteprice.util;

import android.content.Context;
import android.provider.Settings;

import com.talderix.yxquoteprice.app.YXQuotePriceApp;

import java.util.UUID;

/**
 * The device id sent with every request (header deviceIdentifier), the device report and analytics.
 */
public class DeviceIdentifier {
    static final String PREFS_NAME = "device_identifier";
    static final String KEY_DEVICE_ID = "device_id";
    private static String sDeviceId;

    /**
     * The id stored by DeviceIdHelper.initDeviceId; until one is stored, this run's ANDROID_ID (or a
     * random UUID when there is none).
     */
    public static synchronized String getDeviceId2() {
        if (sDeviceId == null) {
            Context context = YXQuotePriceApp.getAppContext();
            sDeviceId = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_DEVICE_ID, null);
            if (sDeviceId == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                sDeviceId = CommonUtils.isBlankString(androidId) ? UUID.randomUUID().toString() : androidId;
            }
        }
        return sDeviceId;
    }

    static synchronized void store(String deviceId) {
        sDeviceId = deviceId;
        YXQuotePriceApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_DEVICE_ID, deviceId).apply();
    }

    static boolean isStored() {
        return YXQuotePriceApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .contains(KEY_DEVICE_ID);
    }
}
