/*
 * Fetches a car's configuration and price by id through CarDetailService from one eagerly created
 * instance. The observable method maps each BaseHttpResult through HttpResultFunc into a CarInfo,
 * then applies getTokenObservable. The subscriber method subscribes the caller's subscriber to
 * that chain via toSubscribe.
 */
package com.talderix.yxquoteprice.enquiry.model;

import com.talderix.yxquoteprice.enquiry.data.CarInfo;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * 车型配置参数和价格
 */

public class CarDetailMethods extends HttpMethods<CarDetailService> {

    /**
     * Built when the class loads, so every caller shares one service holder.
     */
    private static CarDetailMethods instance = new CarDetailMethods();

    /**
     * 构造函数私有化
     */
    private CarDetailMethods() {
        super(TOKEN);
    }

    public static CarDetailMethods getInstance() {
        return instance;
    }

    public Observable queryCarDetailObservable(long carid) {
        // Unwrapping happens before the token step, so getTokenObservable wraps the mapped stream.
        Observable observable = service.queryCarDetail(carid).map(new HttpResultFunc<CarInfo>());
        return getTokenObservable(observable);
    }

    public void queryCarDetail(Subscriber<CarInfo> subscriber, long carid) {
        Observable observable = queryCarDetailObservable(carid);
        toSubscribe(observable, subscriber);
    }
}
