/*
 * Retrofit interface for one form-encoded POST that sends the filter string as ParsDict, along
 * with pageIndex and pageSize, and returns an Observable of a BaseHttpResult wrapping
 * CarFilterResult.
 */
package com.talderix.yxquoteprice.choosecar.net;

import android.support.annotation.Nullable;

import com.talderix.yxquoteprice.choosecar.model.CarFilterResult;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 根据筛选条件，获取车系
 */
public interface SerialByFilterService {

    @FormUrlEncoded
    @POST("/comm/Api/Car/GetSerialByFilter")
    Observable<BaseHttpResult<CarFilterResult>> requestSerialsByFilter(
            @Field("ParsDict") String ParsDict,
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") @Nullable int pageSize
    );

}
