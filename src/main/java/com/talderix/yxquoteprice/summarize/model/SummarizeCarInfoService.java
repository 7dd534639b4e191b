/*
 * Retrofit interface for the series summary: a form-encoded POST sending the series id as field
 * SerialId, with the capital letters the request uses, and returning a SummarizeCarInfo
 * BaseHttpResult.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.summarize.data.SummarizeCarInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * content：车系简介
 */

public interface SummarizeCarInfoService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/summary/carInfo")
    Observable<BaseHttpResult<SummarizeCarInfo>> getSummarizeCarInfo(@Field("SerialId") int serialId);
}
