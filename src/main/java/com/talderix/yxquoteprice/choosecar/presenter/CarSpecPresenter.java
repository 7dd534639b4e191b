/*
 * Drives car-spec filtering, keeping all filter and result data in the shared CarSelectionState.
 * Filter choices go in through saveSelection and saveLastSelection; loadSpecs and refreshSpecs
 * then send the JSON of selected counts, a mode and a page to SerialByFilterMethods. loadSpecs
 * uses a progress subscriber whose ItemListener appends results and shows sort terms. refreshSpecs
 * uses an HttpSubscriber whose SpecListener may clear the list first and shows the whole list on
 * completion. Filters are read when the request is made, so selections must be saved before
 * loading.
 */
package com.talderix.yxquoteprice.choosecar.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.choosecar.contract.ChooseCarContract;
import com.talderix.yxquoteprice.choosecar.model.CarFilterResult;
import com.talderix.yxquoteprice.choosecar.net.SerialByFilterMethods;
import com.talderix.yxquoteprice.choosecar.store.CarSelectionState;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

/**
 * 车款筛选
 */
public class CarSpecPresenter extends BasePresenter<ChooseCarContract.View2> implements ChooseCarContract.Presenter {

    private ProgressSubscriber progressSubscriber;

    private HttpSubscriber httpSubscriber;

    /**
     * Read by SpecListener when a response arrives, not fixed per request, so a later loadSpecs or
     * refreshSpecs call changes how a pending refresh response is handled.
     */
    private int mode;

    private void createProgressSubscriber() {
        progressSubscriber = new ProgressSubscriber(new ItemListener(), getBaseView().getContext(), true);
    }

    private void createHttpSubscriber() {
        httpSubscriber = new HttpSubscriber(new SpecListener(), getBaseView().getContext(), true);
    }

    /**
     * 清空车款列表，并复位所筛选条件
     */
    public void clearSelection() {
        CarSelectionState.getInstance().clearAll();
    }

    /**
     * 根据筛选条件加载车款
     */
    public void loadSpecs(int mode, int page) {
        if (progressSubscriber == null) {
            createProgressSubscriber();
        } else {
            if (progressSubscriber.isUnsubscribed()) {
                createProgressSubscriber();
            } else {
                progressSubscriber.cancel();
                createProgressSubscriber();
            }
        }
        // ItemListener does not read mode; it only matters to a refresh response that arrives
        // after this call.
        this.mode = mode;
        SerialByFilterMethods.getInstance().loadSerialsByFilter(progressSubscriber,
                CarSelectionState.getInstance().getSelectedCountsJson(), mode, page);
    }



    /**
     * Same request as loadSpecs, but through the HttpSubscriber and SpecListener, so results may
     * replace rather than extend the list.
     */
    public void refreshSpecs(int mode, int page) {
        if (httpSubscriber == null) {
            createHttpSubscriber();
        } else {
            if (httpSubscriber.isUnsubscribed()) {
                createHttpSubscriber();
            } else {
                httpSubscriber.cancel();
                createHttpSubscriber();
            }
        }
        this.mode = mode;
        SerialByFilterMethods.getInstance().loadSerialsByFilter(httpSubscriber,
                CarSelectionState.getInstance().getSelectedCountsJson(), mode, page);
    }
    /**
     * 保存筛选条件
     */
    public void saveSelection(int key, int value) {
        CarSelectionState.getInstance().setSelectedCount(key, value);
    }

    @Override
    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.cancel();
        }
        if (httpSubscriber != null) {
            httpSubscriber.cancel();
        }
    }

    /**
     * 保存之前的筛选
     */
    public void saveLastSelection(int key, int value) {
        CarSelectionState.getInstance().setLastSelection(key, value);
    }

    /**
     * 加载车款
     */
    private class ItemListener implements SubscriberOnNextListener {

        @Override
        public void onNext(Object o) {
            handleItem((CarFilterResult) o);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code, String msg) {
            getBaseView().showErrorView();
        }

        /**
         * Items are appended without clearing, so repeated loads accumulate pages, while the total
         * count becomes only this page's size.
         */
        public void handleItem(CarFilterResult resultItem) {
            if (resultItem != null) {
                CarSelectionState.getInstance().setCurrentSpec(resultItem);
                CarSelectionState.getInstance().addItems(resultItem.getItems());
                getBaseView().showSortTerms(resultItem.getSortModule().getTerms());
            }
        }
    }

    /**
     * 筛选车款
     */
    private class SpecListener implements SubscriberOnNextListener {

        @Override
        public void onNext(Object o) {
            handleSpecs((CarFilterResult) o);
        }

        @Override
        public void onCompleted() {
            // Shows the whole accumulated list, but with the count of the last batch only.
            getBaseView().showCarItems(CarSelectionState.getInstance().getItems(), CarSelectionState.getInstance().getTotalCount());
        }

        @Override
        public void onError(String code, String msg) {
            // Only a NO_DATA error empties the stored items; other errors keep them, and both show
            // the empty-list view.
            if (code.equals(ResultCode.NO_DATA.toString())) {
                CarSelectionState.getInstance().clearItems();
            }
            getBaseView().showEmptyList();
        }

        public void handleSpecs(CarFilterResult specs) {
            if (specs != null) {
                // Mode 1 replaces the list, and any other mode appends to it. For example, 20
                // results in mode 1 leave 20 items, while 20 results in mode 2 on top of 20 stored
                // items leave 40.
                if (mode == 1) {
                    CarSelectionState.getInstance().clearItems();
                }
                CarSelectionState.getInstance().setCurrentSpec(specs);
                CarSelectionState.getInstance().addItems(specs.getItems());
            }
        }
    }
}
