/*
 * Exposes the car favorite request as one shared instance. addFavoriteCar wraps the
 * AddFavoriteCarService call with getTokenObservable and maps it with HttpResultFunc.
 * subscribeAddFavoriteCar passes that Observable and the caller's Boolean subscriber to
 * toSubscribe.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * content：车型收藏接口方法
 */

public class AddFavoriteCarMethods extends HttpMethods<AddFavoriteCarService> {
    /**
     * Built eagerly when the class loads, and the private constructor keeps it the only instance.
     */
    private static AddFavoriteCarMethods instance = new AddFavoriteCarMethods();

    private AddFavoriteCarMethods() {
        super(TOKEN);
    }

    public static AddFavoriteCarMethods getInstance() {
        return instance;
    }

    public Observable addFavoriteCar(int carId) {
        return getTokenObservable(service.addFavoriteCar(carId))
                .map(new HttpResultFunc<>());
    }

    public void subscribeAddFavoriteCar(Subscriber<Boolean> subscriber, int carId) {
        toSubscribe(addFavoriteCar(carId), subscriber);
    }
}
