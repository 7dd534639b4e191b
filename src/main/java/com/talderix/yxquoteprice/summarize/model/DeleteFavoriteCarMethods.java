/*
 * Exposes the car unfavorite request as one shared instance. deleteFavoriteCar wraps the
 * DeleteFavoriteCarService call with getTokenObservable and maps it with HttpResultFunc.
 * subscribeDeleteFavoriteCar passes that Observable and a Boolean subscriber to toSubscribe.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * content：车型取消收藏接口方法
 */

public class DeleteFavoriteCarMethods extends HttpMethods<DeleteFavoriteCarService> {
    /**
     * Built eagerly at class load, and the private constructor prevents any other instance.
     */
    private static DeleteFavoriteCarMethods instance = new DeleteFavoriteCarMethods();

    private DeleteFavoriteCarMethods() {
        super(TOKEN);
    }

    public static DeleteFavoriteCarMethods getInstance() {
        return instance;
    }

    public Observable deleteFavoriteCar(int carId) {
        return getTokenObservable(service.deleteFavoriteCar(carId))
                .map(new HttpResultFunc<>());
    }

    public void subscribeDeleteFavoriteCar(Subscriber<Boolean> subscriber, int carId) {
        toSubscribe(deleteFavoriteCar(carId), subscriber);
    }
}
