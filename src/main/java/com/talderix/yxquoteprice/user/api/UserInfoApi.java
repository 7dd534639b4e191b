/*
 * Declares the parameterless POST that fetches the current user's details as a wrapped User
 * result.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.user.data.User;

import retrofit2.http.POST;

import rx.Observable;

/**
 * 获取用户信息
 */
public interface UserInfoApi {
    @POST("/user/Api/User/GetUserInfo")
    Observable<BaseHttpResult<User>> postGetUserInfo();
}
