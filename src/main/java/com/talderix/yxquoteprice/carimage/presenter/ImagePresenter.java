/*
 * Presenter for the image-group screen: loadImages sends the given ImageParams through ImageApi
 * with a ProgressSubscriber bound to the view's context. The inner ImageSubscriber parses a
 * successful reply into groups for the view, or picks the empty or error view from the error code.
 * Only one subscriber is held at a time, and cancel stops it.
 */
package com.talderix.yxquoteprice.carimage.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.carimage.api.ImageApi;
import com.talderix.yxquoteprice.carimage.contract.ImageGroupContract;
import com.talderix.yxquoteprice.carimage.model.ImageGroup;
import com.talderix.yxquoteprice.carimage.model.ImageParams;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

public class ImagePresenter extends BasePresenter<ImageGroupContract.ImageGroupView> implements ImageGroupContract
        .ImageGroupPresenterListener {

    private ProgressSubscriber subscriber;

    /**
     * Requires an attached view, since getBaseView().getContext() is read on every path. Each call
     * builds a fresh subscriber, cancelling a still-active one first so a slower earlier page
     * cannot overwrite the newest reply.
     */
    public void loadImages(ImageParams params) {
        if (subscriber == null) {
            subscriber = new ProgressSubscriber<>(new ImageSubscriber(), getBaseView().getContext());
        } else {
            if (subscriber.isUnsubscribed()) {
                subscriber = new ProgressSubscriber<>(new ImageSubscriber(), getBaseView().getContext());
            } else {
                subscriber.cancel();
                subscriber = new ProgressSubscriber<>(new ImageSubscriber(), getBaseView().getContext());
            }
        }

        ImageApi.getInstance().fetchImages(subscriber, params);
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class ImageSubscriber implements SubscriberOnNextListener {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errcode, String errmsg) {
            // The NO_DATA code maps to the empty-state view; every other error code shows the
            // general error view.
            if (errcode.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().showNoData();
            } else {
                getBaseView().showErrorView();
            }
        }

        @Override
        public void onNext(Object t) {
            // The reply is expected as a String and is cast before parsing.
            handleImages((String) t);
        }

        public void handleImages(String result) {
            // The view may have detached while the request ran; in that case the parsed groups are
            // not shown.
            if (getBaseView() != null) {
                getBaseView().hideErrorView();
                getBaseView().showGroups(ImageGroup.parseList(result));
            }
        }
    }
}
