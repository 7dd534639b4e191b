/*
 * Form-encoded POST with one choosetype field, written in decimal, for example 1 as choosetype=1;
 * the reply is read as BaseHttpResult wrapping a FavoriteCarInfo list.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.user.data.FavoriteCarInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FavoriteCarService {

    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/home/getloanuserfavoritecarlist")
    Observable<BaseHttpResult<List<FavoriteCarInfo>>>getFavoriteCars(@Field("choosetype") int chooseType);

}
