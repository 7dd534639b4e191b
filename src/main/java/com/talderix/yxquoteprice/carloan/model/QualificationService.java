/*
 * Declares the form-encoded endpoint that adds qualifications to an order. The order id,
 * certificate type, certificate number and selection JSON are sent as form fields, and the reply
 * is a result envelope with an untyped payload.
 */
package com.talderix.yxquoteprice.carloan.model;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface QualificationService {

    @FormUrlEncoded
    @POST("/quoteappopenapi/Api/order/addQulification")
    Observable<BaseHttpResult<Object>> addQualification(@Field("OrderId") String OrderId,
                                                        @Field("CertificateType") int CertificateType,
                                                        @Field("CertificateNumber") String CertificateNumber,
                                                        @Field("QualificationJson") String qualification);
}
