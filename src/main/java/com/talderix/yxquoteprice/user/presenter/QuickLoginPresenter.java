/*
 * Logs in with a third-party credential for a BindContract.BindView. ThirdPartyLoginMethods
 * returns a User, which replaces UserManager's stored user when its loan user id differs. A token
 * is then requested with UserManager's stored id and password, passed through TokenRefresher's
 * transformer and saved in TokenModel. A single ProgressSubscriber is rebuilt on every loginByType
 * call, cancelling any login still running. Completion calls showBindSuccess; of the errors, only
 * NO_DATA reaches the view.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.data.Token;
import com.talderix.yxquoteprice.networkrequest.http.TokenHttpMethods;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.ThirdPartyLoginMethods;
import com.talderix.yxquoteprice.user.contract.BindContract;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.TokenRefresher;

import rx.Observable;
import rx.functions.Func1;

public class QuickLoginPresenter extends BasePresenter<BindContract.BindView> implements BindContract.BindPresenter {

    /**
     * Plain int codes numbered 1 to 5 and 7. They are public and static but not final.
     */
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;
    public static int TYPE_FIVE = 5;
    public static int TYPE_SEVEN = 7;

    private ProgressSubscriber loginSubscriber;


    private void createLoginSubscriber() {
        this.loginSubscriber = new ProgressSubscriber<>(new QuickLoginListener(), this.getBaseView().getContext());
    }

    @Override
    public void loginByType(int type, String credential) {
        // A pending login is cancelled before the new subscriber is built, so only the latest call
        // reports to the view.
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


        // The type and credential go to ThirdPartyLoginMethods exactly as passed in.
        ThirdPartyLoginMethods.getInstance().getThirdPartyLoginObservable(type, credential)
                .flatMap(new Func1() {
                    @Override
                    public Observable<?> call(Object o) {
                        User user = (User) o;

                        Observable<Token> tokenObservable = null;
                        if (null != user) {
                            // Keeps UserManager's existing user when the loan user id is
                            // unchanged; otherwise it stores the new one.
                            if (!user.getLoanUserId().equals(UserManager.getInstance().getLoanUserId())) {
                                UserManager.getInstance().updateUser(user);
                            }

                            // Token credentials come from UserManager after the check above, not
                            // from the login response.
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
     * Stops the current login if one was started.
     */
    @Override
    public void cancel() {
        if (null != this.loginSubscriber) {
            this.loginSubscriber.cancel();
        }
    }

    private class QuickLoginListener implements SubscriberOnNextListener<Token> {

        public void saveToken(Token token) {
            // A null token leaves TokenModel untouched.
            if (null != token) {
                TokenModel.getInstance().setToken(token);
            }
        }

        @Override
        public void onCompleted() {
            QuickLoginPresenter.this.getBaseView().showBindSuccess();
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            // Only an errorCode equal to ResultCode.NO_DATA's string form shows the bind error.
            // Every other code is dropped without a view call.
            if (errorCode.equals(ResultCode.NO_DATA.toString())) {
                QuickLoginPresenter.this.getBaseView().showBindError();
            }
        }

        @Override
        public void onNext(Token token) {
            saveToken(token);
        }
    }
}
