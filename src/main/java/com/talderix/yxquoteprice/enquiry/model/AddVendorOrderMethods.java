/*
 * Submits an enquiry order through AddVendorOrderService from one eagerly created instance.
 * addVendorOrderObservable builds the chain: the POST result is unwrapped by HttpResultFunc, then
 * passed through getTokenObservable. addVendorOrder reuses that chain and hands it, with the
 * caller's subscriber, to toSubscribe.
 */
package com.talderix.yxquoteprice.enquiry.model;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * 提交询价
 */

public class AddVendorOrderMethods extends HttpMethods<AddVendorOrderService> {

    /**
     * Built when the class loads, so getInstance always returns the same object.
     */
    private static AddVendorOrderMethods instance = new AddVendorOrderMethods();

    /**
     * 构造函数私有化
     */
    private AddVendorOrderMethods() {
        super(TOKEN);
    }

    public static AddVendorOrderMethods getInstance() {
        return instance;
    }

    /**
     * Arguments go to the service in the same order, unchanged; ts and sign are not computed here.
     */
    public Observable addVendorOrderObservable(String dealerid, String mobile, String username, String pageurl,
        int carid, long ts, String sign) {
        Observable observable = service.addVendorOrder(dealerid, mobile, username, pageurl, carid, ts, sign)
            .map(new HttpResultFunc<>());
        return getTokenObservable(observable);
    }

    public void addVendorOrder(Subscriber<Object> subscriber, String dealerid, String mobile, String username,
        String pageurl, int carid, long ts, String sign) {
        Observable observable = addVendorOrderObservable(dealerid, mobile, username, pageurl, carid, ts, sign);
        toSubscribe(observable, subscriber);
    }
}
