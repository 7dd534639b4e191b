/*
 * Declares the form-encoded POST that updates the profile: nickname, birthday, constellation,
 * address, city id and gender, each sent as a string field. The payload type is Object, so callers
 * get no typed data back.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 更新用户信息
 */

public interface UpdateUserInfoApi {
    @FormUrlEncoded
    @POST("/user/Api/User/UpdateUserInfo")
    Observable<BaseHttpResult<Object>> postUpdateUserInfo(@Field("NickName") String nickName,
                                                          @Field("Birthday") String birthday,
                                                          @Field("Constellation") String constellation,
                                                          @Field("Address") String address,
                                                          @Field("CityID") String cityID,
                                                          @Field("Gender") String gender);
}
