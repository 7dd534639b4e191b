/*
 * Form-encoded POST with Mobile and Pwd fields; PwdLoginHttp fills Mobile with the already
 * encrypted phone.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.user.data.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PwdLoginService {

    @FormUrlEncoded
    @POST("/user/Api/Login/ByPwd")
    Observable<BaseHttpResult<User>> loginByPwd(@Field("Mobile") String mobile,
                                                @Field("Pwd") String pwd);
}
