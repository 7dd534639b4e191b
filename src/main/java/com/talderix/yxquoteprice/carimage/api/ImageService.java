/*
 * Retrofit declaration of the image endpoint: a form-encoded POST with eight integer fields
 * covering series, group, car, year, color, paging and size, replying with a BaseHttpResult that
 * wraps a String.
 */
package com.talderix.yxquoteprice.carimage.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ImageService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/car/image")
    Observable<BaseHttpResult<String>> getImages(@Field("csid") int csId,
                                                 @Field("groupid") int groupId,
                                                 @Field("carid") int carId,
                                                 @Field("year") int year,
                                                 @Field("colorid") int colorId,
                                                 @Field("pageindex") int pageIndex,
                                                 @Field("pagesize") int pageSize,
                                                 @Field("size") int size);
}
