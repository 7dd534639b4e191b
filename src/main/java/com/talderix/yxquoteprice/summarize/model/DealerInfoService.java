/*
 * Retrofit interface for the dealer quote list: a form-encoded POST sending the series id as csid
 * plus paging fields pageindex and pagesize, answered with a BaseHttpResult holding a DealerInfo
 * list.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.summarize.data.DealerInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * content：经销商报价接口
 */

public interface DealerInfoService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/Vendor/GetCarPriceByCsIdAndCityId")
    Observable<BaseHttpResult<List<DealerInfo>>> getDealerInfo(
            @Field("csid") int csId,
            @Field("pageindex") int pageIndex,
            @Field("pagesize") int pageSize);
}
