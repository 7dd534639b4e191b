/*
 * Retrofit declaration of the brand smart-search endpoint: a form-encoded POST that sends the
 * typed text in the BrandName field and returns an Rx Observable of a wrapped AssoSearchBean list.
 */
package com.talderix.yxquoteprice.search.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.search.bean.AssoSearchBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BrandSearchApi {

    @FormUrlEncoded
    @POST("/comm/Api/Car/CarBrandSmartSearch")
    Observable<BaseHttpResult<List<AssoSearchBean>>> searchBrand(@Field("BrandName") String BrandName);
}
