/*
 * Declares the form-encoded POST for third-party login, sending an integer type as ThirdType and
 * an id as OpenID, and yielding the server's wrapped User result.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.user.data.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 第三方登录
 */
public interface ThirdPartyLoginApi {
    @FormUrlEncoded
    @POST("/user/Api/Login/GetThirdParty")
    Observable<BaseHttpResult<User>> postThirdPartyLogin(@Field("ThirdType") int thired,
                                                         @Field("OpenID") String openID);
}
