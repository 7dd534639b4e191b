/*
 * Retrofit interface for removing a car from favorites: a form-encoded POST that sends the car id
 * as field carid and returns an Observable of a Boolean BaseHttpResult.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * content：车型取消收藏接口
 */

public interface DeleteFavoriteCarService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/home/deleteloanuserfavoritecar")
    Observable<BaseHttpResult<Boolean>> deleteFavoriteCar(@Field("carid") int carId);
}
