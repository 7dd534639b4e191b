/*
 * Checks for an app update: checkVersionObservable sends the version string, maps the reply with
 * HttpResultFunc<AppVersionBean> and wraps it in getTokenObservable; checkVersion rejects a blank
 * version and then subscribes through toSubscribe.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.user.data.AppVersionBean;
import com.talderix.yxquoteprice.util.CommonUtils;

import rx.Observable;
import rx.Subscriber;

public class VersionCheckHttp extends HttpMethods<VersionCheckService> {

    private static VersionCheckHttp instance= new VersionCheckHttp();

    private VersionCheckHttp(){
        super(TOKEN);
    }

    public static VersionCheckHttp getInstance(){
        return instance;
    }

    public Observable checkVersionObservable(String version) {
        return getTokenObservable(service.checkVersion(version).
                map(new HttpResultFunc<AppVersionBean>()));
    }

    /**
     * 检查版本更新
     * @param subscriber
     * @param version
     */
    public void checkVersion(Subscriber<AppVersionBean> subscriber, String version) {
        // A blank version means no request and no callback on the subscriber, so a caller waiting
        // for a result hears nothing.
        if(CommonUtils.isBlankString(version)) {
            return ;
        }
        toSubscribe(checkVersionObservable(version), subscriber);
    }

}
