/*
 * Builds once, at class load, a cookie string named YiXinAppInfo whose value is AppInfo's JSON,
 * set for path /.
 */
package com.talderix.yxquoteprice.config;

public class AppInfoCookie {
    public static final StringBuilder cookieHeader = ( new StringBuilder())
            .append("YiXinAppInfo=").append(new AppInfo().toString()).append(";")
            .append("expires=Sat, 05-Sep-2100 03:20:00 GMT;Max-Age=31536000;").append("Path=").append("/")
            .append(";");
}
