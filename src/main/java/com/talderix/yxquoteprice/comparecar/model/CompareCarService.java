package com.talderix.yxquoteprice.comparecar.model;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 对比网络接口
 */
public interface CompareCarService {
    /**
     * @param carid 车ID
     */
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/car/compare")
    Observable<BaseHttpResult<String>> compare(@Field("carid") String carid);
}
