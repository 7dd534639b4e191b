/*
 * Singleton that builds the car list request from a page index, a page size and a parsDict string,
 * maps the wrapped result through HttpResultFunc and subscribes the caller's subscriber through
 * toSubscribe from HttpMethods.
 */
package com.talderix.yxquoteprice.chooseconditioncar.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.chooseconditioncar.model.CarListResult;

import rx.Observable;
import rx.Subscriber;

public class CarListMethods extends HttpMethods<CarListApi> {
    private static CarListMethods instance = new CarListMethods();

    /**
     * 构造
     */
    private CarListMethods() {
        super(HttpMethods.DEFAULT);
    }

    public static CarListMethods getInstance() {
        return instance;
    }

    /**
     * Each call asks the service for a new Observable, so every fetch starts from its own request.
     */
    public Observable getCarListObservable(int pageIndex, int pageSize, String parsDict) {
        return service.requestCarList(pageIndex, pageSize, parsDict).map(new HttpMethods.HttpResultFunc<>());
    }

    public void fetchCarList(Subscriber<CarListResult> subscriber, int pageIndex, int pageSize,
                             String parsDict) {
        toSubscribe(getCarListObservable(pageIndex, pageSize, parsDict), subscriber);
    }
}
