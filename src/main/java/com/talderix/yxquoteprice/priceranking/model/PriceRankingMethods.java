/*
 * Singleton entry point for the price-cut ranking request. getPriceRankingList wraps the service's
 * POST in HttpResultFunc, which turns the BaseHttpResult envelope into its dealer list, then
 * passes it through getTokenObservable. subscribePriceRankingList hands that observable and the
 * caller's subscriber to toSubscribe.
 */
package com.talderix.yxquoteprice.priceranking.model;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.summarize.data.DealerInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 降价排行列表
 */
public class PriceRankingMethods extends HttpMethods<PriceRankingService> {
    /**
     * Created eagerly when the class loads; every caller shares this one instance and its service.
     */
    private static PriceRankingMethods instance = new PriceRankingMethods();

    private PriceRankingMethods() {
        super(TOKEN);
    }

    public static PriceRankingMethods getInstance() {
        return instance;
    }

    /**
     * The raw Observable emits a List<DealerInfo> after HttpResultFunc has unwrapped it; csId is
     * sent as the csid form field.
     */
    public Observable getPriceRankingList(int csId, int pageIndex, int pageSize, int orderType) {
        return getTokenObservable(service.getPriceRankingList(csId, pageIndex, pageSize, orderType)
                .map(new HttpResultFunc<List<DealerInfo>>()));
    }

    public void subscribePriceRankingList(Subscriber<List<DealerInfo>> subscriber, int csId, int pageIndex,
                                          int pageSize, int orderType) {
        toSubscribe(getPriceRankingList(csId, pageIndex, pageSize, orderType), subscriber);
    }
}
