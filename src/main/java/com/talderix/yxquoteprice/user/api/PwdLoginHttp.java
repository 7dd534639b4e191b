/*
 * Password login: loginByPwdObservable encrypts the phone with AesUtils.encrypt, sends the
 * password as given and maps the reply with HttpResultFunc<User>; loginByPwd checks both inputs
 * and then subscribes through toSubscribe. No getTokenObservable wrapper is applied.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.util.AesUtils;
import com.talderix.yxquoteprice.util.CommonUtils;

import rx.Observable;
import rx.Subscriber;

public class PwdLoginHttp extends HttpMethods<PwdLoginService> {

    private static PwdLoginHttp instance= new PwdLoginHttp();

    private PwdLoginHttp(){
        super(DEFAULT);
    }

    public static PwdLoginHttp getInstance(){
        return instance;
    }

    public Observable loginByPwdObservable(String phone, String pwd) {
        phone = AesUtils.encrypt(phone);
        return service.loginByPwd(phone,pwd).map(new HttpResultFunc<User>());
    }

    /**
     * 手机号通过密码登陆
     * @param subscriber
     * @param phone
     * @param pwd
     */
    public void loginByPwd(Subscriber<User> subscriber, String phone, String pwd) {
        // When either value is blank by CommonUtils.isBlankString, no request is made and the
        // subscriber gets no callback at all, neither a result nor an error.
        if(CommonUtils.isBlankString(phone) || CommonUtils.isBlankString(pwd)) {
            return ;
        }
        toSubscribe(loginByPwdObservable(phone,pwd), subscriber);
    }

}
