/*
 * Retrofit interface for adding a car to favorites: a form-encoded POST that sends the car id as
 * field carid and returns an Observable of a Boolean BaseHttpResult.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * content：车型收藏接口
 */

public interface AddFavoriteCarService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/home/addloanuserfavoritecar")
    Observable<BaseHttpResult<Boolean>> addFavoriteCar(@Field("carid") int carId);
}
