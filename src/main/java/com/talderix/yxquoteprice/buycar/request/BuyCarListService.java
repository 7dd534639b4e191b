/*
 * Declares the form-encoded POST that fetches a page of list products, sending each PriceSettings
 * value as a named form field.
 */
package com.talderix.yxquoteprice.buycar.request;

import com.talderix.yxquoteprice.buycar.model.CarListResponse;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BuyCarListService
{
    /**
     * FormUrlEncoded is needed for the Field parameters, since Retrofit rejects Field without it;
     * a null parsDict is left out of the body.
     */
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/buyCar/list")
    Observable<BaseHttpResult<CarListResponse>> fetchBuyCarList(
            @Field("CarId") int carId,
            @Field("CarPrice") double carPrice,
            @Field("DownPaymentRate") double downPaymentRate,
            @Field("RepaymentPeriod") int repaymentPeriod,
            @Field("PageIndex") int pageIndex,
            @Field("PageSize") int pageSize,
            @Field("ParsDict") String parsDict);
}
