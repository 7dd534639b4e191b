/*
 * Singleton that requests pages of series matching a filter string. requestSerialsByFilter builds
 * the mapped Observable, and loadSerialsByFilter subscribes the caller to it.
 */
package com.talderix.yxquoteprice.choosecar.net;

import android.text.TextUtils;

import com.talderix.yxquoteprice.choosecar.model.CarFilterResult;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * 根据筛选条件，获取车系
 */
public class SerialByFilterMethods extends HttpMethods<SerialByFilterService> {

    private static SerialByFilterMethods instance = new SerialByFilterMethods();

    private SerialByFilterMethods() {
        super(DEFAULT);
    }

    public static SerialByFilterMethods getInstance() {
        return instance;
    }

    public Observable requestSerialsByFilter(String parsDict, int pageIndex, int pageSize) {
        return service.requestSerialsByFilter(parsDict, pageIndex, pageSize)
                .map(new HttpResultFunc());
    }

    public void loadSerialsByFilter(
            Subscriber<CarFilterResult> subscriber,
            String parsDict, int pageIndex, int pageSize) {
        // TextUtils.isEmpty is true for both null and "", so either value starts no request and
        // the subscriber gets no callback. pageIndex and pageSize are passed through unchecked.
        if (!TextUtils.isEmpty(parsDict)){
            toSubscribe(requestSerialsByFilter(parsDict, pageIndex,pageSize), subscriber);
        }
    }

}
