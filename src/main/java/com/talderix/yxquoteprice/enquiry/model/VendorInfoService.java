/*
 * Declares the Retrofit form POST that returns dealer information for a car id and an order type.
 */
package com.talderix.yxquoteprice.enquiry.model;

import com.talderix.yxquoteprice.enquiry.data.EnquiryDealerInfo;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface VendorInfoService {
    /**
     * Both values are sent as int form fields under lowercase keys.
     */
    @FormUrlEncoded @POST("/quoteappopenapi/Api/Vendor/GetVendorInfoByUserIdOrderByHot") Observable<BaseHttpResult<EnquiryDealerInfo>> queryVendorInfo(
            @Field("carid") int carid, @Field("ordertype") int ordertype);
}
