/*
 * Form-encoded POST sending the given string in the CurrentVersion field; the reply is read as
 * BaseHttpResult wrapping an AppVersionBean.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.user.data.AppVersionBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface VersionCheckService {

    @FormUrlEncoded
    @POST("/comm/Api/ConfigInfo/CheckVersion")
    Observable<BaseHttpResult<AppVersionBean>> checkVersion(@Field("CurrentVersion") String version);
}
