/*
 * Exposes the series favorite request as one shared instance. addFavoriteSeries wraps the
 * AddFavoriteSeriesService call with getTokenObservable and maps it with HttpResultFunc.
 * subscribeAddFavoriteSeries hands that Observable and a Boolean subscriber to toSubscribe.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * content：车系收藏接口方法
 */

public class AddFavoriteSeriesMethods extends HttpMethods<AddFavoriteSeriesService> {
    /**
     * Built eagerly at class load, and the private constructor prevents other instances.
     */
    private static AddFavoriteSeriesMethods instance = new AddFavoriteSeriesMethods();

    private AddFavoriteSeriesMethods() {
        super(TOKEN);
    }

    public static AddFavoriteSeriesMethods getInstance() {
        return instance;
    }

    public Observable addFavoriteSeries(int seriesId) {
        return getTokenObservable(service.addFavoriteSeries(seriesId))
                .map(new HttpResultFunc<>());
    }

    public void subscribeAddFavoriteSeries(Subscriber<Boolean> subscriber, int seriesId) {
        toSubscribe(addFavoriteSeries(seriesId), subscriber);
    }
}
