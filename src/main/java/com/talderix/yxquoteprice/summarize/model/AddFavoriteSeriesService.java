/*
 * Retrofit interface for adding a series to favorites: a form-encoded POST to the same path as the
 * car request, sending the series id as field csid instead of carid.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * content：车系收藏接口
 */

public interface AddFavoriteSeriesService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/home/addloanuserfavoritecar")
    Observable<BaseHttpResult<Boolean>> addFavoriteSeries(@Field("csid") int seriesId);
}
