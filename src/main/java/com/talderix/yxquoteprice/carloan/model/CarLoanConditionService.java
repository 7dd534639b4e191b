/*
 * Declares the Retrofit endpoint that posts a request with no parameters for the loan conditions
 * and returns them in the common result envelope.
 */
package com.talderix.yxquoteprice.carloan.model;

import com.talderix.yxquoteprice.carloan.data.CarLoanCondition;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.POST;

import rx.Observable;

public interface CarLoanConditionService {

    @POST("/quoteappopenapi/Api/buyCar/listCondition")
    Observable<BaseHttpResult<CarLoanCondition>> getCondition();
}
