/*
 * Binds a phone to a third-party login: the phone is encrypted with AesUtils.encrypt, pwd is sent
 * in the service's Code field, and bindType and openID pass unchanged. The reply is mapped with
 * HttpResultFunc<User>; callers subscribe themselves.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.util.AesUtils;

import rx.Observable;

public class ThirdBindHttp extends HttpMethods<ThirdBindService> {

    private static ThirdBindHttp instance= new ThirdBindHttp();

    private ThirdBindHttp(){
        super(DEFAULT);
    }

    public static ThirdBindHttp getInstance(){
        return instance;
    }

    public Observable bindThirdPhone(String phone, String pwd, int bindType,String openID) {
        phone = AesUtils.encrypt(phone);
        return service.bindThirdPhone(phone,pwd,bindType,openID).map(new HttpResultFunc<User>());
    }

}
