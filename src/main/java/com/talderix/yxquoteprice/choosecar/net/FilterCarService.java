/*
 * Retrofit interface for one form-encoded POST that sends type and onlyOnSale and returns an
 * Observable of a BaseHttpResult wrapping a BrandList.
 */
package com.talderix.yxquoteprice.choosecar.net;

import com.talderix.yxquoteprice.choosecar.model.BrandList;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 筛选条件
 */
public interface FilterCarService {

    @FormUrlEncoded
    @POST("/comm/Api/Car/SelectCarAndFilter")
    Observable<BaseHttpResult<BrandList>> requestSelectCar(
            @Field("type") String type,
            @Field("onlyOnSale") boolean onlyOnSale
    );

}
