/*
 * Requests a verification code: the phone is encrypted with AesUtils.encrypt, posted, and the
 * reply mapped with HttpResultFunc<Object>; getSmsCode subscribes the caller through toSubscribe
 * without a blank check.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.util.AesUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * 用于请求验证码的api
 */

public class SmsCodeHttp extends HttpMethods<SmsCodeService>{

    private static SmsCodeHttp instance= new SmsCodeHttp();

    /**
     * Protected, so a subclass may build its own instance; the shared one is made at class load.
     */
    protected SmsCodeHttp(){
        super(DEFAULT);
    }

    public static SmsCodeHttp getInstance(){
        return instance;
    }

    public Observable getSmsCodeObservable(String phone) {
        phone = AesUtils.encrypt(phone);
        return service.getSmsCode(phone).map(new HttpResultFunc<Object>());
    }

    public void getSmsCode(Subscriber<Object> subscriber, String phone) {
        toSubscribe(getSmsCodeObservable(phone), subscriber);
    }
}
