/*
 * Fetches the loan conditions through one shared instance. getConditionObservable wraps the
 * service call in the token step and maps the result envelope to its CarLoanCondition payload.
 * fetchCondition then subscribes the caller's subscriber to that observable.
 */
package com.talderix.yxquoteprice.carloan.model;

import com.talderix.yxquoteprice.carloan.data.CarLoanCondition;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class CarLoanConditionRequest extends HttpMethods<CarLoanConditionService> {
    /**
     * Created eagerly when the class loads, so every caller shares this one request object and its
     * service.
     */
    private static CarLoanConditionRequest mInstance = new CarLoanConditionRequest();

    public static CarLoanConditionRequest getInstance() {
        return mInstance;
    }

    private CarLoanConditionRequest() {
        super(TOKEN);
    }

    public void fetchCondition(Subscriber<CarLoanCondition> subscriber) {
        Observable observable = getConditionObservable();
        toSubscribe(observable, subscriber);
    }

    public Observable getConditionObservable() {
        return getTokenObservable(service.getCondition())
                .map(new HttpResultFunc<CarLoanCondition>());
    }

}
