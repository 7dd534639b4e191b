/*
 * Backs a profile edit screen with three requests, each on its own ProgressSubscriber that is
 * cancelled and rebuilt on every new call. The requests load the current user, upload an avatar
 * file, and submit edited profile fields. Loaded users are written to UserManager and shown on the
 * view. An uploaded avatar URL updates UserManager's head portrait. A completed profile update
 * replaces UserManager's user with the view's getEditedUser. getCurrentUser reads UserManager
 * directly without any request.
 */
package com.talderix.yxquoteprice.user.presenter;

import android.text.TextUtils;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.UpdateUserInfoMethods;
import com.talderix.yxquoteprice.user.api.UploadPhotoMethods;
import com.talderix.yxquoteprice.user.api.UserInfoHttp;
import com.talderix.yxquoteprice.user.contract.UserEditContract;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;

import java.io.File;

public class ProfileEditPresenter extends BasePresenter<UserEditContract.UserEditView> implements UserEditContract.UserEditPresenter {

    /**
     * One subscriber per request kind, so the three requests can run at the same time without
     * cancelling each other.
     */
    private ProgressSubscriber userInfoSubscriber;
    private ProgressSubscriber avatarSubscriber;
    private ProgressSubscriber profileSubscriber;

    private void createUserInfoSubscriber() {
        this.userInfoSubscriber = new ProgressSubscriber<>(new UserInfoListener(), this.getBaseView().getContext());
    }

    private void createAvatarSubscriber() {
        this.avatarSubscriber = new ProgressSubscriber<>(new AvatarUrlListener(), this.getBaseView().getContext());
    }

    private void createProfileSubscriber() {
        this.profileSubscriber = new ProgressSubscriber<>(new ProfileUpdateListener(), this.getBaseView().getContext());
    }

    /**
     * Fetches the user through UserInfoHttp; the result reaches UserInfoListener.
     */
    public void loadUserInfo() {

        // Any active load is cancelled and a new subscriber always takes its place.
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

        UserInfoHttp.getInstance().fetchUserInfo(this.userInfoSubscriber);
    }

    /**
     * Sends the file through UploadPhotoMethods. AvatarUrlListener receives the resulting URL as a
     * String.
     */
    @Override
    public void uploadAvatar(File file) {
        if (null == this.avatarSubscriber) {
            createAvatarSubscriber();
        } else {
            if (this.avatarSubscriber.isUnsubscribed()) {
                createAvatarSubscriber();
            } else {
                this.avatarSubscriber.cancel();
                createAvatarSubscriber();
            }
        }

        UploadPhotoMethods.getInstance().uploadPhoto(this.avatarSubscriber, file);
    }

    /**
     * All fields are forwarded as given strings. The reply body is ignored, and only completion
     * triggers the local update.
     */
    @Override
    public void updateProfile(String loanUserId, String avatar, String nickName, String sex, String birthday, String area) {
        if (null == this.profileSubscriber) {
            createProfileSubscriber();
        } else {
            if (this.profileSubscriber.isUnsubscribed()) {
                createProfileSubscriber();
            } else {
                this.profileSubscriber.cancel();
                createProfileSubscriber();
            }
        }

        UpdateUserInfoMethods.getInstance()
                .updateUserInfo(this.profileSubscriber, loanUserId, avatar, nickName, sex, birthday, area);
    }

    /**
     * Synchronous: returns whatever UserManager holds now, which is the pre-load user until
     * loadUserInfo delivers.
     */
    @Override
    public User getCurrentUser() {
        return UserManager.getInstance().getUser();
    }

    /**
     * Cancels each subscriber that has been created.
     */
    @Override
    public void cancel() {
        if (null != this.userInfoSubscriber) {
            this.userInfoSubscriber.cancel();
        }

        if (null != this.avatarSubscriber) {
            this.avatarSubscriber.cancel();
        }

        if (null != this.profileSubscriber) {
            this.profileSubscriber.cancel();
        }
    }

    private class ProfileUpdateListener implements SubscriberOnNextListener<Object> {

        @Override
        public void onCompleted() {
            // The local user is taken from the view's edited form, not the server reply, and only
            // after the request completes without error.
            UserManager.getInstance().replaceUser(ProfileEditPresenter.this.getBaseView().getEditedUser());
            ProfileEditPresenter.this.getBaseView().showLoading();
        }

        @Override
        public void onError(String errorCode, String errorMessage) {

        }

        @Override
        public void onNext(Object o) {
        }
    }

    private class AvatarUrlListener implements SubscriberOnNextListener<String> {

        public void saveAvatarUrl(String url) {
            // TextUtils.isEmpty treats null and "" alike, so neither updates the portrait nor
            // shows a toast. A non-empty URL is stored and then shown as the toast text.
            if (!TextUtils.isEmpty(url)) {
                UserManager.getInstance().updateHeadPortrait(url);
                ProfileEditPresenter.this.getBaseView().showToast(url);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorCode, String errorMessage) {

        }

        @Override
        public void onNext(String avatarUrl) {
            saveAvatarUrl(avatarUrl);
        }
    }

    private class UserInfoListener implements SubscriberOnNextListener<User> {
        public void saveUser(User user) {
            // Null users are ignored. For a non-null user, the view's onSaveFailed runs first,
            // then UserManager is updated, then the user is shown.
            if (null != user) {
                ProfileEditPresenter.this.getBaseView().onSaveFailed();
                UserManager.getInstance().updateUser(user);
                ProfileEditPresenter.this.getBaseView().showUser(user);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            // Any error from the load calls the view's onSaveSuccess.
            ProfileEditPresenter.this.getBaseView().onSaveSuccess();
        }

        @Override
        public void onNext(User user) {
            saveUser(user);
        }
    }
}
