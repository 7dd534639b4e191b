/*
 * Singleton client for the car template call, built like the parameter client but with no
 * arguments. The service POST is wrapped in the token observable, mapped through HttpResultFunc to
 * a String, and handed to the caller's Subscriber by toSubscribe.
 */
package com.talderix.yxquoteprice.carparam.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class CarTemplateRequest extends HttpMethods<CarTemplateService> {
    private static CarTemplateRequest instance = new CarTemplateRequest();

    private CarTemplateRequest() {
        super(TOKEN);
    }

    public static CarTemplateRequest getInstance() {
        return instance;
    }

    public void fetchTemplate(final Subscriber<String> subscriber) {
        toSubscribe(getTemplateObservable(), subscriber);
    }

    public Observable getTemplateObservable() {
        return getTokenObservable(service.requestTemplate()).map(new HttpResultFunc<String>());
    }
}
