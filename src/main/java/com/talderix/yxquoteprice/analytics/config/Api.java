/*
 * Builds the analytics endpoint from a system property once, at class load, so later changes to
 * BASE_API_URL never reach ANALYTICS.
 */
package com.talderix.yxquoteprice.analytics.config;

public class Api {

    public static String BASE_API_URL = System.getProperty("yx.analytics.base", "http://203.0.113.14");

    public final static String ANALYTICS = BASE_API_URL + "/app";


}
