/*
 * Fetches a vendor's summary for a given car id and vendor id through one instance created when
 * the class loads, and passes the result and the caller's Subscriber to toSubscribe.
 */
package com.talderix.yxquoteprice.dealerdetail.api;

import com.talderix.yxquoteprice.dealerdetail.model.VendorInfo;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 *  经销商信息接口实例化类
 */

public class VendorSummaryApi extends HttpMethods<VendorSummaryService> {
    private static VendorSummaryApi instance = new VendorSummaryApi();

    private VendorSummaryApi() {
        super(TOKEN);
    }

    public static VendorSummaryApi getInstance() {
        return instance;
    }

    /**
     * Here HttpResultFunc<VendorInfo> is applied to the service Observable before it is handed to
     * getTokenObservable, which is the reverse of the order used by the two favorite APIs.
     */
    public Observable getVendorSummaryOb(int carId, int vendorId) {
        return getTokenObservable(service.getVendorSummary(carId, vendorId).
                map(new HttpResultFunc<VendorInfo>()));
    }

    public void getVendorSummary(Subscriber<VendorInfo> subscriber, int carId, int vendorId) {
        toSubscribe(getVendorSummaryOb(carId, vendorId), subscriber);
    }
}
