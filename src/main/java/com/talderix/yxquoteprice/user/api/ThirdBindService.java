/*
 * Form-encoded POST with Mobile, Code, ThirdType and OpenID fields; Retrofit writes thirdType in
 * decimal, so 2 goes out as ThirdType=2, and leaves a null String argument out of the body.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.user.data.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ThirdBindService {

    @FormUrlEncoded
    @POST("/user/Api/Login/ByThirdBindPhone")
    Observable<BaseHttpResult<User>> bindThirdPhone(@Field("Mobile") String mobile,
                                           @Field("Code") String code,
                                           @Field("ThirdType") int thirdType,
                                           @Field("OpenID") String openID);
}
