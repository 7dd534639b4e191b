/*
 * Sends the remove-favorite request through one instance created when the class loads. The service
 * call is wrapped by getTokenObservable, mapped through HttpResultFunc<Boolean> and subscribed
 * through toSubscribe with the caller's Subscriber.
 */
package com.talderix.yxquoteprice.dealerdetail.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * 取消收藏接口实例化类
 */

public class DeleteFavoriteApi extends HttpMethods<DeleteFavoriteService> {
    private static DeleteFavoriteApi instance = new DeleteFavoriteApi();

    private DeleteFavoriteApi() {
        super(TOKEN);
    }

    public static DeleteFavoriteApi getInstance() {
        return instance;
    }

    /**
     * Unlike the add call, the car and vendor ids are taken as Strings here; isDelAll is forwarded
     * unchanged.
     */
    public Observable deleteFavoriteOb(String carId, String vendorId, boolean isDelAll) {
        return getTokenObservable(service.deleteFavorite(carId, vendorId, isDelAll)).
                map(new HttpResultFunc<Boolean>());
    }

    public void deleteFavorite(Subscriber<Boolean> subscriber, String carId, String vendorId, boolean isDelAll) {
        toSubscribe(deleteFavoriteOb(carId, vendorId, isDelAll), subscriber);
    }
}
