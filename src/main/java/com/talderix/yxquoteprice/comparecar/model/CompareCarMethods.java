/*
 * Singleton client for the car comparison request. compareObservable builds the call through
 * getTokenObservable and unwraps the BaseHttpResult reply to its string payload with
 * HttpResultFunc. compare then hands that observable and the caller's subscriber to toSubscribe.
 */
package com.talderix.yxquoteprice.comparecar.model;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * 对比网络请求
 */
public class CompareCarMethods extends HttpMethods<CompareCarService> {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CompareCarMethods instance = new CompareCarMethods();

    private CompareCarMethods() {
        super(TOKEN);
    }

    public static CompareCarMethods getInstance() {
        return instance;
    }

    /**
     * Returns an unsubscribed Observable; no request is sent until something subscribes.
     */
    public Observable compareObservable(String carid) {
        Observable simpleObservable = getTokenObservable(service.compare(carid));
        return simpleObservable.map(new HttpResultFunc());
    }

    public void compare(Subscriber<String> subscriber, String carid) {
        Observable observable = compareObservable(carid);
        toSubscribe(observable, subscriber);
    }

}
