/*
 * Singleton that sends the budget base info request through the BudgetApi service supplied by
 * HttpMethods, maps the wrapped result with HttpResultFunc and hands the Observable to toSubscribe
 * together with the caller's subscriber.
 */
package com.talderix.yxquoteprice.chooseconditioncar.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;

import rx.Observable;
import rx.Subscriber;

public class BudgetBaseInfoMethods extends HttpMethods<BudgetApi> {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static BudgetBaseInfoMethods instance = new BudgetBaseInfoMethods();

    /**
     * 构造
     */
    private BudgetBaseInfoMethods() {
        super(HttpMethods.DEFAULT);
    }

    public static BudgetBaseInfoMethods getInstance() {
        return instance;
    }

    public void fetchBudgetBaseInfo(Subscriber<BudgetBaseInfo> subscriber) {
        toSubscribe(getBaseInfoObservable(), subscriber);
    }

    public Observable getBaseInfoObservable() {
        return service.fetchBaseInfo().map(new HttpMethods.HttpResultFunc<>());
    }
}
