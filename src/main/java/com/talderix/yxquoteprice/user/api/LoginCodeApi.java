/*
 * Declares the form-encoded POST that checks a mobile number and verification code, sent as the
 * Mobile and code fields, and yields the server's wrapped User result.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.user.data.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 根据手机号验证码登录
 */
public interface LoginCodeApi {
    @FormUrlEncoded
    @POST("/user/Api/Login/CheckCode")
    Observable<BaseHttpResult<User>> postCheckCode(@Field("Mobile") String mobile,
                                                   @Field("code") String code);
}
