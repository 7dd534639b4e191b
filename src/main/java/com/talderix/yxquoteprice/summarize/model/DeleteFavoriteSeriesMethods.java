/*
 * Exposes the series unfavorite request as one shared instance. deleteFavoriteSeries wraps the
 * DeleteFavoriteSeriesService call with getTokenObservable and maps it with HttpResultFunc.
 * subscribeDeleteFavoriteSeries passes that Observable and a Boolean subscriber to toSubscribe.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * content：车系取消收藏接口方法
 */

public class DeleteFavoriteSeriesMethods extends HttpMethods<DeleteFavoriteSeriesService> {
    /**
     * Built eagerly at class load, and the private constructor keeps it the only instance.
     */
    private static DeleteFavoriteSeriesMethods instance = new DeleteFavoriteSeriesMethods();

    private DeleteFavoriteSeriesMethods() {
        super(TOKEN);
    }

    public static DeleteFavoriteSeriesMethods getInstance() {
        return instance;
    }

    public Observable deleteFavoriteSeries(int csId) {
        return getTokenObservable(service.deleteFavoriteSeries(csId))
                .map(new HttpResultFunc<>());
    }

    public void subscribeDeleteFavoriteSeries(Subscriber<Boolean> subscriber, int csId) {
        toSubscribe(deleteFavoriteSeries(csId), subscriber);
    }
}
