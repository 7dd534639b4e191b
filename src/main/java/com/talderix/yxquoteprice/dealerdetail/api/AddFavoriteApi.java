/*
 * Sends the add-favorite request through a single instance built when the class loads, constructed
 * with the inherited TOKEN setting. It passes the seven arguments to the AddFavoriteService call
 * and wraps that call with getTokenObservable. Each BaseHttpResult is then mapped through
 * HttpResultFunc<Boolean>, and the resulting Observable goes to toSubscribe together with the
 * caller's Subscriber.
 */
package com.talderix.yxquoteprice.dealerdetail.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * 添加收藏接口实例化类
 */

public class AddFavoriteApi extends HttpMethods<AddFavoriteService> {
    /**
     * Created once when the class loads; the private constructor keeps it the only instance.
     */
    private static AddFavoriteApi instance = new AddFavoriteApi();

    private AddFavoriteApi() {
        super(TOKEN);
    }

    public static AddFavoriteApi getInstance() {
        return instance;
    }

    public Observable addFavoriteOb(int carId, int vendorId, String bizMode, String vendorName, String carName, String carPrice, String vendorAddress) {
        return getTokenObservable(service.addFavorite(carId, vendorId, bizMode, vendorName, carName, carPrice, vendorAddress)).
                map(new HttpResultFunc<Boolean>());
    }

    public void addFavorite(Subscriber<Boolean> subscriber, int carId, int vendorId, String bizMode, String vendorName, String carName, String carPrice, String vendorAddress) {
        toSubscribe(addFavoriteOb(carId, vendorId, bizMode, vendorName, carName, carPrice, vendorAddress), subscriber);
    }
}
