/*
 * Sends user feedback through a singleton built in TOKEN mode of HttpMethods. The request's
 * wrapped result is unwrapped by HttpResultFunc first, then passed through getTokenObservable, and
 * submitFeedback hands the result to toSubscribe.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.user.data.Message;
import com.talderix.yxquoteprice.util.CommonUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * 意见反馈
 */
public class FeedbackMethods extends HttpMethods<FeedbackApi> {

    private static FeedbackMethods instance = new FeedbackMethods();

    private FeedbackMethods() {
        super(TOKEN);
    }

    public static FeedbackMethods getInstance() {
        return instance;
    }

    public Observable getFeedbackObservable(String question) {

        Observable observable = service.postFeedback(question)
                .map(new HttpResultFunc());

        return getTokenObservable(observable);
    }
    /**
     * @param question 反馈问题
     * 提交反馈
     */
    public void submitFeedback(Subscriber<Message> subscriber, String question) {
        // When CommonUtils.isBlankString reports the question blank, no request is made and the
        // subscriber is never called, not even with an error.
        if (!CommonUtils.isBlankString(question)) {
            toSubscribe(getFeedbackObservable(question), subscriber);
        } else {
            return;
        }
    }
}
