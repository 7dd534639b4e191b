/*
 * Declares a form-encoded POST that sends one long id in the CarId field and returns the car
 * detail wrapped in BaseHttpResult.
 */
package com.talderix.yxquoteprice.buycar.request;

import com.talderix.yxquoteprice.buycar.model.CarDetail;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CarDetailService
{
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/summary/carDetail")
    Observable<BaseHttpResult<CarDetail>> fetchCarDetail(@Field("CarId") long productId);
}
