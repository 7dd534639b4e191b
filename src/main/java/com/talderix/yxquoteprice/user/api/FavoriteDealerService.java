/*
 * Form-encoded POST with one choosetype field, written in decimal, for example 2 as choosetype=2;
 * the reply is read as BaseHttpResult wrapping a FavoriteDealerInfo list.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.user.data.FavoriteDealerInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FavoriteDealerService {

    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/home/getloanuserfavoritevendorlist")
    Observable<BaseHttpResult<List<FavoriteDealerInfo>>>getFavoriteDealers(@Field("choosetype") int choosetype);

}
