/*
 * Deletes favourite car entries on the server and reports the result to a profile view.
 * deleteFavoriteCar sends csid, carid, the delete-all flag and its type through a
 * ProgressSubscriber. On success, DeleteCarListener hides the error view and shows the returned
 * data. On error it either asks the view to refresh or shows the error view.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.DeleteFavoriteHttp;
import com.talderix.yxquoteprice.user.contract.ProfileContract;

import retrofit2.http.Field;

/**
 * 删除收藏的车型Presenter
 */
public class DeleteCarPresenter extends BasePresenter<ProfileContract.ProfileView> implements ProfileContract.ProfilePresenter {

    private ProgressSubscriber subscriber;

    public void deleteFavoriteCar(@Field("csid") String csid, @Field("carid") String carid, @Field("isdelall") boolean isDelAll, @Field("delalltype") int delAllType) {
        // Any still-active subscriber is cancelled and replaced, so only the most recent delete is
        // tracked and cancel() reaches only that one.
        if (subscriber == null) {
            subscriber = new ProgressSubscriber<>(new DeleteCarListener(), getBaseView().getContext());
        } else {
            if (subscriber.isUnsubscribed()) {
                subscriber = new ProgressSubscriber<>(new DeleteCarListener(), getBaseView().getContext());
            } else {
                subscriber.cancel();
                subscriber = new ProgressSubscriber<>(new DeleteCarListener(), getBaseView().getContext());
            }
        }
        DeleteFavoriteHttp.getInstance().deleteFavorite(subscriber, csid, carid, isDelAll, delAllType);
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class DeleteCarListener implements SubscriberOnNextListener<Object> {
        @Override
        public void onNext(Object data) {
            getBaseView().hideErrorView();
            getBaseView().showProfile(data);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            // The first argument is compared with ResultCode.NO_DATA. A match calls
            // refreshProfile; any other code shows the error view.
            if (errorCode.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().refreshProfile();
            } else {
                getBaseView().showErrorView();
            }
        }
    }
}
