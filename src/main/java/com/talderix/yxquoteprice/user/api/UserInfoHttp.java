/*
 * Loads the current user: userInfoObservable wraps the service call with getTokenObservable and
 * then maps the result with HttpResultFunc<User>, and fetchUserInfo subscribes the caller through
 * toSubscribe.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.user.data.User;

import rx.Observable;
import rx.Subscriber;

public class UserInfoHttp extends HttpMethods<UserInfoService> {

    private static UserInfoHttp instance= new UserInfoHttp();

    protected UserInfoHttp(){
        super(TOKEN);
    }

    public static UserInfoHttp getInstance(){
        return instance;
    }

    public void fetchUserInfo(Subscriber<User> subscriber) {
        toSubscribe(userInfoObservable(), subscriber);
    }

    public Observable userInfoObservable(){
        return getTokenObservable(service.getUserInfo()).map(new HttpResultFunc<User>());
    }
}
