/*
 * Retrofit interface for a series' car list: a form-encoded POST with fields SerialId and
 * OnlyOnSale, where the boolean is sent as its string form, true or false, and the answer is a
 * SummarizeCarList BaseHttpResult.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.summarize.data.SummarizeCarList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * content：车系车型列表
 */

public interface SummarizeCarListService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/summary/carList")
    Observable<BaseHttpResult<SummarizeCarList>> getSummarizeCarList(@Field("SerialId") int serialId,
                                                                     @Field("OnlyOnSale")boolean onlyOnSale);
}
