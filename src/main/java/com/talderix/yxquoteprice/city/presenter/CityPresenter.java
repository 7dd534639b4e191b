/*
 * Loads the city list for the picker screen, keeps it in the CityRepository singleton and pushes
 * it to the attached view. loadCities draws from the repository when it already holds cities.
 * Otherwise it fetches the groups over the network through a ProgressSubscriber, whose
 * CityListListener stores the reply and then redraws the view. The location flow calls
 * searchCities and taps call selectCity, while the getters only read the repository at call time.
 * A view must be attached before loadCities or searchCities runs, since both call getBaseView.
 */
package com.talderix.yxquoteprice.city.presenter;

import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.contract.CityContract;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.city.network.CityGroupHttp;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.ProgressSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;

import java.util.List;

/**
 * 城市选择Presenter
 */
public class CityPresenter extends BasePresenter<CityContract.CityViewListener> implements CityContract.CityPresenterListener {
    /**
     * Subscriber for the current fetch; replaced by each loadCities call and cancelled by
     * cancel().
     */
    private ProgressSubscriber subscriber;

    private void initSubscriber() {
        // Needs the attached view for its context, so attachView must come first; the listener
        // routes replies back into this presenter.
        subscriber = new ProgressSubscriber(new CityListListener(), getBaseView().getContext(), true);
    }

    public void loadCities() {
        // Each call builds a fresh subscriber; one still subscribed from an earlier call is
        // cancelled first, so only the newest is live.
        if (subscriber == null) {
            initSubscriber();
        } else if (subscriber.isUnsubscribed()) {
            initSubscriber();
        } else {
            subscriber.cancel();
            initSubscriber();
        }
        // An empty repository means nothing is cached yet, so the network fetch runs and the view
        // is redrawn later in onCompleted; otherwise the view is redrawn at once from the cache.
        if (CityRepository.getInstance().getAllCities().size() == 0) {
            //请求网络 获取城市列表
            fetchCities();
        } else {
            // Same three calls as onCompleted: in CityActivity they fill the header's hot cities,
            // rebuild the list and letter index, then fill the history cities.
            getBaseView().hideLoading();
            getBaseView().showLoading();
            getBaseView().refreshView();

            //刷新已选页面视图
            if (CityRepository.getInstance().getCurrentCityId() != 0) {
                getBaseView().showCityList();
            }
        }
    }

    public void selectCity(CityGroup.CityItem city) {
        CityRepository.getInstance().setMyCity(city);
    }

    /**
     * Called with the city name from a location fix.
     */
    public void searchCities(String locateCity) {
        CityRepository.getInstance().setCurrentCityName(locateCity);
        getBaseView().showCityList();

        // With no city of the user's own yet, the current city becomes it and history is redrawn;
        // otherwise only a changed name leads to showHistoryCities.
        if (CityRepository.getInstance().isMyCityUnset()) {
            //默认定位到当前城市
            CityGroup.CityItem city = CityRepository.getInstance().getCurrentCity();
            selectCity(city);
            getBaseView().refreshView();
        } else if (CityRepository.getInstance().isCityChanged(locateCity)) {//如果搜索城市改变
            getBaseView().showHistoryCities();
        }
    }

    /**
     * Must follow loadCities, which creates the subscriber passed on here.
     */
    public void fetchCities() {
        CityGroupHttp.getInstance().fetchGroups(subscriber);
    }

    /**
     * The getters below hand the repository's lists and cities straight to the view.
     */
    public List<CityGroup.CityItem> getCityList() {
        return CityRepository.getInstance().getAllCities();
    }

    public List<CityGroup.CityItem> getRecentCities() {
        return CityRepository.getInstance().getHotCities();
    }

    public CityGroup.CityItem getSelectedCity() {
        return CityRepository.getInstance().getCurrentCity();
    }

    public CityGroup.CityItem getLocatedCity() {
        return CityRepository.getInstance().getMyCity();
    }

    public List<CityGroup.CityItem> getCityGroups() {
        return CityRepository.getInstance().getHistoryCities();
    }

    @Override
    public void cancel() {
        // Does nothing before the first load, when no subscriber exists yet.
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    /**
     * Receives fetch results: onNext stores them, onError shows the error view, onCompleted
     * redraws.
     */
    private class CityListListener implements SubscriberOnNextListener {

        @Override
        public void onNext(Object o) {
            // The payload is cast without a check; it must be a List of CityGroup.
            handleCities((List<CityGroup>) o);
        }

        public void handleCities(List<CityGroup> data) {
            // Hides an earlier error view before updating the cache, so a retry that succeeds
            // clears it.
            getBaseView().hideErrorView();
            CityRepository.getInstance().updateCityList(data);
        }

        @Override
        public void onError(String msg, String code) {
            getBaseView().showErrorView();
        }

        @Override
        public void onCompleted() {
            getBaseView().hideLoading();
            getBaseView().showLoading();
            getBaseView().refreshView();
        }
    }

}
