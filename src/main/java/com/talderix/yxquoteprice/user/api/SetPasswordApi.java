/*
 * Declares the form-encoded POST that sends a new password as the NewPassword field and yields the
 * server's wrapped User result.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.user.data.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设置密码
 */
public interface SetPasswordApi {
    @FormUrlEncoded
    @POST("/user/Api/User/SetPassword")
    Observable<BaseHttpResult<User>> postSetPassword(@Field("NewPassword") String newPassword);
}
