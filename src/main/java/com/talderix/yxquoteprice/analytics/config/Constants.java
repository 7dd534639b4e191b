/*
 * Shared settings and event vocabulary: the request timeout, the global debug switch read by
 * LogUtil, the PV/ACT event types and the action strings that UploadUtil sends.
 */
package com.talderix.yxquoteprice.analytics.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {
    /**
     * default 15s
     */
    public static long REQ_TIMEOUT = 15 * 1000L;

    public static boolean DEBUG = false;

    /**
     * pv
     */
    public static final String EVENTTYPE_PV = "PV";

    /**
     * act
     */
    public static final String EVENTTYPE_ACT = "ACT";


    /**
     * Marker annotations placed on UploadUtil's action parameters. They have no members and do not
     * check values at run time.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface PVACTION {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EVENTACTION {
    }

    public static final String EVENTACTION_SHOW = "show";
    public static final String EVENTACTION_CLOSE = "close";
    public static final String EVENTACTION_ONCLICK = "onClick";
    public static final String EVENTACTION_ONITEMCLICK = "onItemClick";
    public static final String EVENTACTION_ONLONGCLICK = "onLongClick";
    public static final String EVENTACTION_ONTOUCH = "onTouch";
}
