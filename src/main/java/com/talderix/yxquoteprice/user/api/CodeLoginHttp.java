/*
 * Logs in with phone and code: the phone goes through AesUtils.encrypt, the code is sent as given,
 * and the reply is mapped with HttpResultFunc<User>. The single instance is built at class load.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.util.AesUtils;

import rx.Observable;

public class CodeLoginHttp extends HttpMethods<CodeLoginService> {

    private static CodeLoginHttp instance= new CodeLoginHttp();

    private CodeLoginHttp(){
        super(DEFAULT);
    }

    public static CodeLoginHttp getInstance(){
        return instance;
    }

    public Observable loginByCodeObservable(String phone, String code) {
        phone = AesUtils.encrypt(phone);
        return service.loginByCode(phone,code).map(new HttpResultFunc<User>());
    }
}
