package com.talderix.yxquoteprice.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.talderix.yxquoteprice.app.YXQuotePriceApp;

/**
 * Settles the device id once (the splash screen calls it after asking for READ_PHONE_STATE) and
 * names the device model.
 */
public class DeviceIdHelper {

    /**
     * Stores the device id on first run: the IMEI when the phone state may be read and the system
     * gives it, else the id DeviceIdentifier already uses. A stored id is kept.
     */
    public static void initDeviceId(boolean canReadPhoneState) {
        if (DeviceIdentifier.isStored()) {
            return;
        }
        String deviceId = canReadPhoneState ? readImei(YXQuotePriceApp.getAppContext()) : null;
        if (CommonUtils.isBlankString(deviceId)) {
            deviceId = DeviceIdentifier.getDeviceId2();
        }
        DeviceIdentifier.store(deviceId);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager == null ? null : telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 and later give the IMEI to privileged apps only.
            return null;
        }
    }

    /**
     * 手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
