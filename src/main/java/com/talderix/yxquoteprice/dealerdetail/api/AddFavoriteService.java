/*
 * Declares the Retrofit endpoint that adds a car and vendor pair to the favorites, answered with
 * an RxJava Observable of a BaseHttpResult<Boolean> envelope.
 */
package com.talderix.yxquoteprice.dealerdetail.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 添加收藏
 */
public interface AddFavoriteService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/home/addloanuserfavoritevendor")
    Observable<BaseHttpResult<Boolean>> addFavorite(@Field("carid") int carId,
                                                    @Field("vendorid") int vendorId,
                                                    @Field("bizmode") String bizMode,
                                                    @Field("vendorname") String vendorName,
                                                    @Field("carname") String carName,
                                                    @Field("carprice") String carPrice,
                                                    @Field("vendoraddress") String vendorAddress
    );
}
