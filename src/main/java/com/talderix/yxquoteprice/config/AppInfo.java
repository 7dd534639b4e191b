/*
 * Describes the client as source, platform and version, and toString serializes it with Gson into
 * JSON under the keys SOURCE, PLATFORM and VERSION.
 */
package com.talderix.yxquoteprice.config;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 普通参数
 ******************************************************/
public class AppInfo {
    @SerializedName("SOURCE")
    private String source = "sampleapp";
    @SerializedName("PLATFORM")
    private String platform = "android";
    @SerializedName("VERSION")
    private String version = "1.1.1";

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
