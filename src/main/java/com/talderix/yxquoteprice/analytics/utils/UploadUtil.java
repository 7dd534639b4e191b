/*
 * Turns hooked events into analytics requests. Each call creates a fresh AnalyticsProtocol, so its
 * parameters are a new copy of the current config. It then sets the event type, action, page and
 * path, stamps the time and sends the request.
 */
package com.talderix.yxquoteprice.analytics.utils;

import com.talderix.yxquoteprice.analytics.config.Constants;
import com.talderix.yxquoteprice.analytics.net.AnalyticsProtocol;

public class UploadUtil {



    /**
     * 补充参数，上传
     */
    public static void upload(AnalyticsProtocol protocol) {
        // Epoch milliseconds as a decimal string, taken just before sending.
        protocol.getParam().eventTime = String.valueOf(System.currentTimeMillis());
        protocol.request();
    }


    /**
     * 上传 act
     */
    public static void uploadACT(@Constants.EVENTACTION String action,String path, String page) {
        AnalyticsProtocol analyticsProtocol = new AnalyticsProtocol();

        analyticsProtocol.getParam().eventType = Constants.EVENTTYPE_ACT;
        analyticsProtocol.getParam().eventAction = action;
        analyticsProtocol.getParam().viewPath = path;
        analyticsProtocol.getParam().page = page;

        upload(analyticsProtocol);

    }

    /**
     * 上传 pv
     */
    public static void uploadPV(@Constants.PVACTION String action, String page) {
        AnalyticsProtocol analyticsProtocol = new AnalyticsProtocol();

        // PV events leave viewPath as the empty default.
        analyticsProtocol.getParam().eventType = Constants.EVENTTYPE_PV;
        analyticsProtocol.getParam().eventAction = action;
        analyticsProtocol.getParam().page = page;

        upload(analyticsProtocol);
    }

}
