/*
 * Declares the form-encoded POST that sends a user's feedback text as the Question field and
 * yields the server's wrapped Message result as an Observable.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.user.data.Message;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 意见反馈
 */
public interface FeedbackApi {
    @FormUrlEncoded
    @POST("/user/Api/User/Feedback")
    Observable<BaseHttpResult<Message>> postFeedback(@Field("Question") String question);
}
