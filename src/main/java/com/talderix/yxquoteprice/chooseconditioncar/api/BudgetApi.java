/*
 * Declares the Retrofit endpoint that fetches budget filter base info as an RxJava Observable of
 * the wrapped server result.
 */
package com.talderix.yxquoteprice.chooseconditioncar.api;

import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.POST;

import rx.Observable;

public interface BudgetApi {
    @POST("/quoteappopenapi/Api/budget/baseinfo")
    Observable<BaseHttpResult<BudgetBaseInfo>> fetchBaseInfo();
}
