/*
 * Singleton that builds the color request for a car series id. It calls the Retrofit service, maps
 * the wrapped reply through HttpResultFunc and passes the result through getTokenObservable.
 * fetchColors then subscribes the caller's subscriber to it via toSubscribe.
 */
package com.talderix.yxquoteprice.carimage.api;

import com.talderix.yxquoteprice.carimage.model.YearColors;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class ColorApi extends HttpMethods<ColorService> {
    /**
     * Created eagerly when the class loads, so every caller shares this one instance.
     */
    private static ColorApi instance = new ColorApi();

    private ColorApi() {
        super(TOKEN);
    }

    public static ColorApi getInstance() {
        return instance;
    }

    public Observable getColorObservable(int csId) {
        Observable observable = service.getColors(csId)
                .map(new HttpResultFunc<YearColors>());

        return getTokenObservable(observable);
    }

    public void fetchColors(Subscriber<YearColors> subscriber, int csId) {
        Observable observable = getColorObservable(csId);
        toSubscribe(observable, subscriber);
    }
}
