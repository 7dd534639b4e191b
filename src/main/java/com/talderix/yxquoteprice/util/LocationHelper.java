/*
 * Wraps the location SDK's LocationClient as an app-wide singleton that fetches a position fix and
 * reports it through a registered callback. The client is configured once in the constructor and
 * registers this object as its listener. startLocation begins a fix; onReceiveLocation then
 * validates it, passes the coordinates and address parts to the callback, and stops the client on
 * success. setCallback must be called before the result arrives, or the result is not delivered.
 */
package com.talderix.yxquoteprice.util;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper implements BDLocationListener {
    private static volatile LocationHelper instance = null;
    private LocationClient locationClient;
    private LocationCallback callback;

    private LocationHelper(Application app) {
        locationClient = new LocationClient(app);
        LocationClientOption option = createLocationOption();
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(this);
    }

    /**
     * The Application passed in is used only on the first call; later calls return the existing
     * instance whatever argument they pass.
     */
    public static LocationHelper getInstance(Application app) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(app);
                }
            }
        }
        return instance;
    }

    private LocationClientOption createLocationOption() {
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式为低功耗
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        // 设置返回定位结果是百度经纬度
        option.setCoorType("bd09ll");
        // 设置是否打开gps进行定位
        option.setOpenGps(true);
        // 设置需要地址信息
        option.setIsNeedAddress(true);
        // 设置需要设备方向
        option.setNeedDeviceDirect(true);
        return option;
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void startLocation() {
        AppLog.debug("EasyLocationUtil", "start()");
        if (locationClient != null) {
            locationClient.start();
            locationClient.requestLocation();
        }
    }

    public void stopLocation() {
        AppLog.debug("EasyLocationUtil", "stop()");
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    public void stopWhenStopped() {
        AppLog.debug("EasyLocationUtil", "onStop()");
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        try {
            if (callback != null) {
                // A null location, an empty city or an empty province each count as failure; only
                // the address string is optional and becomes empty when null.
                if (location == null) {
                    callback.onLocationFailed();
                    return;
                }

                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                String city = location.getCity();
                String province = location.getProvince();

                if (TextUtils.isEmpty(city)) {
                    callback.onLocationFailed();
                    return;
                }

                if (TextUtils.isEmpty(province)) {
                    callback.onLocationFailed();
                    return;
                }

                String street = location.getAddrStr();
                if (street == null) {
                    street = "";
                }
                callback.onLocationReceived(longitude, latitude, city, province, street);
            }
            // Reached after a successful report and when no callback is set. The failure branches
            // return before this line, so after a failure the client keeps running until
            // stopLocation is called.
            stopLocation();
        } catch (Exception e) {
            // Any exception from the callback or the SDK is printed and swallowed, so it never
            // propagates back into the location SDK.
            e.printStackTrace();
        }
    }

    /**
     * Required by the listener interface; hotspot messages are ignored.
     */
    @Override
    public void onConnectHotSpotMessage(String s, int i) {
    }

    public interface LocationCallback {
        void onLocationReceived(double longitude, double latitude, String city, String role_province, String street);
        void onLocationFailed();
    }
}
