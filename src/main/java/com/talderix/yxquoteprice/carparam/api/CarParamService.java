/*
 * Retrofit declaration of the parameter call: a form-encoded POST that sends cityid and csid
 * fields and answers with an Observable of a String-carrying BaseHttpResult.
 */
package com.talderix.yxquoteprice.carparam.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CarParamService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/car/parameter")
    Observable<BaseHttpResult<String>> requestParameters(@Field("cityid") int cityId, @Field("csid") int csId);
}
