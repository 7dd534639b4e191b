/*
 * Retrofit declaration of the form-encoded POST that sends device details and returns a
 * BaseHttpResult with an untyped payload.
 */
package com.talderix.yxquoteprice.home.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BaojiaService {
    /**
     * The redundancy argument goes out under the field name redundancy1, not redundancy.
     */
    @FormUrlEncoded
    @POST("/comm/api/configinfo/baojiainit")
    Observable<BaseHttpResult<Object>> postBaojiaInit(@Field("redundancy1") String redundancy
            , @Field("device_identifier") String device_identifier, @Field("device_version") String device_version, @Field("device_model") String device_model
            , @Field("network_status") String network_status);
}
