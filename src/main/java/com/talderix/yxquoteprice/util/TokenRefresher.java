/*
 * Combines RxJava request Observables with token handling. subscribeAll merges a list of requests
 * and wraps them in a retry transformer. When an error message starts with the token-expired code,
 * the transformer clears the stored token and goes through refreshTokenIfNeeded. That method
 * fetches a new token with the stored loan user id and password, but only when needsTokenRefresh
 * finds no token type and both credentials present. Requests run on the io scheduler and deliver
 * results on the Android main thread.
 */
package com.talderix.yxquoteprice.util;

import android.text.TextUtils;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.networkrequest.data.Token;
import com.talderix.yxquoteprice.networkrequest.http.TokenHttpMethods;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.user.state.UserManager;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 包含token刷新网络请求的工具。
 */
public class TokenRefresher {

    /**
     * One raw transformer is shared by all callers, and getTransformer casts it to the caller's
     * type. Each compose call runs its call method again, which creates a fresh TokenRetryFunc, so
     * every composed chain keeps its own retry count.
     */
    private static Observable.Transformer retryTransformer = createRetryTransformer();

    public static <T> Observable.Transformer<T, T> getTransformer() {
        return retryTransformer;
    }

    /**
     * 合并网络请求。
     *
     * @param observableList 各个网络请求Observable集合
     */
    public static Observable mergeObservables(ArrayList<Observable> observableList) {
        // flatMap merges the inner streams, so items arrive in the order requests finish, not in
        // list order, and an error from any one of them ends the merged stream.
        return Observable.from(observableList)
                .flatMap(new Func1<Observable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable observable) {
                        return observable.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                });
    }

    /**
     * 响应需要刷新token检查
     */
    public static Observable refreshTokenIfNeeded(final Observable observable) {
        // When a refresh is needed, the token request runs first, its Token is stored, and only
        // then is the given observable subscribed; otherwise the observable is returned unchanged.
        boolean needRefresh = needsTokenRefresh();
        if (needRefresh) {
            final Observable<Token> tokenObservable = TokenHttpMethods.getInstance().getObservable(String.valueOf(UserManager.getInstance().readLoanUserId()), UserManager.getInstance().readPassword());
            return tokenObservable
                    .flatMap(new Func1<Token, Observable<?>>() {
                        @Override
                        public Observable<?> call(Token token) {
                            TokenModel.getInstance().setToken(token);
                            return observable;
                        }
                    });
        } else {
            return observable;
        }
    }

    /**
     * 线程调度。
     */
    public static void subscribeAll(ArrayList<Observable> observableList, HttpSubscriber subscriber) {
        // The retry wraps the merged stream, so a retry subscribes to the whole merge again and
        // re-sends every request in the list.
        mergeObservables(observableList)
                .compose(getTransformer())
                .subscribe(subscriber);
    }

    /**
     * 检查是否需要更新Token
     *
     * @return token是否过期
     */
    public static boolean needsTokenRefresh() {
        // True only when the token type is null or empty and both the loan user id and password
        // are non-empty. For example, type "" with id "12" and password "x" gives true; any
        // non-empty type gives false.
        Token token = TokenModel.getInstance().getToken();
        String tokenType = token.getTokenType();
        String loanUserID = UserManager.getInstance().readLoanUserId();
        String password = UserManager.getInstance().readPassword();
        return (tokenType == null || TextUtils.isEmpty(tokenType)) &&
                !TextUtils.isEmpty(loanUserID) &&
                !TextUtils.isEmpty(password);

    }

    /**
     * 重试功能。
     */
    private static <T> Observable.Transformer<T, T> createRetryTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // retryWhen subscribes to the source again each time the observable built by
                // TokenRetryFunc emits, and ends with the error when that observable errors.
                return observable.retryWhen(new TokenRetryFunc(1))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    public static class TokenRetryFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {

        private final int maxRetries;

        /**
         * Counts token-expiry retries over this instance's lifetime and is never reset.
         */
        private int retryCount;

        public TokenRetryFunc(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        public Observable<?> buildRetry(final Observable<? extends Throwable> observable) {
            return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable throwable) {
                    Observable result;
                    // The code is taken from the message text before the first "|"; a null message
                    // becomes "null". A message of just "|" splits into an empty array, which the
                    // length check handles. With maxRetries 1, the first expiry raises retryCount
                    // to 1 and retries; the second makes it 2 and passes the error on.
                    String[] split = String.valueOf(throwable.getMessage()).split("\\|");
                    if (split.length > 0 && split[0].equals(ResultCode.TOKEN_EXPIRE.toString()) &&
                            ++retryCount <= maxRetries) {
                        // The stored token is cleared first; refreshTokenIfNeeded then fetches a
                        // new one only if needsTokenRefresh holds.
                        TokenModel.getInstance().clear();
                        result = refreshTokenIfNeeded(observable);
                    } else {
                        result = Observable.error(throwable);
                    }
                    return result;
                }
            });
        }

        @Override
        public Observable<?> call(Observable<? extends Throwable> observable) {

            return buildRetry(observable);
        }
    }
}
