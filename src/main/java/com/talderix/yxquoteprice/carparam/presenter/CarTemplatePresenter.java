/*
 * Presenter for the grouped template screen. loadTemplate sends the template request through a
 * ProgressSubscriber that wraps TemplateSubscriber. That callback parses the JSON into a
 * CarParamResponse, shows its group list and queues a TemplateCacheJob holding the raw JSON. Error
 * codes switch the view to its empty or error state. Like the parameter presenter, it keeps one
 * request subscriber and replaces it on each load.
 */
package com.talderix.yxquoteprice.carparam.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.carparam.contract.CarParamGroupContract.CarParamGroupPresenterContract;
import com.talderix.yxquoteprice.carparam.contract.CarParamGroupContract.CarParamGroupViewContract;
import com.talderix.yxquoteprice.carparam.model.CarParamGroup;
import com.talderix.yxquoteprice.carparam.model.CarParamParser;
import com.talderix.yxquoteprice.carparam.model.CarParamResponse;
import com.talderix.yxquoteprice.carparam.model.CarParamResponse.CarParamData;
import com.talderix.yxquoteprice.carparam.api.CarTemplateRequest;
import com.talderix.yxquoteprice.carparam.job.TemplateCacheJob;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.util.JobUtils;

import java.util.List;

public class CarTemplatePresenter extends BasePresenter<CarParamGroupViewContract>
        implements CarParamGroupPresenterContract {
    /**
     * The subscriber of the latest template request; cancel() stops it.
     */
    private ProgressSubscriber subscriber;

    public void loadTemplate() {
        // A new subscriber is built on every load. An active one is cancelled first, so a slower
        // earlier response cannot replace newer groups.
        if (subscriber == null) {
            subscriber = new ProgressSubscriber(new TemplateSubscriber(), getBaseView().getContext());
        } else if (subscriber.isUnsubscribed()){
            subscriber = new ProgressSubscriber(new TemplateSubscriber(), getBaseView().getContext());
        } else{
            subscriber.cancel();
            subscriber = new ProgressSubscriber(new TemplateSubscriber(), getBaseView().getContext());
        }

        CarTemplateRequest.getInstance().fetchTemplate(subscriber);
    }

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class TemplateSubscriber implements SubscriberOnNextListener {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String errorCode, String msg) {
            // The NO_DATA code shows the empty view; any other code shows the error view.
            if (errorCode.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().showEmptyView();
            } else {
                getBaseView().showErrorView();
            }
        }

        public void handleResponse(String json) {
            // Skips all view updates and caching when no view is attached.
            if (getBaseView() != null) {

                //hide error view
                getBaseView().hideErrorView();

                //show groups
                CarParamResponse carParamResponse = CarParamParser.parseResponse(json);
                // When the response or its data is null, the error view stays hidden and neither
                // groups nor the empty view appear.
                if (carParamResponse != null) {
                    CarParamData carParamData = carParamResponse.getData();
                    if (carParamData != null) {
                        List<CarParamGroup> groups = carParamData.getGroupList();
                        // A null GroupList shows nothing, but the JSON is still cached below
                        // because data was present.
                        if (groups != null) {
                            getBaseView().showGroups(groups);
                        }

                        //cache result
                        JobUtils.addJob(new TemplateCacheJob(json));
                    }
                }
            }
        }

        @Override
        public void onNext(Object t) {
            // CarTemplateRequest maps results to String, so this cast matches what that request
            // emits.
            handleResponse((String)t);
        }
    }
}
