/*
 * Fetches the current user's details through a singleton in TOKEN mode. getUserInfoObservable
 * passes the request through getTokenObservable and unwraps the User with HttpResultFunc.
 * fetchUserInfo subscribes it with no preconditions.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.user.data.User;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取用户信息
 */

public class UserInfoMethods extends HttpMethods<UserInfoApi> {
    private static UserInfoMethods instance = new UserInfoMethods();

    protected UserInfoMethods() {
        super(TOKEN);
    }

    public static UserInfoMethods getInstance() {
        return instance;
    }
    /**
     * @param subscriber
     * 拉取用户信息
     */
    public void fetchUserInfo(Subscriber<User> subscriber) {
        toSubscribe(getUserInfoObservable(), subscriber);
    }

    /**
     * 获取用户信息
     */

    public Observable getUserInfoObservable() {
        return getTokenObservable(service.postGetUserInfo()).map(new HttpResultFunc<User>());
    }
}
