/*
 * Runs three independent requests for a PasswordContract.PasswordView, each with its own
 * subscriber that is cancelled and rebuilt when that request starts again. loadUserInfo requests
 * an SMS code and ignores the outcome. loginByPhone logs in through LoginCodeMethods and stores
 * the returned User in UserManager. loginByCode binds a credential to a phone through
 * ThirdBindHttp and stores the user if its loan user id changed. It then requests a token with
 * UserManager's stored id and password through TokenRefresher's transformer and saves it in
 * TokenModel. Every subscriber takes the view's context, so the view must be attached first.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.data.Token;
import com.talderix.yxquoteprice.networkrequest.http.TokenHttpMethods;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.LoginCodeMethods;
import com.talderix.yxquoteprice.user.api.SmsCodeHttp;
import com.talderix.yxquoteprice.user.api.ThirdBindHttp;
import com.talderix.yxquoteprice.user.contract.PasswordContract;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.TokenRefresher;

import rx.Observable;
import rx.functions.Func1;

public class PhoneLoginPresenter extends BasePresenter<PasswordContract.PasswordView> implements PasswordContract.PasswordPresenter {

    /**
     * Delivers User results from loginByPhone.
     */
    private ProgressSubscriber phoneLoginSubscriber;
    /**
     * Delivers Token results from the loginByCode chain.
     */
    private ProgressSubscriber codeLoginSubscriber;
    /**
     * Subscriber for the SMS code request; its listener does nothing.
     */
    private HttpSubscriber userInfoSubscriber;

    private void createPhoneLoginSubscriber() {
        this.phoneLoginSubscriber = new ProgressSubscriber<>(new UserSaveListener(), this.getBaseView().getContext());
    }

    private void createUserInfoSubscriber() {
        this.userInfoSubscriber = new HttpSubscriber<>(new NoOpLoginListener(), this.getBaseView().getContext());
    }

    private void createCodeLoginSubscriber() {
        this.codeLoginSubscriber = new ProgressSubscriber<>(new TokenSaveListener(), this.getBaseView().getContext());
    }

    @Override
    public void loadUserInfo(final String phone) {
        // A running request is cancelled and always replaced. A second call while the first is
        // pending leaves only the newer request reporting back.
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

        SmsCodeHttp.getInstance().getSmsCode(this.userInfoSubscriber, phone);
    }

    /**
     * Unlike loginByCode, the subscriber is handed straight to LoginCodeMethods. UserSaveListener
     * therefore receives the User itself, and no token is requested here.
     */
    @Override
    public void loginByPhone(final String phone, final String code) {
        if (null == this.phoneLoginSubscriber) {
            createPhoneLoginSubscriber();
        } else {
            if (this.phoneLoginSubscriber.isUnsubscribed()) {
                createPhoneLoginSubscriber();
            } else {
                this.phoneLoginSubscriber.cancel();
                createPhoneLoginSubscriber();
            }
        }

        LoginCodeMethods.getInstance().loginWithCode(this.phoneLoginSubscriber, phone, code);
    }

    /**
     * The type and credential are passed unchanged to ThirdBindHttp.bindThirdPhone along with
     * phone and code.
     */
    @Override
    public void loginByCode(String phone, String code, int type, String credential) {
        if (null == this.codeLoginSubscriber) {
            createCodeLoginSubscriber();
        } else {
            if (this.codeLoginSubscriber.isUnsubscribed()) {
                createCodeLoginSubscriber();
            } else {
                this.codeLoginSubscriber.cancel();
                createCodeLoginSubscriber();
            }
        }

        ThirdBindHttp.getInstance().bindThirdPhone(phone, code, type, credential)
                .flatMap(new Func1() {
                    @Override
                    public Observable<?> call(Object o) {
                        User user = (User) o;

                        Observable<Token> tokenObservable = null;
                        if (null != user) {
                            // Replaces the stored user only when the returned loan user id differs
                            // from UserManager's current one.
                            if (!user.getLoanUserId().equals(UserManager.getInstance().getLoanUserId())) {
                                UserManager.getInstance().updateUser(user);
                            }

                            // Builds the token request from UserManager's stored id and password.
                            // After the check above, this is either the new user or the unchanged
                            // existing one.
                            tokenObservable = TokenHttpMethods.getInstance()
                                    .getObservable(String.valueOf(UserManager.getInstance().readLoanUserId()),
                                            UserManager.getInstance().readPassword());
                        }
                        return tokenObservable;
                    }
                })
                .compose(TokenRefresher.<Token>getTransformer())
                .subscribe(codeLoginSubscriber);

    }

    /**
     * Cancels each of the three subscribers that has been created.
     */
    @Override
    public void cancel() {
        if (null != this.phoneLoginSubscriber) {
            this.phoneLoginSubscriber.cancel();
        }

        if (null != this.userInfoSubscriber) {
            this.userInfoSubscriber.cancel();
        }

        if (null != this.codeLoginSubscriber) {
            this.codeLoginSubscriber.cancel();
        }
    }

    /**
     * Stores each User that loginByPhone delivers and reports success on completion. Errors
     * produce no view call.
     */
    private class UserSaveListener implements SubscriberOnNextListener<User> {

        public void saveUser(User user) {
            UserManager.getInstance().updateUser(user);
        }

        @Override
        public void onCompleted() {
            // Runs only after the login completes, so showPasswordSuccess follows any saveUser
            // call.
            PhoneLoginPresenter.this.getBaseView().showPasswordSuccess();
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
        }

        @Override
        public void onNext(User user) {
            saveUser(user);
        }
    }

    /**
     * All callbacks are empty; the SMS request's result is discarded.
     */
    private class NoOpLoginListener implements SubscriberOnNextListener<Object> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
        }

        @Override
        public void onNext(Object result) {
        }
    }

    /**
     * Receives the Token at the end of the loginByCode chain.
     */
    private class TokenSaveListener implements SubscriberOnNextListener<Token> {

        public void saveToken(Token token) {
            // A null token is skipped and TokenModel keeps its previous value.
            if (null != token) {
                TokenModel.getInstance().setToken(token);
            }
        }

        @Override
        public void onCompleted() {
            // On completion this calls the view's showPasswordError; onError makes no view call.
            PhoneLoginPresenter.this.getBaseView().showPasswordError();
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
        }

        @Override
        public void onNext(Token token) {
            saveToken(token);
        }
    }
}
