/*
 * Provides a single shared client for the car list endpoint. It reads every field of a
 * PriceSettings, calls BuyCarListService, maps the BaseHttpResult through HttpResultFunc, and
 * passes the resulting observable chain to a subscriber.
 */
package com.talderix.yxquoteprice.buycar.request;

import com.talderix.yxquoteprice.buycar.model.CarListResponse;
import com.talderix.yxquoteprice.buycar.model.PriceSettings;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class BuyCarListApi extends HttpMethods<BuyCarListService>
{
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static BuyCarListApi instance = new BuyCarListApi();

    //构造方法私有
    private BuyCarListApi()
    {
        super(TOKEN);
    }

    //获取单例
    public static BuyCarListApi getInstance() {
        return instance;
    }

    public Observable getBuyCarList(PriceSettings priceSettings)
    {
        // The argument order must match fetchBuyCarList; carId, pageIndex and pageSize are all
        // ints, so swapping two of them still compiles.
        return getTokenObservable(service.fetchBuyCarList(priceSettings.getCarId(), priceSettings.getCarPrice(),
                                                          priceSettings.getDownPaymentRate(), priceSettings.getRepaymentPeriod(),
                                                          priceSettings.getPageIndex(), priceSettings.getPageSize(),
                                                          priceSettings.getParsDict())
                                          .map(new HttpResultFunc<CarListResponse>()));
    }

    //执行订阅请求的方法
    public void loadBuyCarList(Subscriber<CarListResponse> subscriber, PriceSettings priceSettings)
    {
        toSubscribe(getBuyCarList(priceSettings), subscriber);
    }
}
