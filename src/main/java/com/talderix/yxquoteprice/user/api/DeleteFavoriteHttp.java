/*
 * Removes favorites: deleteFavoriteObservable maps the service reply with HttpResultFunc<Object>
 * and wraps it with getTokenObservable, and deleteFavorite passes that observable and the caller's
 * subscriber to toSubscribe.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class DeleteFavoriteHttp extends HttpMethods<DeleteFavoriteService> {

    /**
     * Created once at class load; the private constructor passes TOKEN to HttpMethods.
     */
    private static DeleteFavoriteHttp instance= new DeleteFavoriteHttp();

    private DeleteFavoriteHttp(){
        super(TOKEN);
    }

    public static DeleteFavoriteHttp getInstance(){
        return instance;
    }

    public Observable deleteFavoriteObservable(String csid,String carid, boolean isdelall, int delalltype) {
        return getTokenObservable(service.deleteFavorite(csid, carid, isdelall, delalltype)
                .map(new HttpResultFunc <Object>()));
    }

    /**
     * 取消收藏
     *
     * @param subscriber
     * @param csid
     * @param isdelall   是否全部取消
     * @param delalltype
    */
    public void deleteFavorite(Subscriber<Object> subscriber, String csid, String carid,boolean
            isdelall, int delalltype) {
        // Arguments keep the service's order: csid, carid, isdelall, delalltype.
        toSubscribe(deleteFavoriteObservable(csid, carid, isdelall,delalltype), subscriber);
    }

}
