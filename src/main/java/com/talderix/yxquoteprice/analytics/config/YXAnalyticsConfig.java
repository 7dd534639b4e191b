/*
 * Carries the device, user and app attributes that AnalyticsProtocol copies into each event it
 * builds. The constructor sets every field, and setUserId can change userId later. Each event
 * copies the config when its parameters are first built, so a new userId appears only on events
 * created afterwards.
 */
package com.talderix.yxquoteprice.analytics.config;

import android.app.Application;

public class YXAnalyticsConfig {
    private Application app;

    public Application getApp() {
        return app;
    }


    /**
     * These empty defaults are overwritten by the constructor, so a null argument stays null. Gson
     * by default leaves null fields out of the JSON.
     */
    private String deviceId = "";
    private String clientIp = "";
    private String cityId = "";
    private String userId = "";
    private String deviceModel = "";
    private String os = "";
    private String language = "";
    private String versionName = "";
    private String appChannel = "";
    private String appName = "";

    public String getDeviceId() {
        return deviceId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getCityId() {
        return cityId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOs() {
        return os;
    }

    public String getLanguage() {
        return language;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppName() {
        return appName;
    }

    public YXAnalyticsConfig(Application application, String deviceId, String clientIp, String cityId, String userId, String deviceModel, String os, String language, String versionName, String appChannel, String appName) {
        this.app = application;
        this.deviceId = deviceId;
        this.clientIp = clientIp;
        this.cityId = cityId;
        this.userId = userId;
        this.deviceModel = deviceModel;
        this.os = os;
        this.language = language;
        this.versionName = versionName;
        this.appChannel = appChannel;
        this.appName = appName;
    }


    /**
     * Empty or "0" is sent as an empty userId, because AnalyticsProtocol.initParam maps both to
     * "".
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
