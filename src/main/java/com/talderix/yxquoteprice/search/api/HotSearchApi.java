/*
 * Retrofit declaration of the hot-search endpoint: a form-encoded POST whose single int goes in
 * the type field and whose reply is an Observable of a wrapped CarSerial list.
 */
package com.talderix.yxquoteprice.search.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.search.bean.CarSerial;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface HotSearchApi {
    @FormUrlEncoded
    @POST("/comm/Api/Car/HotSearchCarSerials")
    Observable<BaseHttpResult<List<CarSerial>>> fetchHotSearch(@Field("type") int type);
}
