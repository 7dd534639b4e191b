/*
 * Retrofit interface for removing a series from favorites: a form-encoded POST to the same path as
 * the car removal, sending the series id as field csid.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * content：车系取消收藏接口
 */

public interface DeleteFavoriteSeriesService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/home/deleteloanuserfavoritecar")
    Observable<BaseHttpResult<Boolean>> deleteFavoriteSeries(@Field("csid") int csId);
}
