/*
 * Exposes third-party login as an Observable from a singleton in DEFAULT mode. HttpResultFunc
 * unwraps the result, and the class adds no method that subscribes it, so callers subscribe
 * themselves.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;

/**
 * 第三方登录
 */

public class ThirdPartyLoginMethods extends HttpMethods<ThirdPartyLoginApi> {

    private static ThirdPartyLoginMethods instance = new ThirdPartyLoginMethods();

    private ThirdPartyLoginMethods() {
        super(DEFAULT);
    }

    public static ThirdPartyLoginMethods getInstance() {
        return instance;
    }

    public Observable getThirdPartyLoginObservable(int thirdType, String openID) {

        return service.postThirdPartyLogin(thirdType, openID)
                .map(new HttpResultFunc());

    }

}
