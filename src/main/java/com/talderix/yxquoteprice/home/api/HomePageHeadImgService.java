/*
 * Retrofit declaration of a body-less POST that returns a HomePageHeadImg wrapped in
 * BaseHttpResult.
 */
package com.talderix.yxquoteprice.home.api;

import com.talderix.yxquoteprice.home.data.HomePageHeadImg;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.POST;

import rx.Observable;

public interface HomePageHeadImgService {
    @POST("/comm/Api/ConfigInfo/HomePageHeadImg")
    Observable<BaseHttpResult<HomePageHeadImg>> getHomePageHeadImg();
}
