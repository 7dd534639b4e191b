/*
 * Exchanges an authorization code for a token through JdOAuthMethods and records the outcome.
 * bindJd sends the request through a ProgressSubscriber. On a non-null JdDefaultInfo, the listener
 * stores it in JdInfoHolder, sets the authorized flag and asks the view to close its web activity.
 * The flag starts false and only that path sets it to true, so getAuthorized tells the caller
 * whether an exchange has succeeded.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.JdOAuthMethods;
import com.talderix.yxquoteprice.user.contract.JdWebContract;
import com.talderix.yxquoteprice.user.data.JdDefaultInfo;
import com.talderix.yxquoteprice.user.state.JdInfoHolder;

/**
 * 解析京东默认登录网页的P层
 */
public class JdDefaultPresenter extends BasePresenter<JdWebContract.JdWebView> implements JdWebContract.JdWebPresenter {

    private ProgressSubscriber subscriber;

    /**
     * Stays false until handleJdInfo stores a non-null result.
     */
    private boolean authorized = false;

    private void initSubscriber() {
        subscriber = new ProgressSubscriber<>(new JdDefaultListener(), getBaseView().getContext());
    }

    /**
     * 京东网页登录，绑定
     *
     * @param appKey      应用的唯一标识
     * @param appSecret   应用密钥
     * @param code        请求用户授权时返回的Authorization Code
     * @param redirect_uri 请求用户授权时传递的参数
     * @param state        请求用户授权时返回的一个参数
     * @param granttype    授权类型
     */
    public void bindJd(String appKey, String appSecret, String code, String redirect_uri,
                       String state, String granttype) {
        // A new subscriber is created on every call, so cancel() reaches only the latest one.
        initSubscriber();
        // The arguments are passed in a different order from bindJd's parameters: granttype,
        // appKey, redirect_uri, code, state, appSecret.
        JdOAuthMethods.getInstance().requestJdToken(subscriber, granttype, appKey, redirect_uri,
                code, state, appSecret);
    }

    private class JdDefaultListener implements SubscriberOnNextListener {

        @Override
        public void onNext(Object o) {
            handleJdInfo((JdDefaultInfo) o);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorMsg, String errorCode) {
        }

        public void handleJdInfo(JdDefaultInfo jdInfo) {
            // A null result leaves the flag false and the web view open.
            if (jdInfo != null) {
                JdInfoHolder.getInstance().setJdInfo(jdInfo);
                setAuthorized(true);
                getBaseView().closeJdWebActivity();
            }
        }
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public boolean getAuthorized() {
        return this.authorized;
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }
}
