/*
 * Retrofit interface for one form-encoded POST that sends SerialId and OnlyOnSale and returns an
 * RxJava Observable of a BaseHttpResult wrapping CarSelector.
 */
package com.talderix.yxquoteprice.choosecar.net;

import com.talderix.yxquoteprice.choosecar.model.CarSelector;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 车型选择
 */
public interface CarSummaryService {

    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/summary/carList")
    Observable<BaseHttpResult<CarSelector>> requestCarList(
            @Field("SerialId") int serialId,
            @Field("OnlyOnSale") boolean onlyOnSale
    );

}
