/*
 * Sends a password change and then makes the view exit the app. changePassword encrypts the new
 * password and submits it through a ProgressSubscriber, together with the cached user's loan user
 * id and stored pwd. UserInfoListener stores the returned User in UserManager on onNext and calls
 * the view's exitApp on onCompleted. Because onNext comes before onCompleted, the cache is updated
 * before the exit.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.SetPasswordMethods;
import com.talderix.yxquoteprice.user.contract.ExitContract;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.AesUtils;

/**
 * 退出P层
 */
public class ChangePasswordPresenter extends BasePresenter<ExitContract.ExitView> implements ExitContract.ExitPresenter {

    private ProgressSubscriber subscriber;

    private void initSubscriber() {
        subscriber = new ProgressSubscriber<>(new UserInfoListener(), getBaseView().getContext());
    }

    /**
     * 重置密码
     *
     * @param password 密码
     */
    public void changePassword(String password ) {
        // A still-active subscriber is cancelled before it is replaced, so only one password
        // request is tracked at a time.
        if (subscriber == null) {
            initSubscriber();
        } else {
            if (subscriber.isUnsubscribed()){
                initSubscriber();
            } else {
                subscriber.cancel();
                initSubscriber();
            }
        }
        // The user id and current pwd come from the UserManager cache, not from the arguments.
        User user = UserManager.getInstance().getUser();
        // Only the new password is encrypted with AesUtils here; the stored pwd is sent as
        // UserManager holds it.
        SetPasswordMethods.getInstance()
                .setPassword(subscriber, AesUtils.encryptValue(password),
                        String.valueOf(user.getLoanUserId()), user.getPwd());
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class UserInfoListener implements SubscriberOnNextListener{

        @Override
        public void onNext(Object data) {
            saveUser((User) data);
        }

        @Override
        public void onCompleted() {
            getBaseView().exitApp();
        }

        @Override
        public void onError(String errorMsg, String errorCode) {
        }

        public void saveUser(User user){
            UserManager.getInstance().updateUser(user);
        }
    }
}
