/*
 * Retrofit declaration of the body-less POST that returns a ConfigInfo wrapped in BaseHttpResult.
 */
package com.talderix.yxquoteprice.home.api;

import com.talderix.yxquoteprice.home.data.ConfigInfo;
import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import retrofit2.http.POST;

import rx.Observable;

public interface ConfigService {
    @POST("/quoteappopenapi/Api/config/Dynamic")
    Observable<BaseHttpResult<ConfigInfo>> getDynamicConfig();
}
