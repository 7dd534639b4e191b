/*
 * Receives a request's results: each value, its completion, or an error given as a code and
 * message string.
 */
package com.talderix.yxquoteprice.networkrequest.subscribers;

/******************************************
 * 类描述：请求结果回调
 *******************************************/
public interface SubscriberOnNextListener<T> {
    void onCompleted();
    void onNext(T t);
    void onError(String code,String message);
}
