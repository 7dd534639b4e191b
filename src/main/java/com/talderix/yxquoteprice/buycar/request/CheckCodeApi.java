/*
 * Gives one shared client that checks a code for a mobile number. It encrypts the number with
 * AesUtils before posting and decodes the reply into a User for the subscriber.
 */
package com.talderix.yxquoteprice.buycar.request;

import android.text.TextUtils;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.util.AesUtils;

import rx.Observable;
import rx.Subscriber;

public class CheckCodeApi extends HttpMethods<CheckCodeService>
{
    private static CheckCodeApi instance = new CheckCodeApi();

    //构造方法私有
    private CheckCodeApi()
    {
        super(TOKEN);
    }

    //获取单例
    public static CheckCodeApi getInstance() {
        return instance;
    }

    public Observable checkCode(String mobile, String code)
    {
        // TextUtils.isEmpty is true for both null and empty strings, so those values reach the
        // request unencrypted; the code itself is always sent as given.
        if (!TextUtils.isEmpty(mobile))
        {
            mobile = AesUtils.encrypt(mobile);
        }

        return getTokenObservable(service.postCheckCode(mobile, code)
                                          .map(new HttpMethods.HttpResultFunc<User>()));
    }

    public void loadCheckCode(Subscriber<User> subscriber, String mobile, String code)
    {
        toSubscribe(checkCode(mobile, code), subscriber);
    }
}
