/*
 * Fetches the vendor list through VendorListService from one eagerly created instance, sending no
 * parameters. The observable method passes the raw call through getTokenObservable first, then
 * maps HttpResultFunc over it to get a List of VendorBean. queryVendorList subscribes the caller's
 * subscriber to that chain.
 */
package com.talderix.yxquoteprice.enquiry.model;

import com.talderix.yxquoteprice.enquiry.data.VendorBean;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 关联商户列表
 */

public class VendorListMethods extends HttpMethods<VendorListService> {

    private static VendorListMethods instance = new VendorListMethods();

    /**
     * 构造函数私有化
     */
    private VendorListMethods() {
        super(TOKEN);
    }

    public static VendorListMethods getInstance() {
        return instance;
    }

    public void queryVendorList(Subscriber<List<VendorBean>> subscriber) {
        Observable observable = queryVendorListObservable();
        toSubscribe(observable, subscriber);
    }

    public Observable queryVendorListObservable() {
        // The token step wraps the raw service call here, and unwrapping is mapped over what it
        // returns.
        Observable observable =
            getTokenObservable(service.queryVendorList()).map((new HttpResultFunc<List<VendorBean>>()));
        return observable;
    }
}
