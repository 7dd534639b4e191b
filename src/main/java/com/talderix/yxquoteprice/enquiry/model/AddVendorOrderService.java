/*
 * Declares the Retrofit POST that sends an enquiry order as a URL-encoded form of seven fields.
 * The response comes back wrapped with an untyped payload.
 */
package com.talderix.yxquoteprice.enquiry.model;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AddVendorOrderService {
    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root.
     */
    @FormUrlEncoded @POST("/quoteappopenapi/Api/Vendor/AddVendorOrder") Observable<BaseHttpResult<Object>> addVendorOrder(
            @Field("dealerid") String dealerid, @Field("mobile") String mobile,
            @Field("username") String username, @Field("pageurl") String pageurl,
            @Field("carid") int carid, @Field("ts") long ts, @Field("sign") String sign);
}
