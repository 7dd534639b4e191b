/*
 * Retrofit declaration of the color endpoint: a form-encoded POST whose only field, csid, carries
 * the car series id, with the reply wrapped in BaseHttpResult.
 */
package com.talderix.yxquoteprice.carimage.api;

import com.talderix.yxquoteprice.carimage.model.YearColors;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ColorService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/car/color")
    Observable<BaseHttpResult<YearColors>> getColors(@Field("csid") int csId);
}
