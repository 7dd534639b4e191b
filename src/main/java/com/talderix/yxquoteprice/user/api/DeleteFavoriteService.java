/*
 * Form-encoded POST for removing favorites; Retrofit writes the boolean and int fields as their
 * string form, so isdelall true goes out as true and delalltype 2 as 2.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DeleteFavoriteService {

    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/home/deleteloanuserfavoritecar")
    Observable<BaseHttpResult<Object>>deleteFavorite(@Field("csid") String csid, @Field("carid") String
            carid, @Field("isdelall") boolean isdelall, @Field("delalltype") int delalltype);

}
