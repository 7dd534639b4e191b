/*
 * Submits an enquiry order and reports the result to the attached view. submitOrder builds a new
 * ProgressSubscriber around an OrderSubmitListener, cancelling any still-active one first, then
 * forwards all seven values to AddVendorOrderMethods. On success the listener hides the error view
 * and passes the raw payload to showOrderResult. On failure, codes other than NO_DATA that carry a
 * non-empty message lead to showOrderError with that message after StringUtils.formatMessage.
 */
package com.talderix.yxquoteprice.enquiry.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.enquiry.model.AddVendorOrderMethods;
import com.talderix.yxquoteprice.enquiry.contract.OrderSubmitContract;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.util.StringUtils;

import retrofit2.http.Field;

public class OrderSubmitPresenter extends BasePresenter<OrderSubmitContract.OrderSubmitViewListener>
    implements
        OrderSubmitContract.OrderSubmitPresenterListener {
    /**
     * The current submission's subscriber; replaced on each submit and used by cancel.
     */
    private ProgressSubscriber subscriber;

    public OrderSubmitPresenter() {
        super();
    }

    /**
     * Typed to Object because the order endpoint returns an untyped payload.
     */
    private class OrderSubmitListener implements SubscriberOnNextListener<Object> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code, String msg) {
            // code is dereferenced here, so it must be non-null.
            if (code.equals(ResultCode.NO_DATA.toString())) {

            } else {
                // An empty message makes no view call, so the user sees nothing for that error.
                if (!StringUtils.isEmpty(msg)) {
                    // The message is reformatted before display; only the formatted text reaches
                    // the view.
                    msg = StringUtils.formatMessage(msg);
                    ((OrderSubmitContract.OrderSubmitViewListener)getBaseView()).showOrderError(msg);
                }
            }
        }

        /**
         * The payload is forwarded without a cast, so any type the server returns is accepted.
         */
        @Override
        public void onNext(Object obj) {
            ((OrderSubmitContract.OrderSubmitViewListener)getBaseView()).hideErrorView();
            ((OrderSubmitContract.OrderSubmitViewListener)getBaseView()).showOrderResult(obj);
        }
    }

    /**
     * ts and sign are used exactly as the caller gives them; nothing is signed or timestamped
     * here.
     */
    public void submitOrder(@Field("dealerid") String dealerid, @Field("mobile") String mobile,
        @Field("username") String username, @Field("pageurl") String pageurl, @Field("carid") int carid,
        @Field("ts") long ts, @Field("sign") String sign) {
        // Each branch yields a fresh subscriber because RxJava 1 subscribers cannot be reused.
        // Cancelling a running one first keeps a resubmission from holding two requests at once.
        if (subscriber == null) {
            subscriber =
                new ProgressSubscriber<Object>(new OrderSubmitListener(), getBaseView().getContext());
        } else {
            if (subscriber.isUnsubscribed()) {
                subscriber =
                    new ProgressSubscriber<Object>(new OrderSubmitListener(), getBaseView().getContext());
            } else {
                subscriber.cancel();
                subscriber =
                    new ProgressSubscriber<Object>(new OrderSubmitListener(), getBaseView().getContext());
            }
        }
        AddVendorOrderMethods.getInstance().addVendorOrder(subscriber, dealerid, mobile, username, pageurl, carid,
            ts, sign);
    }

    /**
     * Ignores the call when nothing has been submitted yet.
     */
    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }
}
