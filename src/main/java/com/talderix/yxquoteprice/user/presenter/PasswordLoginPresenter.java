/*
 * Runs the login flows for an OrderContract.OrderView and reports the outcome to it. fetchUserInfo
 * sends an SMS code request whose callbacks all do nothing. loginByPassword and
 * loginByEncodedPassword each run a login call, then chain into a token request through
 * TokenRefresher's transformer, and the resulting Token is saved in TokenModel. Both login paths
 * share one ProgressSubscriber, so starting either one cancels a login still in flight.
 * Subscribers are built from the view's context, so the view must be attached before any request
 * method runs.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.data.Token;
import com.talderix.yxquoteprice.networkrequest.http.TokenHttpMethods;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.CodeLoginHttp;
import com.talderix.yxquoteprice.user.api.PwdLoginHttp;
import com.talderix.yxquoteprice.user.api.SmsCodeHttp;
import com.talderix.yxquoteprice.user.contract.OrderContract;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.TokenRefresher;

import rx.Observable;
import rx.functions.Func1;

public class PasswordLoginPresenter extends BasePresenter<OrderContract.OrderView> implements OrderContract.OrderPresenter {

    /**
     * Holds the subscriber for whichever login method ran last; it is rebuilt on every login call.
     */
    private ProgressSubscriber loginSubscriber;
    /**
     * Subscriber for the SMS code request, rebuilt on each fetchUserInfo call.
     */
    private HttpSubscriber userInfoSubscriber;

    private void createLoginSubscriber() {
        // Calls getBaseView().getContext(), so this fails if no view is attached.
        this.loginSubscriber = new ProgressSubscriber<>(new PasswordLoginListener(), this.getBaseView().getContext());
    }

    private void createUserInfoSubscriber() {
        this.userInfoSubscriber = new HttpSubscriber<>(new SilentUserInfoListener(), this.getBaseView().getContext());
    }

    /**
     * Requests an SMS code for the phone. The result, including any error, goes to
     * SilentUserInfoListener and is not shown.
     */
    public void fetchUserInfo(String phone) {
        // A new subscriber is created in all three branches. A still-active one is cancelled
        // first, so a repeated call drops the earlier request and only one delivers results. An
        // unsubscribed RxJava subscriber cannot receive events again, which is why a fresh one is
        // always built.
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

        SmsCodeHttp.getInstance().getSmsCode(userInfoSubscriber, phone);
    }

    /**
     * Logs in through CodeLoginHttp.loginByCodeObservable with phone and code. The resulting User
     * is then turned into a token request, so loginSubscriber sees Token values, not the User.
     */
    public void loginByPassword(String phone, String code) {
        if (null == this.loginSubscriber) {
            createLoginSubscriber();
        } else {
            if (this.loginSubscriber.isUnsubscribed()) {
                createLoginSubscriber();
            } else {
                this.loginSubscriber.cancel();
                createLoginSubscriber();
            }
        }

        CodeLoginHttp.getInstance().loginByCodeObservable(phone, code)
                .flatMap(new Func1() {
                    @Override
                    public Observable<?> call(Object o) {
                        User user = (User) o;

                        Observable<Token> tokenObservable = null;
                        if (null != user) {
                            // The stored user is replaced only when the loan user id differs.
                            // Logging in again as the same account leaves UserManager's data
                            // unchanged.
                            if (!user.getLoanUserId().equals(UserManager.getInstance().getLoanUserId())) {
                                UserManager.getInstance().updateUser(user);
                            }

                            // The token credentials are read back from UserManager, not from the
                            // response. When the ids matched, they are the values already stored.
                            tokenObservable = TokenHttpMethods.getInstance()
                                    .getObservable(String.valueOf(UserManager.getInstance().readLoanUserId()),
                                            UserManager.getInstance().readPassword());
                        }
                        return tokenObservable;
                    }
                })
                .compose(TokenRefresher.<Token>getTransformer())
                .subscribe(this.loginSubscriber);
    }

    /**
     * Hashes the plain password with CommonUtils.md5Hex before PwdLoginHttp sends it. From the
     * flatMap on, the chain is the same as in loginByPassword.
     */
    public void loginByEncodedPassword(String phone, String password) {
        if (null == this.loginSubscriber) {
            createLoginSubscriber();
        } else {
            if (this.loginSubscriber.isUnsubscribed()) {
                createLoginSubscriber();
            } else {
                this.loginSubscriber.cancel();
                createLoginSubscriber();
            }
        }

        PwdLoginHttp.getInstance().loginByPwdObservable(phone, CommonUtils.md5Hex(password))
                .flatMap(new Func1() {
                    @Override
                    public Observable<?> call(Object o) {
                        User user = (User) o;

                        Observable<Token> tokenObservable = null;
                        if (null != user) {
                            if (!user.getLoanUserId().equals(UserManager.getInstance().getLoanUserId())) {
                                UserManager.getInstance().updateUser(user);
                            }

                            tokenObservable = TokenHttpMethods.getInstance()
                                    .getObservable(String.valueOf(UserManager.getInstance().readLoanUserId()),
                                            UserManager.getInstance().readPassword());
                        }
                        return tokenObservable;
                    }
                })
                .compose(TokenRefresher.<Token>getTransformer())
                .subscribe(this.loginSubscriber);
    }

    /**
     * Stops whichever subscribers exist; a null field means that request was never started.
     */
    @Override
    public void cancel() {
        if (null != this.loginSubscriber) {
            this.loginSubscriber.cancel();
        }

        if (null != this.userInfoSubscriber) {
            this.userInfoSubscriber.cancel();
        }
    }

    /**
     * Every callback is empty, so the SMS request has no visible effect on the view.
     */
    private class SilentUserInfoListener implements SubscriberOnNextListener {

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
     * Receives the Token produced at the end of either login chain.
     */
    private class PasswordLoginListener implements SubscriberOnNextListener<Token> {

        public void saveToken(Token token) {
            // A null token leaves TokenModel as it was.
            if (null != token) {
                TokenModel.getInstance().setToken(token);
            }
        }

        @Override
        public void onCompleted() {
            // Shows the order list once the token chain finishes without error.
            PasswordLoginPresenter.this.getBaseView().showOrderList();
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            // Compares errorCode with the string form of two ResultCode values. PASSWORD_ERROR
            // leads to showOrderEmpty and PHONE_ERROR to showOrderError. Any other code produces
            // no view call.
            if (errorCode.equals(ResultCode.PASSWORD_ERROR.toString())) {
                PasswordLoginPresenter.this.getBaseView().showOrderEmpty();
            } else if (errorCode.equals(ResultCode.PHONE_ERROR.toString())) {
                PasswordLoginPresenter.this.getBaseView().showOrderError();
            }
        }

        @Override
        public void onNext(Token token) {
            saveToken(token);
        }
    }
}
