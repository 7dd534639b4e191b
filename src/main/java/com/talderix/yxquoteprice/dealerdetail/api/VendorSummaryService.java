/*
 * Declares the Retrofit endpoint that returns a vendor summary wrapped in a
 * BaseHttpResult<VendorInfo> envelope.
 */
package com.talderix.yxquoteprice.dealerdetail.api;

import com.talderix.yxquoteprice.dealerdetail.model.VendorInfo;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 获取经销商信息
 */
public interface VendorSummaryService {
    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/Vendor/GetVendorSummaryByUserId")
    Observable<BaseHttpResult<VendorInfo>> getVendorSummary(
                                                                            @Field("carid") int carId,
                                                                            @Field("vendorid") int vendorId
    );
}
