/*
 * Singleton that turns an ImageParams object into the image request. getImageObservable copies its
 * eight values into the service call and maps the wrapped reply through HttpResultFunc and
 * getTokenObservable. fetchImages subscribes the caller's subscriber to that observable.
 */
package com.talderix.yxquoteprice.carimage.api;

import com.talderix.yxquoteprice.carimage.model.ImageParams;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class ImageApi extends HttpMethods<ImageService> {
    private static ImageApi instance = new ImageApi();

    private ImageApi() {
        super(TOKEN);
    }

    public static ImageApi getInstance() {
        return instance;
    }

    public Observable getImageObservable(ImageParams params) {
        // Arguments must follow ImageService's parameter order; swapping two int getters would
        // still compile but send values under the wrong form fields.
        Observable observable = service
                .getImages(params.getCsId(), params.getGroupId(), params.getCarId(), params.getYear(), params
                        .getColorId(), params.getPageIndex(), params.getPageSize(), params.getSize())
                .map(new HttpResultFunc<String>());

        return getTokenObservable(observable);
    }

    public void fetchImages(Subscriber<String> subscriber, ImageParams params) {
        Observable observable = getImageObservable(params);
        toSubscribe(observable, subscriber);
    }
}
