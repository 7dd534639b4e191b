/*
 * Retrofit declaration of the template call: a POST with no fields that returns an Observable of a
 * String-carrying BaseHttpResult.
 */
package com.talderix.yxquoteprice.carparam.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.POST;

import rx.Observable;

public interface CarTemplateService {
    @POST("/quoteappopenapi/Api/car/template")
    Observable<BaseHttpResult<String>> requestTemplate();
}
