/*
 * Sends profile updates through a singleton in TOKEN mode. The address is encrypted with
 * AesUtils.encryptBase64 when it has text. The request is wrapped by getTokenObservable and then
 * unwrapped by HttpResultFunc, and updateUserInfo subscribes it without checking any input.
 */
package com.talderix.yxquoteprice.user.api;

import android.text.TextUtils;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.util.AesUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * 更新用户信息
 */
public class UpdateUserInfoMethods extends HttpMethods<UpdateUserInfoApi> {

    private static UpdateUserInfoMethods instance = new UpdateUserInfoMethods();

    /**
     * Protected rather than private, so subclasses can be created besides the shared instance.
     */
    protected UpdateUserInfoMethods() {
        super(TOKEN);
    }

    public static UpdateUserInfoMethods getInstance() {
        return instance;
    }

    public Observable getUpdateUserInfoObservable
            (String nickName, String birthday, String constellation, String address, String cityId, String gender) {
        String encryptAddress = "";
        // TextUtils.isEmpty is true for both null and "", so either is sent unchanged; for example
        // "" stays "" and null stays null, and only non-empty text is encrypted.
        if (!TextUtils.isEmpty(address)) {
            encryptAddress = AesUtils.encryptBase64(address);
        } else {
            encryptAddress = address;
        }
        // getTokenObservable wraps the raw request before the map here, the reverse of the order
        // used in FeedbackMethods.
        return getTokenObservable(service.postUpdateUserInfo(nickName, birthday, constellation,
                encryptAddress, cityId, gender)).map(new HttpResultFunc<Object>());

    }

    /**
     * @param nickName      昵称
     * @param birthday      生日
     * @param constellation 星座
     * @param address       地址
     * @param cityId        地区Id
     * @param gender        性别
     *                      修改个人信息
     */
    public void updateUserInfo(Subscriber<Object> subscriber,String nickName, String birthday, String constellation, String address, String cityId, String gender) {
        toSubscribe(getUpdateUserInfoObservable(nickName, birthday, constellation, address, cityId, gender), subscriber);
    }
}
