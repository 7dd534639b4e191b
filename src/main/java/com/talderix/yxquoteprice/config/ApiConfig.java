/*
 * Holds the API base URL, overridable via the yx.api.base system property.
 */
package com.talderix.yxquoteprice.config;

/**
 * api配置
 */
public class ApiConfig {
    public static String baseUrl = System.getProperty("yx.api.base", "https://service.example");
}
