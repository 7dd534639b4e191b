/*
 * Submits a text as feedback and shows the server's reply. loadMessages sends the content through
 * FeedbackMethods with a ProgressSubscriber. MessageListener casts the result to Message and
 * passes it to the view. Errors and completion leave the view unchanged.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.FeedbackMethods;
import com.talderix.yxquoteprice.user.contract.MessageContract;
import com.talderix.yxquoteprice.user.data.Message;

/**
 * 消息Presenter
 */
public class MessagePresenter extends BasePresenter<MessageContract.MessageView> implements MessageContract.MessagePresenter {

    private ProgressSubscriber subscriber;

    private void initSubscriber() {
        subscriber = new ProgressSubscriber<>(new MessageListener(), getBaseView().getContext());
    }

    public void loadMessages(String content) {
        // A still-active earlier submission is cancelled before its subscriber is replaced, so
        // cancel() acts only on the latest one.
        if (subscriber == null) {
            initSubscriber();
        } else {
            if (subscriber.isUnsubscribed()) {
                initSubscriber();
            } else {
                subscriber.cancel();
                initSubscriber();
            }
        }
        // The request actually sent is submitFeedback, with content as its text.
        FeedbackMethods.getInstance().submitFeedback(subscriber,content);
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class MessageListener implements SubscriberOnNextListener {
        @Override
        public void onNext(Object o) {
            // The result is cast to Message without a check before it reaches the view.
            showMessage((Message) o);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorMsg, String errorCode) {
        }

        public void showMessage(Message message) {
            getBaseView().showMessage(message);
        }
    }
}
