/*
 * Retrofit form-encoded POST with Mobile and Code fields; the leading slash makes the path start
 * at the base URL's host root.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.user.data.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CodeLoginService {

    @FormUrlEncoded
    @POST("/user/Api/Login/ByCode")
    Observable<BaseHttpResult<User>> loginByCode(@Field("Mobile") String phone,
                                                 @Field("Code") String code);
}
