/*
 * Singleton that turns an int into a subscribed hot-search call. The Retrofit call is passed
 * through the inherited getTokenObservable and mapped with HttpResultFunc, so subscribers get
 * List<CarSerial> directly. requestHotSearch builds that Observable and subscribes the caller
 * through toSubscribe.
 */
package com.talderix.yxquoteprice.search.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.search.bean.CarSerial;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class HotSearchMethods extends HttpMethods<HotSearchApi> {

    private static HotSearchMethods instance = new HotSearchMethods();

    private HotSearchMethods() {
        super(TOKEN);
    }

    public static HotSearchMethods getInstance() {
        return instance;
    }

    /**
     * The int named pageSize is sent unchanged as the type form field; HotSearchPresenter passes
     * its own type argument here.
     */
    public Observable getHotSearchObservable(int pageSize) {

        Observable observable = getTokenObservable(
                service.fetchHotSearch(pageSize)
        );
        return observable
                .map(new HttpResultFunc<List<CarSerial>>());
    }

    public void requestHotSearch(Subscriber<List<CarSerial>> subscriber, int pageSize) {
        Observable observable = getHotSearchObservable(pageSize);
        toSubscribe(observable, subscriber);
    }

}
