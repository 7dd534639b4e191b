/*
 * Backs the personal centre. It fetches the current user from the server, reads the cached user
 * and login state, and clears both user and token on logout. fetchUser sends the request through a
 * ProgressSubscriber. UserListener writes a non-null User into UserManager before showing it, so
 * getUser returns the fresh data afterwards.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.UserInfoHttp;
import com.talderix.yxquoteprice.user.contract.UserInfoContract;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;

/**
 * 个人中心P层
 */
public class UserCenterPresenter extends BasePresenter<UserInfoContract.UserInfoView> implements UserInfoContract.UserInfoPresenter {

    private ProgressSubscriber subscriber;

    private void initSubscriber() {
        subscriber = new ProgressSubscriber<>(new UserListener(), getBaseView().getContext());
    }

    public void fetchUser() {
        // A still-active earlier fetch is cancelled before its subscriber is replaced, keeping
        // only the newest request tracked.
        if (subscriber == null) {
            initSubscriber();
        } else {
            if (subscriber.isUnsubscribed()) {
                initSubscriber();
            } else {
                subscriber.cancel();
                initSubscriber();
            }
        }
        UserInfoHttp.getInstance().fetchUserInfo(subscriber);
    }

    public User getUser() {
        // Returns the cached user from UserManager; it makes no network call.
        return UserManager.getInstance().getUser();
    }

    /**
     * Login is judged only by whether UserManager holds a telephone, not by a token.
     */
    public boolean isLogin() {
        return UserManager.getInstance().hasTelephone();
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    /**
     * 清除用户信息
     */
    public void clearUser() {
        // Clears both the cached user and the token held by TokenModel, so neither survives a
        // logout.
        UserManager.getInstance().clearUser();
        TokenModel.getInstance().clear();
    }

    /**
     * 个人中心订阅器
     */
    private class UserListener implements SubscriberOnNextListener {

        @Override
        public void onNext(Object data) {
            handleUser((User) data);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(String errorMsg, String errorCode) {

        }

        public void handleUser(User user) {
            // A null result is ignored. The cache is updated before the view is shown, so the view
            // and getUser agree.
            if (user != null) {
                UserManager.getInstance().updateUser(user);
                getBaseView().showUserInfo(user);
            }
        }
    }
}
