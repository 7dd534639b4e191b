/*
 * Declares the Retrofit POST that returns the vendor list wrapped in BaseHttpResult, with no
 * parameters.
 */
package com.talderix.yxquoteprice.enquiry.model;

import com.talderix.yxquoteprice.enquiry.data.VendorBean;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import java.util.List;

import retrofit2.http.POST;

import rx.Observable;

public interface VendorListService {
    /**
     * The request has no form annotation and sends no fields.
     */
    @POST("/quoteappopenapi/Api/Vendor/GetVendorInfoByUserId") Observable<BaseHttpResult<List<VendorBean>>> queryVendorList();
}
