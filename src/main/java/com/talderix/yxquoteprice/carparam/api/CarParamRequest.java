/*
 * Singleton client for the car parameter call. getParameterObservable wraps the service request in
 * the base class's token observable and maps each BaseHttpResult through HttpResultFunc to a
 * String. fetchParameters then subscribes the caller's Subscriber to that chain via toSubscribe.
 */
package com.talderix.yxquoteprice.carparam.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class CarParamRequest extends HttpMethods<CarParamService> {
    /**
     * Created eagerly at class load, so every caller shares this one instance and its service.
     */
    private static CarParamRequest instance = new CarParamRequest();

    private CarParamRequest() {
        super(TOKEN);
    }

    public static CarParamRequest getInstance() {
        return instance;
    }

    public void fetchParameters(final Subscriber<String> subscriber, int cityId, int csId) {
        toSubscribe(getParameterObservable(cityId, csId), subscriber);
    }

    public Observable getParameterObservable(int cityId, int csId) {
        return getTokenObservable(service.requestParameters(cityId, csId)).map(new HttpResultFunc<String>());
    }
}
