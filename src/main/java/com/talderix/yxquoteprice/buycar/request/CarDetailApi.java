/*
 * Offers one shared client that posts a product id to CarDetailService, maps the wrapped result
 * into a CarDetail and hands it to a subscriber.
 */
package com.talderix.yxquoteprice.buycar.request;

import com.talderix.yxquoteprice.buycar.model.CarDetail;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class CarDetailApi extends HttpMethods<CarDetailService>
{
    /**
     * Built at class load, so all callers share this instance and the TOKEN passed to the base
     * constructor.
     */
    private static CarDetailApi instance = new CarDetailApi();

    //构造方法私有
    private CarDetailApi()
    {
        super(TOKEN);
    }

    //获取单例
    public static CarDetailApi getInstance() {
        return instance;
    }

    public Observable getCarDetail(long productId)
    {
        return getTokenObservable(service.fetchCarDetail(productId)
                                          .map(new HttpMethods.HttpResultFunc<CarDetail>()));
    }

    //执行订阅请求的方法
    public void loadCarDetail(Subscriber<CarDetail> subscriber, long productId)
    {
        toSubscribe(getCarDetail(productId), subscriber);
    }
}
