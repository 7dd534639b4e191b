/*
 * Loads the current user over the network for a UserUpdateContract.UserUpdateView. Each non-null
 * result is written to both UserManager and UserHolder before being shown. One ProgressSubscriber
 * serves every load: a new loadUserInfo call cancels any running one and builds a fresh
 * subscriber, and cancel stops it. Errors and completion produce no view call.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.UserInfoMethods;
import com.talderix.yxquoteprice.user.contract.UserUpdateContract;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserHolder;
import com.talderix.yxquoteprice.user.state.UserManager;

public class ProfileInfoPresenter extends BasePresenter<UserUpdateContract.UserUpdateView> implements UserUpdateContract.UserUpdatePresenter {

    private ProgressSubscriber userInfoSubscriber;

    private void createUserInfoSubscriber() {
        this.userInfoSubscriber = new ProgressSubscriber<>(new ProfileInfoListener(), this.getBaseView().getContext());
    }

    @Override
    public void loadUserInfo() {
        // Rebuilt in every branch; cancelling first stops an older load from also calling
        // showUpdatedUser.
        if (null == this.userInfoSubscriber) {
            createUserInfoSubscriber();
        } else {
            if (this.userInfoSubscriber.isUnsubscribed()) {
                createUserInfoSubscriber();
            } else {
                this.userInfoSubscriber.cancel();
                createUserInfoSubscriber();
            }
        }

        UserInfoMethods.getInstance().fetchUserInfo(this.userInfoSubscriber);
    }

    @Override
    public void cancel() {
        if (null != userInfoSubscriber) {
            userInfoSubscriber.cancel();
        }
    }

    private class ProfileInfoListener implements SubscriberOnNextListener<User> {

        public void saveProfile(User user) {
            // A null result changes neither store nor the view.
            if (null == user) {
                return;
            }

            // Both stores are updated before the view is called, so anything reading UserManager
            // or UserHolder from showUpdatedUser sees the new user.
            UserManager.getInstance().updateUser(user);
            UserHolder.getInstance().setUser(user);
            ProfileInfoPresenter.this.getBaseView().showUpdatedUser(user);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorCode, String errorMessage) {

        }

        @Override
        public void onNext(User user) {
            saveProfile(user);
        }
    }


}
