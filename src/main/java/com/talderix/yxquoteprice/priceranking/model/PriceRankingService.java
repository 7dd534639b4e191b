package com.talderix.yxquoteprice.priceranking.model;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.summarize.data.DealerInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The dealer price-cut list of a series in the current city, the same endpoint as the summary's
 * price-reduction tab, with the sort order added: 1 biggest cut, 2 lowest price, 3 highest price.
 */
public interface PriceRankingService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/Vendor/GetCarPriceByCsIdAndCityId")
    Observable<BaseHttpResult<List<DealerInfo>>> getPriceRankingList(
            @Field("csid") int csId,
            @Field("pageindex") int pageIndex,
            @Field("pagesize") int pageSize,
            @Field("ordertype") int orderType);
}
