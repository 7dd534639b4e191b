/*
 * Retrofit declaration of a form-encoded POST that sends the car id as the field carid and returns
 * an Observable of the result envelope holding a CarStyleDetailBean.
 */
package com.talderix.yxquoteprice.carstyledetail.model;

import com.talderix.yxquoteprice.carstyledetail.data.CarStyleDetailBean;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CarStyleDetailService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/Vendor/GetVendorByCityIdAndCarId")
    Observable<BaseHttpResult<CarStyleDetailBean>> queryVendors(
            @Field("carid") final int id
    );
}
