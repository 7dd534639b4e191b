/*
 * Singleton client that posts a warning report, tagged with the app's version name, to the
 * collection endpoint. getObservable builds the multipart parts. getWarningMessage skips blank
 * input and subscribes directly on the io scheduler, without toSubscribe and so without
 * TokenRefresher's transformer.
 */
package com.talderix.yxquoteprice.networkrequest.http;

import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.CommonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WarningMessageHttpMethods extends HttpMethods<WarningMessageService> {
    private static WarningMessageHttpMethods instance = new WarningMessageHttpMethods();

    private WarningMessageHttpMethods() {
        super(HttpMethods.DEFAULT);
    }

    public static WarningMessageHttpMethods getInstance() {
        return instance;
    }

    /**
     * 获取Observable对象
     */
    public Observable getObservable(String title, String messageInfo) {
        Map<String, RequestBody> parameters = new HashMap<String, RequestBody>();
        // ClientVersion is filled from the running app's version name on every call, so callers
        // supply only the title and the text.
        parameters.put("ClientVersion", RequestBody.create(MediaType.parse("multipart/form-data"), CommonUtils.getAppVersionName(YXQuotePriceApp.getAppContext())));
        parameters.put("Title", RequestBody.create(MediaType.parse("multipart/form-data"), title));
        parameters.put("MessageInfo", RequestBody.create(MediaType.parse("multipart/form-data"), messageInfo));
        return service.getWarningMessage(parameters);
    }

    public void getWarningMessage(Subscriber<Object> subscriber, String title, String messageInfo) {
        // If either field is blank, nothing is sent and the subscriber gets no callbacks.
        if(CommonUtils.isBlankString(title) || CommonUtils.isBlankString(messageInfo)) {
            return;
        }
        Observable observable = getObservable(title, messageInfo);
        // The request runs on Schedulers.io() and unsubscription on the computation scheduler.
        // With no observeOn, subscriber callbacks arrive on a background thread.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.computation()).subscribe(subscriber);
    }
}
