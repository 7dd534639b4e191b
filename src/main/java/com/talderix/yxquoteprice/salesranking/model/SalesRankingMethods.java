/*
 * Singleton entry point for the monthly sales ranking. getSalesRanking unwraps the BaseHttpResult
 * envelope with HttpResultFunc and passes the result through getTokenObservable.
 * subscribeSalesRanking subscribes the caller's subscriber through toSubscribe.
 */
package com.talderix.yxquoteprice.salesranking.model;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 销量排行列表
 */
public class SalesRankingMethods extends HttpMethods<SalesRankingService> {
    /**
     * Created eagerly when the class loads and shared by every presenter tab.
     */
    private static SalesRankingMethods instance = new SalesRankingMethods();

    private SalesRankingMethods() {
        super(TOKEN);
    }

    public static SalesRankingMethods getInstance() {
        return instance;
    }

    /**
     * pageCount is the number of pages wanted in one reply. SalesRankingPresenter sends pageNo -
     * startPage + 1, so startPage 1 and pageNo 3 request three pages at once.
     */
    public Observable getSalesRanking(int type, int yearMonth, int pageIndex, int pageSize, int pageCount) {
        return getTokenObservable(service.getSalesRanking(type, yearMonth, pageIndex, pageSize, pageCount)
                .map(new HttpResultFunc<List<SalesRanking>>()));
    }

    public void subscribeSalesRanking(Subscriber<List<SalesRanking>> subscriber, int type, int yearMonth,
                                      int pageIndex, int pageSize, int pageCount) {
        toSubscribe(getSalesRanking(type, yearMonth, pageIndex, pageSize, pageCount), subscriber);
    }
}
