/*
 * Defines the analytics request: a JSON POST to Api.ANALYTICS whose body is a Param filled from
 * the agent's config. BaseProtocol calls initParam, initUrl and initResult lazily. UploadUtil then
 * fills the event fields on the Param and sends it.
 */
package com.talderix.yxquoteprice.analytics.net;

import android.text.TextUtils;

import com.talderix.yxquoteprice.analytics.YXAnalyticsAgent;
import com.talderix.yxquoteprice.analytics.config.Api;
import com.talderix.yxquoteprice.analytics.config.YXAnalyticsConfig;
import com.talderix.yxquoteprice.analytics.net.base.BaseParam;
import com.talderix.yxquoteprice.analytics.net.base.BaseProtocol;
import com.talderix.yxquoteprice.analytics.net.base.BaseResult;

public class AnalyticsProtocol extends BaseProtocol<AnalyticsProtocol.Param, AnalyticsProtocol.Result> {


    @Override
    protected Param initParam() {
        Param param = new Param();
        // Requires YXAnalyticsAgent.init to have run first, since the config is used without a
        // null check.
        YXAnalyticsConfig config = YXAnalyticsAgent.getInstance().getConfig();

        param.appChannel = config.getAppChannel();
        param.appName = config.getAppName();
        param.cityId = config.getCityId();
        param.clientIp = config.getClientIp();
        param.deviceId = config.getDeviceId();
        param.deviceModel = config.getDeviceModel();
        param.language = config.getLanguage();
        param.os = config.getOs();

        String userId = config.getUserId();
        // Null, empty and "0" user ids all become "". For example, "0" gives "" and "8812" stays
        // "8812".
        param.userId = TextUtils.isEmpty(userId) || "0".equals(userId) ? "" : userId;
        param.versionName = config.getVersionName();
        return param;
    }

    @Override
    protected String initUrl() {
        return Api.ANALYTICS;
    }

    @Override
    protected Result initResult() {
        return new Result();
    }

    /**
     * Empty; the response body is never parsed into it.
     */
    public static class Result extends BaseResult {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Gson serializes these public fields by name, so renaming one changes the JSON key the server
     * receives. eventTime, eventType, eventAction, viewPath and page stay empty here and are
     * filled by UploadUtil.
     */
    public static class Param extends BaseParam {
        private static final long serialVersionUID = 1L;


        public String deviceId = "";
        public String clientIp = "";
        public String cityId = "";
        public String userId = "";
        public String deviceModel = "";
        public String os = "";
        public String language = "";
        public String eventTime = "";
        public String eventType = "";
        public String eventAction = "";
        public String versionName = "";

        public String viewPath = "";
        public String page = "";


        public String appChannel = "";
        public String appName = "";


    }

}
