/*
 * Drives the phone-number login. fetchToken asks the server for an SMS code, and login exchanges
 * the phone number and code for a user and then for an access token. Each request has its own
 * subscriber field, rebuilt on every call and cancelled first if still active, so repeated taps
 * never leave two of the same request subscribed. The login chain stores a changed user in
 * UserManager, fetches a token with the stored credentials, passes through TokenRefresher's
 * transformer and ends in TokenSubscriber. TokenSubscriber saves the token and then tells the view
 * to submit the order.
 */
package com.talderix.yxquoteprice.buycar.presenter;

import com.talderix.yxquoteprice.buycar.contract.OrderContract;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.data.Token;
import com.talderix.yxquoteprice.networkrequest.http.TokenHttpMethods;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.CodeLoginHttp;
import com.talderix.yxquoteprice.user.api.SmsCodeHttp;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.TokenRefresher;

import rx.Observable;
import rx.functions.Func1;

public class LoginPresenter extends BasePresenter<OrderContract.OrderView> implements com.talderix.yxquoteprice.user.contract
        .OrderContract.OrderPresenter {

    /**
     * Login uses a ProgressSubscriber and the SMS request an HttpSubscriber; cancel stops both.
     */
    private ProgressSubscriber loginSubscriber;
    private HttpSubscriber tokenSubscriber;

    private void createLoginSubscriber() {
        loginSubscriber = new ProgressSubscriber<>(
                new TokenSubscriber(), getBaseView().getContext());
    }

    private void createTokenSubscriber() {
        tokenSubscriber = new HttpSubscriber<>(
                new EmptySubscriber(), getBaseView().getContext());
    }

    /**
     * The response is ignored, because EmptySubscriber does nothing on any callback; only the
     * request being sent matters.
     */
    public void fetchToken(final String phoneNumber){

        if(tokenSubscriber == null){
            createTokenSubscriber();
        }else if(tokenSubscriber.isUnsubscribed()){
            createTokenSubscriber();
        }else{
            tokenSubscriber.cancel();
            createTokenSubscriber();
        }

        SmsCodeHttp.getInstance().getSmsCode(tokenSubscriber, phoneNumber);

    }

    public void login(final String phoneNumber, final String code) {

        if (loginSubscriber == null) {

            createLoginSubscriber();

        } else if (loginSubscriber.isUnsubscribed()) {

            createLoginSubscriber();

        } else {

            loginSubscriber.cancel();

            createLoginSubscriber();

        }

        CodeLoginHttp.getInstance().loginByCodeObservable(phoneNumber, code)
                .flatMap(new Func1<User, Observable<?>>() {
                    @Override
                    public Observable<?> call(User user) {
                        if (user != null) {
                            // The stored user is replaced only when the loan user id differs, so
                            // logging in again as the same user keeps the saved record.
                            if (!user.getLoanUserId().equals(UserManager.getInstance().getLoanUserId
                                    ())) {
                                UserManager.getInstance().updateUser(user);
                            }

                            // The token request reads the id and password back from UserManager
                            // rather than from the returned user, so it depends on the update
                            // above having been stored.
                            return TokenHttpMethods.getInstance().getObservable(String.valueOf(
                                            UserManager.getInstance().readLoanUserId()),
                                    UserManager.getInstance().readPassword());

                        }

                        return null;
                    }
                })
                .compose(TokenRefresher.getTransformer())
                .subscribe(loginSubscriber);
    }

    @Override
    public void cancel() {
        if (loginSubscriber != null) {
            loginSubscriber.cancel();
        }
        if (tokenSubscriber != null) {
            tokenSubscriber.cancel();
        }
    }

    private class TokenSubscriber implements SubscriberOnNextListener {
        public void saveToken(Token token){
            if(token != null){
                TokenModel.getInstance().setToken(token);
            }
        }

        @Override
        public void onNext(Object t) {
            // onNext receives the result of the flatMapped token request; it is cast to Token and
            // saved only when non-null.
            saveToken((Token)t);
        }

        @Override
        public void onCompleted() {
            // submitOrder runs on completion, after onNext has saved the token, so the order step
            // starts only once the token is stored.
            getBaseView().submitOrder();
        }

        @Override
        public void onError(String errorCode, String errorMessage) {

        }
    }

    private class EmptySubscriber implements SubscriberOnNextListener {

        @Override
        public void onNext(Object t) {
            //no-op
        }

        @Override
        public void onCompleted() {
            //no-op
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            //no-op
        }
    }

}
