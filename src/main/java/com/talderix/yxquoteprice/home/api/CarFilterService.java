/*
 * Retrofit declaration of a body-less POST whose response wraps a HomeInfo in BaseHttpResult.
 */
package com.talderix.yxquoteprice.home.api;

import com.talderix.yxquoteprice.home.data.HomeInfo;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.POST;

import rx.Observable;

public interface CarFilterService {
    @POST("/comm/Api/Car/SelectCarAndFilter")
    Observable<BaseHttpResult<HomeInfo>> selectCarAndFilter();
}
