/*
 * Sets the user's password through a singleton in TOKEN mode. setPassword checks its inputs,
 * getSetPasswordWithToken passes the unwrapped request through getTokenObservable, and toSubscribe
 * runs it. Only the new password is sent to the server.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.util.CommonUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * 设置密码
 */
public class SetPasswordMethods extends HttpMethods<SetPasswordApi> {

    private static SetPasswordMethods instance = new SetPasswordMethods();

    private SetPasswordMethods() {
        super(TOKEN);
    }

    public static SetPasswordMethods getInstance() {
        return instance;
    }

    /**
     * Returns the request without getTokenObservable; getSetPasswordWithToken adds that step, so
     * callers wanting the token handling should use it instead.
     */
    public Observable getSetPasswordObservable(String newPassword) {
        return service.postSetPassword(newPassword)
                .map(new HttpResultFunc<User>());

    }

    public Observable getSetPasswordWithToken(String newPassword, String mobile, String verificationCode) {
        Observable observable=getSetPasswordObservable(newPassword);
        return getTokenObservable(observable);
    }

    /**
     *设置用户密码
     * @param newPassword
     * @param mobile
     * @param verificationCode
     */
    public void setPassword(Subscriber<User> subscriber,String newPassword, String mobile, String verificationCode) {
        // A blank mobile or new password sends nothing and the subscriber is never called;
        // verificationCode is not checked here.
        if (CommonUtils.isBlankString(mobile) || CommonUtils.isBlankString(newPassword)) {
            return;
        } else {
            toSubscribe(getSetPasswordWithToken(newPassword, mobile, verificationCode), subscriber);
        }
    }
}
