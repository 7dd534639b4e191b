/*
 * Singleton that requests the brand lists for a given type and on-sale flag. requestSelectCar
 * builds the mapped Observable, and loadSelectCar subscribes the caller to it.
 */
package com.talderix.yxquoteprice.choosecar.net;

import com.talderix.yxquoteprice.choosecar.model.BrandList;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * 筛选条件
 */
public class FilterCarMethods extends HttpMethods<FilterCarService> {

    private static FilterCarMethods instance = new FilterCarMethods();

    private FilterCarMethods() {
        super(DEFAULT);
    }

    public static FilterCarMethods getInstance() {
        return instance;
    }

    public Observable requestSelectCar(String type, boolean onlyOnSale) {
        return service.requestSelectCar(type, onlyOnSale).map(new HttpResultFunc());
    }

    public void loadSelectCar(
            Subscriber<BrandList> subscriber,
            String type, boolean onlyOnSale) {
        // A null type starts no request, so in that case the subscriber is never called back.
        if (type != null) {
            toSubscribe(requestSelectCar(type, onlyOnSale), subscriber);
        }

    }

}
