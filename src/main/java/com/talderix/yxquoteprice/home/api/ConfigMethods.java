/*
 * Eager singleton that fetches the dynamic configuration through ConfigService.
 * getConfigObservable maps the BaseHttpResult through HttpResultFunc. getConfig hands that
 * Observable and the caller's Subscriber to toSubscribe, so a caller can either subscribe itself
 * or let the inherited helper do it.
 */
package com.talderix.yxquoteprice.home.api;

import com.talderix.yxquoteprice.home.data.ConfigInfo;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class ConfigMethods extends HttpMethods<ConfigService> {
    private static ConfigMethods INSTANCE = new ConfigMethods();

    private ConfigMethods() {
        super(ConfigMethods.DEFAULT);
    }

    public static ConfigMethods getInstance() {
        return INSTANCE;
    }

    public void getConfig(Subscriber<ConfigInfo> subscriber) {
        toSubscribe(getConfigObservable(), subscriber);
    }

    public Observable getConfigObservable() {
        return service.getDynamicConfig().map(new HttpResultFunc());
    }
}
