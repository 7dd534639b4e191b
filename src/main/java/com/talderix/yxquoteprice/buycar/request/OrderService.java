/*
 * Declares the form-encoded POST that adds an order, sending the car, price, contact and origin
 * values as named form fields.
 */
package com.talderix.yxquoteprice.buycar.request;

import com.talderix.yxquoteprice.buycar.model.OrderResult;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface OrderService
{
    /**
     * Some form keys differ from the parameter names: phone goes out as Mobile and headerPhone as
     * From, so the endpoint receives the keys, not the Java names.
     */
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/order/addOrder")
    Observable<BaseHttpResult<OrderResult>> postOrder(
            @Field("CarId") int carId,
            @Field("CarPrice") String carPrice,
            @Field("Mobile") String phone,
            @Field("Orders") String orders,
            @Field("UserName") String userName,
            @Field("Source") String source,
            @Field("Channel") String channel,
            @Field("From") String headerPhone);
}
