/*
 * Fetches favorite dealers: the service reply is mapped with
 * HttpResultFunc<List<FavoriteDealerInfo>> and wrapped by getTokenObservable, and
 * getFavoriteDealers subscribes the caller through toSubscribe, passing choosetype on unchanged.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.user.data.FavoriteDealerInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class FavoriteDealerHttp extends HttpMethods<FavoriteDealerService> {

    /**
     * Created once at class load; the private constructor passes TOKEN.
     */
    private static FavoriteDealerHttp instance= new FavoriteDealerHttp();

    private FavoriteDealerHttp(){
        super(TOKEN);
    }

    public static FavoriteDealerHttp getInstance(){
        return instance;
    }

    public Observable getFavoriteDealerObservable(int choosetype) {
        return getTokenObservable(service.getFavoriteDealers(choosetype)
                .map(new HttpResultFunc<List<FavoriteDealerInfo>>()));
    }

    /**
     * 获取收藏车商信息
     */
    public void getFavoriteDealers(Subscriber<List<FavoriteDealerInfo>> subscriber,  int choosetype) {
        toSubscribe(getFavoriteDealerObservable(choosetype), subscriber);
    }

}
