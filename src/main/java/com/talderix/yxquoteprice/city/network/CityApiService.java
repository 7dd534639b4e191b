package com.talderix.yxquoteprice.city.network;

import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import java.util.List;

import retrofit2.http.POST;

import rx.Observable;

/**
 * 城市接口
 */
public interface CityApiService {

    /**
     * 获取城市列表
     */
    @POST("/comm/Api/City/GetGroupingList")
    Observable<BaseHttpResult<List<CityGroup>>> getGroupingList();

}
