/*
 * Logs in with a mobile number and verification code through a singleton in DEFAULT mode. The
 * mobile is encrypted with AesUtils and posted with the code, and HttpResultFunc unwraps the User.
 * Unlike the TOKEN-mode classes beside it, the request is not passed through getTokenObservable.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.util.AesUtils;
import com.talderix.yxquoteprice.util.CommonUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * 根据手机号验证码登录
 */

public class LoginCodeMethods extends HttpMethods<LoginCodeApi> {

    private static LoginCodeMethods instance = new LoginCodeMethods();

    private LoginCodeMethods() {
        super(DEFAULT);
    }

    public static LoginCodeMethods getInstance() {
        return instance;
    }

    public Observable getLoginCodeObservable(String mobile, String code) {

        // Only the mobile number is encrypted; the verification code goes out exactly as given.
        String encryptMobile = AesUtils.encrypt(mobile);

        return service.postCheckCode(encryptMobile, code)
                .map(new HttpResultFunc<User>());

    }
    /**
     * @param mobile
     * @param code
     * 验证码登录
     */
    public void loginWithCode(Subscriber<User> subscriber,String mobile, String code) {
        // If either value is blank, nothing is sent and the subscriber receives no callback at
        // all.
        if (CommonUtils.isBlankString(mobile) || CommonUtils.isBlankString(code)) {
            return;
        } else {
            toSubscribe(getLoginCodeObservable(mobile, code), subscriber);
        }
    }
}
