/*
 * Singleton that turns a brand name into a subscribed brand search call. getBrandSearchObservable
 * passes the Retrofit call through the inherited getTokenObservable, then maps the wrapped reply
 * with HttpResultFunc, so subscribers receive the List<AssoSearchBean> itself. requestBrandSearch
 * builds that Observable and hands it with the caller's subscriber to the inherited toSubscribe.
 */
package com.talderix.yxquoteprice.search.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.search.bean.AssoSearchBean;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class BrandSearchMethods extends HttpMethods<BrandSearchApi> {

    /**
     * Created eagerly when the class loads; the private constructor passes TOKEN to HttpMethods,
     * so getInstance always returns this one object.
     */
    private static BrandSearchMethods instance = new BrandSearchMethods();

    private BrandSearchMethods() {
        super(TOKEN);
    }

    public static BrandSearchMethods getInstance() {
        return instance;
    }

    public Observable getBrandSearchObservable(String brandName) {

        Observable observable = getTokenObservable(
                service.searchBrand(brandName)
        );
        return observable
                .map(new HttpResultFunc<List<AssoSearchBean>>());
    }

    public void requestBrandSearch(Subscriber<List<AssoSearchBean>> subscriber, String brandName) {
        Observable ob = getBrandSearchObservable(brandName);
        toSubscribe(ob, subscriber);
    }

}
