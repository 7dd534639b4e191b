/*
 * Holds one eagerly built instance that turns a series id and an on-sale flag into a CarSelector
 * request. requestCarList only builds the Observable, mapped through HttpResultFunc, and
 * loadCarList passes it with the caller's subscriber to toSubscribe.
 */
package com.talderix.yxquoteprice.choosecar.net;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.choosecar.model.CarSelector;

import rx.Observable;
import rx.Subscriber;

/**
 * 车型选择
 */
public class CarSummaryMethods extends HttpMethods<CarSummaryService> {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static CarSummaryMethods instance = new CarSummaryMethods();

    private CarSummaryMethods() {
        super(DEFAULT);
    }

    public static CarSummaryMethods getInstance() {
        return instance;
    }

    public Observable requestCarList(int serialId, boolean onlyOnSale) {
        return service.requestCarList(serialId, onlyOnSale).map(new HttpResultFunc());
    }

    public void loadCarList(
            Subscriber<CarSelector> subscriber,
            int serialId, boolean onlyOnSale) {
        toSubscribe(requestCarList(serialId, onlyOnSale), subscriber);
    }
}
