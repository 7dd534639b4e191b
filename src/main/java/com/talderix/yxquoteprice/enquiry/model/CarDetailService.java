/*
 * Declares the Retrofit form POST that fetches one car's detail as a wrapped CarInfo.
 */
package com.talderix.yxquoteprice.enquiry.model;

import com.talderix.yxquoteprice.enquiry.data.CarInfo;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CarDetailService {
    /**
     * The form key is sent as "CarId", with that capitalisation.
     */
    @FormUrlEncoded @POST("/quoteappopenapi/Api/summary/carDetail") Observable<BaseHttpResult<CarInfo>> queryCarDetail(
            @Field("CarId") long carid);
}
