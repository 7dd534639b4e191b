/*
 * Declares the Retrofit endpoint that removes a favorite vendor, answered with a
 * BaseHttpResult<Boolean> envelope.
 */
package com.talderix.yxquoteprice.dealerdetail.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 取消收藏
 */
public interface DeleteFavoriteService {
    /**
     * Form-encoded POST; isdelall is written as the text true or false, alongside the car and
     * vendor id strings.
     */
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/home/deleteloanuserfavoritevendor")
    Observable<BaseHttpResult<Boolean>> deleteFavorite(@Field("carid") String carId,
                                                       @Field("vendorid") String vendorId,
                                                       @Field("isdelall") boolean isDelAll
    );
}
