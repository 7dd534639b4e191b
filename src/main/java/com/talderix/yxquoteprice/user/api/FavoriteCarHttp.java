/*
 * Fetches favorite cars: the service reply is mapped with HttpResultFunc<List<FavoriteCarInfo>>
 * and wrapped by getTokenObservable, and getFavoriteCars subscribes the caller through
 * toSubscribe, passing chooseType on unchanged.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.user.data.FavoriteCarInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class FavoriteCarHttp extends HttpMethods<FavoriteCarService> {

    /**
     * Created once at class load; the private constructor passes TOKEN.
     */
    private static FavoriteCarHttp instance= new FavoriteCarHttp();

    private FavoriteCarHttp(){
        super(TOKEN);
    }

    public static FavoriteCarHttp getInstance(){
        return instance;
    }

    public Observable getFavoriteCarObservable(int chooseType) {
        return getTokenObservable(service.getFavoriteCars(chooseType)
                .map(new HttpResultFunc<List<FavoriteCarInfo>>()));
    }

    /**
     * 获取收藏车信息
     */
    public void getFavoriteCars(Subscriber<List<FavoriteCarInfo>> subscriber,  int chooseType) {
        toSubscribe(getFavoriteCarObservable(chooseType), subscriber);
    }

}
