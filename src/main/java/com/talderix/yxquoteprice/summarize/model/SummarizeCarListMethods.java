/*
 * Builds the Observable for a series' car list through one shared instance, wrapping the service
 * call with getTokenObservable and mapping it with HttpResultFunc. Callers subscribe it
 * themselves, as SummarizeCarPresenter does with TokenRefresher.subscribeAll.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;

public class SummarizeCarListMethods extends HttpMethods<SummarizeCarListService> {
    /**
     * Built eagerly at class load, and the private constructor keeps it unique.
     */
    private static SummarizeCarListMethods instance = new SummarizeCarListMethods();

    private SummarizeCarListMethods() {
        super(TOKEN);
    }

    public static SummarizeCarListMethods getInstance() {
        return instance;
    }

    public Observable getSummarizeCarList(int serialId, boolean onlyOnSale) {
        return getTokenObservable(
                service.getSummarizeCarList(serialId, onlyOnSale)).map(new HttpResultFunc<>());
    }
}
