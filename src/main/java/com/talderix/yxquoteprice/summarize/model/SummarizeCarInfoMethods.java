/*
 * Builds the series summary Observable through one shared instance, wrapping the service call with
 * getTokenObservable and mapping it with HttpResultFunc. There is no subscribe helper:
 * SummarizeCarPresenter subscribes the returned Observable through TokenRefresher.subscribeAll.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;

/**
 * content：车系简介方法
 */

public class SummarizeCarInfoMethods extends HttpMethods<SummarizeCarInfoService> {
    /**
     * Built eagerly at class load, and the private constructor prevents other instances.
     */
    private static SummarizeCarInfoMethods instance = new SummarizeCarInfoMethods();

    private SummarizeCarInfoMethods() {
        super(TOKEN);
    }

    public static SummarizeCarInfoMethods getInstance() {
        return instance;
    }

    public Observable getSummarizeCarInfo(int serialId) {
        return getTokenObservable(
                service.getSummarizeCarInfo(serialId)).map(new HttpResultFunc<>());
    }

}
