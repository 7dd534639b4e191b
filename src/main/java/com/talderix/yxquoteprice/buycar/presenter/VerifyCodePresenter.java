/*
 * Checks an SMS verification code for a mobile number and hands the matching user to the UserView.
 * requestVerifyCode replaces its ProgressSubscriber on each call, cancelling an active one, and
 * passes it to CheckCodeApi. VerifyCodeSubscriber forwards the user or, for an ERROR code, the
 * server's message.
 */
package com.talderix.yxquoteprice.buycar.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.buycar.contract.UserContract;
import com.talderix.yxquoteprice.buycar.request.CheckCodeApi;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.util.StringUtils;

import retrofit2.http.Field;

public class VerifyCodePresenter extends BasePresenter<UserContract.UserView> implements
        UserContract.UserPresenter {

    private ProgressSubscriber subscriber;

    public void requestVerifyCode(@Field("Mobile") String Mobile,
                                  @Field("Code") String Code){

        if (subscriber == null){
            subscriber = new ProgressSubscriber<User>(
                    new VerifyCodeSubscriber(), getBaseView().getContext());

        }else if(subscriber.isUnsubscribed()){

            subscriber = new ProgressSubscriber<User>(
                    new VerifyCodeSubscriber(), getBaseView().getContext());

        }else{

            // Only a still-active subscriber is cancelled; a null or finished one is simply
            // replaced.
            subscriber.cancel();

            subscriber = new ProgressSubscriber<User>(
                    new VerifyCodeSubscriber(), getBaseView().getContext());

        }
        CheckCodeApi.getInstance().loadCheckCode(subscriber, Mobile, Code);
    }

    @Override
    public void cancel() {
        if (subscriber != null){
            subscriber.cancel();
        }
    }

    private class VerifyCodeSubscriber implements SubscriberOnNextListener<User>{

        @Override
        public void onNext(User t) {
            handleUser(t);
        }

        public void handleUser(User result){
            getBaseView().showUser(result);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            // Only ResultCode.ERROR reaches the view, as a formatted message through
            // showCheckResult. Any other code leaves the view unchanged.
            if (errorCode.equals(ResultCode.ERROR.toString())){
                getBaseView().showCheckResult(StringUtils.formatErrorMessage(errorMessage));
            }
        }

    }

}
