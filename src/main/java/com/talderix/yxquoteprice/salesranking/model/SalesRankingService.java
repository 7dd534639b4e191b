package com.talderix.yxquoteprice.salesranking.model;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Series ranked by sales in a month (yearmonth as yyyyMM) for one body type (type 0 all, 1 to 6
 * the price_ranking_type tabs), best seller first: the rows of pagecount pages of pagesize rows,
 * starting at page pageindex (1-based).
 */
public interface SalesRankingService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/car/salesRanking")
    Observable<BaseHttpResult<List<SalesRanking>>> getSalesRanking(
            @Field("type") int type,
            @Field("yearmonth") int yearMonth,
            @Field("pageindex") int pageIndex,
            @Field("pagesize") int pageSize,
            @Field("pagecount") int pageCount);
}
