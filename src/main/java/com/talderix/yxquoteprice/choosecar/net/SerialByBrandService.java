/*
 * Retrofit interface for one form-encoded POST that sends BrandsId, BrandsName and onlyOnSale, all
 * as given, and returns an Observable of a BaseHttpResult wrapping BrandSerials.
 */
package com.talderix.yxquoteprice.choosecar.net;

import com.talderix.yxquoteprice.choosecar.model.BrandSerials;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 通过品牌获取车列表
 */
public interface SerialByBrandService {

    @FormUrlEncoded
    @POST("/comm/Api/Car/GetSerialByBrandsId")
    Observable<BaseHttpResult<BrandSerials>> requestSerialsByBrand(
            @Field("BrandsId") String brandsId,
            @Field("BrandsName") String brandsName,
            @Field("onlyOnSale") boolean onlyOnSale
    );

}
