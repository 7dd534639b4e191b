/*
 * Fetches recommended dealer information for a car and order type through VendorInfoService, using
 * one eagerly created instance. The observable method unwraps the response into EnquiryDealerInfo
 * with HttpResultFunc, then applies getTokenObservable. queryVendorInfo subscribes the given
 * subscriber to that chain through toSubscribe.
 */
package com.talderix.yxquoteprice.enquiry.model;

import com.talderix.yxquoteprice.enquiry.data.EnquiryDealerInfo;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * 推荐商户
 */

public class VendorInfoMethods extends HttpMethods<VendorInfoService> {

    private static VendorInfoMethods instance = new VendorInfoMethods();

    /**
     * 构造函数私有化
     */
    private VendorInfoMethods() {
        super(TOKEN);
    }

    public static VendorInfoMethods getInstance() {
        return instance;
    }

    /**
     * caiId is sent as the form field carid, and orderType as ordertype.
     */
    public Observable queryVendorInfoObservable(int caiId, int orderType) {
        Observable observable =
            service.queryVendorInfo(caiId, orderType).map(new HttpResultFunc<EnquiryDealerInfo>());
        return getTokenObservable(observable);
    }

    public void queryVendorInfo(Subscriber<EnquiryDealerInfo> subscriber, int caiId, int orderType) {
        Observable observable = queryVendorInfoObservable(caiId, orderType);
        toSubscribe(observable, subscriber);
    }
}
