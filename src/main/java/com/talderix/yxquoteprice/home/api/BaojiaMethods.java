/*
 * Eager singleton that posts device details to the baojiainit endpoint through the inherited
 * BaojiaService proxy. getBaojiaInit builds the Observable and maps the result through
 * HttpResultFunc. requestBaojiaInit passes that Observable, with the caller's Subscriber, to
 * toSubscribe.
 */
package com.talderix.yxquoteprice.home.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class BaojiaMethods extends HttpMethods<BaojiaService> {
    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    private static BaojiaMethods INSTANCE = new BaojiaMethods();

    private BaojiaMethods() {
        super(BaojiaMethods.DEFAULT);
    }

    public static BaojiaMethods getInstance() {
        return INSTANCE;
    }

    public Observable getBaojiaInit(String redundancy, String device_identifier, String device_version, String device_model
            , String network_status) {
        return service.postBaojiaInit(redundancy, device_identifier, device_version, device_model, network_status).map(new HttpResultFunc());
    }

    public void requestBaojiaInit(Subscriber<Object> subscriber, String redundancy, String device_identifier,
                                  String device_version, String device_model, String network_status) {
        toSubscribe(getBaojiaInit(redundancy, device_identifier, device_version, device_model, network_status), subscriber);
    }
}
