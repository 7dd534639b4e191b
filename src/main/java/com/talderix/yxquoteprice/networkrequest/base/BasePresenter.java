/*
 * Presenter base that holds the attached view and a CompositeSubscription for its Rx work.
 * attachView creates a fresh composite, and detachView unsubscribes everything in it and drops
 * both references.
 */
package com.talderix.yxquoteprice.networkrequest.base;

import rx.subscriptions.CompositeSubscription;

/**
 * MVP合并Presenter
 */
public class BasePresenter<T extends BaseViewListener> implements Presenter<T>{
    private T mBaseView;
    public CompositeSubscription mCompositeSubscription;

    @Override
    public void attachView(T baseView) {
        this.mBaseView = baseView;
        this.mCompositeSubscription = new CompositeSubscription();

    }

    @Override
    public void detachView() {
        this.mBaseView = null;
        mCompositeSubscription.unsubscribe();
        mCompositeSubscription = null;
    }

    public T getBaseView() {
        return mBaseView;
    }

    /**
     * Lets async callbacks check for a view before using getBaseView.
     */
    public boolean isViewAttached(){
        return mBaseView != null;
    }
}
