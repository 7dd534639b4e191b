/*
 * Drives brand suggestions for the search bar. search serves a query from an in-memory cache when
 * it can; otherwise it starts a network load through BrandSearchMethods. Each load gets a new
 * HttpSubscriber with its own BrandSearchListener, and a load that is still running is cancelled
 * first. The listener shows results on the view, caches them under the query it was created for,
 * and reports no-data or errors to getBaseView(). cancel empties the cache and stops the current
 * load.
 */
package com.talderix.yxquoteprice.search.presenter;

import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.search.api.BrandSearchMethods;
import com.talderix.yxquoteprice.search.bean.AssoSearchBean;
import com.talderix.yxquoteprice.search.bean.request.BrandSearchRequest;
import com.talderix.yxquoteprice.search.contract.AssoSearchContract;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.SearchBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandSearchPresenter extends BasePresenter<AssoSearchContract.AssoSearchViewListener> implements AssoSearchContract.AssoSearchPresenterListener, SearchBarView.SearchBarListener {

    private HttpSubscriber subscriber;

    /**
     * Query text of the load being started; each listener keeps it as its cache key.
     */
    private String currentQuery;

    /**
     * Maps exact query text to its result list. Entries are added only in handleResult, are never
     * replaced, and are all dropped by cancel.
     */
    Map<String, List<AssoSearchBean>> brandCache = new HashMap<>();

    /**
     * Its brand name is the fixed string given here.
     */
    private BrandSearchRequest request = new BrandSearchRequest("/comm/Api/Car/CarBrandSmartSearch");

    private AssoSearchContract.AssoSearchViewListener view;

    /**
     * This view receives results and clears; the no-result, error and hide-error calls go to
     * getBaseView() instead.
     */
    public BrandSearchPresenter(AssoSearchContract.AssoSearchViewListener view) {
        super();
        this.view = view;
    }

    @Override
    public void onAssoCleared() {
        if (null != view) {
            view.onAssoCleared();
        }
    }

    @Override
    public void search(String queryText) {
        // Empty text sends no query and clears the suggestions. For "bm", a cached list is shown
        // at once without a request; otherwise loadBrandSearch starts one.
        if (!StringUtils.isEmpty(queryText)) {
            List<AssoSearchBean> result = findCachedResult(queryText);
            if (result != null) {
                if (view != null) {
                    view.showAssoResults(result);
                }
            } else {
                loadBrandSearch(queryText);
            }
        } else {
            if (view != null) {
                view.onAssoCleared();
            }
        }
    }

    @Override
    public void closePage() {
        if (null != view) {
            view.closePage();
        }
    }


    /**
     * Linear scan that compares keys with equals, so lookup is case- and whitespace-sensitive:
     * "BMW" and "bmw " are separate entries. Returns null when no key matches.
     */
    private List<AssoSearchBean> findCachedResult(String queryText) {
        List<AssoSearchBean> result = null;
        for (Map.Entry<String, List<AssoSearchBean>> entry : brandCache.entrySet()) {
            if (queryText.equals(entry.getKey())) {
                result = entry.getValue();
                break;
            }
        }
        return result;
    }

    public void loadBrandSearch(String queryText) {
        // Must be set before a listener is built below, because BrandSearchListener copies
        // currentQuery in its field initializer; if the order were swapped, results would be
        // cached under the previous query.
        currentQuery = queryText;
        // Covers three cases: no subscriber yet, a finished one, and one still running, which is
        // cancelled first. Each case ends with a fresh subscriber and listener, and getBaseView()
        // must be non-null because its context is read.
        if (subscriber == null) {
            subscriber = new HttpSubscriber<>(new BrandSearchListener(), getBaseView().getContext());
        } else {
            if (subscriber.isUnsubscribed()) {
                subscriber = new HttpSubscriber<>(new BrandSearchListener(), getBaseView().getContext());
            } else {
                subscriber.cancel();
                subscriber = new HttpSubscriber<>(new BrandSearchListener(), getBaseView().getContext());
            }
        }


        BrandSearchMethods.getInstance().requestBrandSearch(subscriber, queryText);
    }

    @Override
    public void cancel() {
        // After this, a repeat of an earlier query goes to the network again.
        brandCache.clear();
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    private class BrandSearchListener implements SubscriberOnNextListener {
        /**
         * Captured when the listener is built, not read later, so a response that arrives after a
         * newer query has started is still cached under its own text.
         */
        private final String queryText = currentQuery;

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code, String message) {
            // A NO_DATA code shows the no-result state; any other code shows the error view.
            // Neither path caches anything.
            if (code.equals(ResultCode.NO_DATA.toString())) {
                getBaseView().onNoAssoResult();
            } else {
                getBaseView().showErrorView();
            }
        }

        @Override
        public void onNext(Object object) {
            handleResult((List<AssoSearchBean>) object);

        }

        /**
         * Runs only while getBaseView() is non-null. It hides the error view, shows the list on
         * the constructor's view, then caches a non-null list under queryText unless that key is
         * already present, so the first list stored for a query is kept.
         */
        public void handleResult(List<AssoSearchBean> brandList) {
            if (getBaseView() != null) {
                getBaseView().hideErrorView();

                if (view != null) {
                    view.showAssoResults(brandList);
                }

                if (brandList != null && queryText != null && !brandCache.containsKey(queryText)) {
                    brandCache.put(queryText, brandList);
                }
            }
        }
    }


}
