/*
 * Declares the form-encoded POST to the login check-code path, sending Mobile and Code fields and
 * expecting a User wrapped in BaseHttpResult.
 */
package com.talderix.yxquoteprice.buycar.request;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.user.data.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CheckCodeService
{
    @FormUrlEncoded
    @POST("/user/Api/Login/CheckCode")
    Observable<BaseHttpResult<User>> postCheckCode(@Field("Mobile") String mobile, @Field("Code") String code);
}
