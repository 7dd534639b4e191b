/*
 * Form-encoded POST with a single Mobile field; the reply payload is typed as plain Object.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 用于请求验证码的Api的接口
 */

public interface SmsCodeService {

    @FormUrlEncoded
    @POST("/user/Api/Login/GetCode")
    Observable<BaseHttpResult<Object>> getSmsCode(@Field("Mobile") String mobile);
}
