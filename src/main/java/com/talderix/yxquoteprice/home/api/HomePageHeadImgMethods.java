/*
 * Eager singleton that requests the home-page header image through HomePageHeadImgService and maps
 * the BaseHttpResult through HttpResultFunc. It returns the raw Observable and leaves subscribing
 * to the caller.
 */
package com.talderix.yxquoteprice.home.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;

public class HomePageHeadImgMethods extends HttpMethods<HomePageHeadImgService> {
    private static HomePageHeadImgMethods INSTANCE = new HomePageHeadImgMethods();

    private HomePageHeadImgMethods() {
        super(HomePageHeadImgMethods.DEFAULT);
    }

    public static HomePageHeadImgMethods getInstance() {
        return INSTANCE;
    }

    public Observable getHomePageHeadImgObservable() {
        return service.getHomePageHeadImg().map(new HttpResultFunc());
    }
}
