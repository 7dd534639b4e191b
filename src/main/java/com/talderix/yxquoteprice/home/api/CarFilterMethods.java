/*
 * Eager singleton that POSTs to SelectCarAndFilter through CarFilterService and maps the
 * BaseHttpResult through HttpResultFunc. It returns the raw Observable and leaves subscribing to
 * the caller.
 */
package com.talderix.yxquoteprice.home.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;

public class CarFilterMethods extends HttpMethods<CarFilterService> {
    private static CarFilterMethods INSTANCE = new CarFilterMethods();

    private CarFilterMethods() {
        super(CarFilterMethods.DEFAULT);
    }

    public static CarFilterMethods getInstance() {
        return INSTANCE;
    }

    public Observable getCarFilterObservable() {
        return service.selectCarAndFilter().map(new HttpResultFunc());
    }
}
