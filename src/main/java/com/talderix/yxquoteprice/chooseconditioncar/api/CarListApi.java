/*
 * Declares the Retrofit endpoint that posts a form-encoded car list query, with the page index,
 * page size and parsDict filter string as fields, and returns an RxJava Observable of the wrapped
 * result.
 */
package com.talderix.yxquoteprice.chooseconditioncar.api;

import com.talderix.yxquoteprice.chooseconditioncar.model.CarListResult;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CarListApi {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/car/carlist")
    Observable<BaseHttpResult<CarListResult>> requestCarList(@Field("pageIndex") int pageIndex,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("parsDict") String parsDict);
}
