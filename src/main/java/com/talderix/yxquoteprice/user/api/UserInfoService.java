/*
 * POST with no parameters and no form fields; the reply is read as BaseHttpResult wrapping a User.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.user.data.User;

import retrofit2.http.POST;

import rx.Observable;

public interface UserInfoService {

    @POST("/user/Api/User/GetUserInfo")
    Observable<BaseHttpResult<User>> getUserInfo();

}
