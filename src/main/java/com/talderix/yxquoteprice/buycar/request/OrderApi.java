/*
 * Provides one shared client for posting an order. submitOrder passes its eight arguments straight
 * to OrderService.postOrder and maps the wrapped reply to an OrderResult, and loadSubmitOrder
 * subscribes a caller to that chain.
 */
package com.talderix.yxquoteprice.buycar.request;

import com.talderix.yxquoteprice.buycar.model.OrderResult;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class OrderApi extends HttpMethods<OrderService>
{
    private static OrderApi instance = new OrderApi();

    //构造方法私有
    private OrderApi()
    {
        super(TOKEN);
    }

    //获取单例
    public static OrderApi getInstance() {
        return instance;
    }

    public Observable submitOrder(int carId, String carPrice, String phone,String orders, String userName,
                                  String source, String channel, String headerPhone)
    {
        // Every parameter except carId is a String, so arguments are matched only by position;
        // keep this order in step with postOrder and loadSubmitOrder.
        return getTokenObservable(service.postOrder(carId, carPrice, phone, orders, userName, source, channel, headerPhone)
                                          .map(new HttpMethods.HttpResultFunc<OrderResult>()));
    }

    public void loadSubmitOrder(Subscriber<OrderResult> subscriber, int carId, String carPrice, String phone, String orders,
                                String userName, String source, String channel, String headerPhone)
    {
        toSubscribe(submitOrder(carId, carPrice, phone, orders, userName, source, channel, headerPhone), subscriber);
    }
}
