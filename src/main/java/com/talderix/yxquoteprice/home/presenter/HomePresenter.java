/*
 * Drives the home screen in two stages. loadHome makes sure a city list exists: when the cache is
 * empty it fetches cities, and CitySubscriber saves them and then continues. In both paths the
 * chosen city falls back to Beijing when its id is 0, its name is shown, and loadAllData runs.
 * loadAllData first shows any cached HomeInfo from HomeInfoModel. It then subscribes
 * homeSubscriber to both the header image request and the car filter request, and
 * HomeInfoSubscriber tells the results apart by type. The two subscribers are independent, and
 * cancel() stops both.
 */
package com.talderix.yxquoteprice.home.presenter;

import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.city.network.CityGroupHttp;
import com.talderix.yxquoteprice.home.contract.HomeContract;
import com.talderix.yxquoteprice.home.api.CarFilterMethods;
import com.talderix.yxquoteprice.home.api.HomePageHeadImgMethods;
import com.talderix.yxquoteprice.home.data.HomeInfo;
import com.talderix.yxquoteprice.home.data.HomePageHeadImg;
import com.talderix.yxquoteprice.home.model.HomeInfoModel;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.util.TokenRefresher;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HomePresenter extends BasePresenter<HomeContract.HomeViewListener> implements
        HomeContract.HomePresenterListener {

    private HttpSubscriber homeSubscriber;
    private HttpSubscriber citySubscriber;
    /**
     * hasLoaded becomes true when the first item of any type arrives in HomeInfoSubscriber.onNext,
     * and nothing in this class resets it.
     */
    private boolean hasLoaded = false;
    private boolean loading = false;

    @Override
    public void cancel() {
        if (homeSubscriber != null) {
            homeSubscriber.cancel();
        }
        if (citySubscriber != null) {
            citySubscriber.cancel();
        }
    }

    /**
     * 首页的数据加载
     */
    public void loadHome() {
        if (homeSubscriber == null) {
            subscribeHome();
        } else if (homeSubscriber.isUnsubscribed()) {
            subscribeHome();
        } else {
            homeSubscriber.cancel();//todo 如果多个同时发就cancel了前面的？？
            subscribeHome();
        }
        // An empty city cache takes the early return. The home data then loads only after
        // CitySubscriber.onCompleted calls loadAllData, so it never runs without a city.
        if (CityRepository.getInstance().getAllCities().size() == 0) {
            loadCities();
            return;
        }
        // A city id of 0 counts as no chosen city, and the repository falls back to its Beijing
        // entry.
        if (CityRepository.getInstance().getMyCity().getCityId() == 0) {
            CityRepository.getInstance().resetMyCityToBeijing();
        }
        getBaseView().showError(CityRepository.getInstance().getMyCity().getCityName());
        loadAllData();
    }

    /**
     * loadAllData depends on homeSubscriber, which only loadHome creates. Calling loadAllData
     * first passes a null subscriber to TokenRefresher.
     */
    public void loadAllData() {
        ArrayList<Observable> list = new ArrayList<>();
        // Any value other than 1 or 0, such as the -1 checked in onError, shows nothing from the
        // cache, and the screen waits for the network.
        int isExist = HomeInfoModel.getInstance().isExist();
        if (isExist == 1) {//有缓存且未过期
            getBaseView().showHomeInfo(HomeInfoModel.getInstance().getCollectionList(),
                    HomeInfoModel.getInstance().getConditionInfoList(),
                    HomeInfoModel.getInstance().getRecCarMasterBrandList());
        } else if (isExist == 0) {//有缓存但已过期
            getBaseView().showHomeInfo(HomeInfoModel.getInstance().getCollectionList(),
                    HomeInfoModel.getInstance().getConditionInfoList(),
                    HomeInfoModel.getInstance().getRecCarMasterBrandList());
            // Stale data is displayed once and then dropped from the model. The network result
            // then repopulates the model through setInfo in onNext.
            HomeInfoModel.getInstance().clear();
        }
        list.add(HomePageHeadImgMethods.getInstance().getHomePageHeadImgObservable());
        list.add(CarFilterMethods.getInstance().getCarFilterObservable());
        // Both observables share one subscriber, so a single onNext handles both result types, and
        // onError and onCompleted apply to the combined request.
        TokenRefresher.subscribeAll(list, homeSubscriber);
    }

    /**
     * 城市列表数据加载
     */
    public void loadCities() {
        if (citySubscriber == null) {
            subscribeCities();
        } else if (citySubscriber.isUnsubscribed()) {
            subscribeCities();
        } else {
            citySubscriber.cancel();//todo 如果多个同时发就cancel了前面的？？
            subscribeCities();
        }
        CityGroupHttp.getInstance().fetchGroups(citySubscriber);
    }

    private void subscribeCities() {
        citySubscriber = new HttpSubscriber(new CitySubscriber(), getBaseView().getContext(), true);
    }

    private void subscribeHome() {
        homeSubscriber = new HttpSubscriber(new HomeInfoSubscriber(), getBaseView().getContext(), true);
    }

    private class HomeInfoSubscriber implements SubscriberOnNextListener<Object> {

        @Override
        public void onCompleted() {
            getBaseView().showProgress();
            loading = false;
        }

        @Override
        public void onError(String s, String e) {
            // The progress indicator is hidden only when the model holds no cache at all.
            if (HomeInfoModel.getInstance().isExist() == -1) {
                getBaseView().hideProgress();
            }
            loading = false;
        }

        @Override
        public void onNext(Object o) {
            // Items of any other type still set hasLoaded, but otherwise they are ignored.
            hasLoaded = true;
            if (o instanceof HomeInfo) {
                // The model is updated before it is read back, so the view receives the lists just
                // parsed and not the earlier cache.
                HomeInfoModel.getInstance().setInfo((HomeInfo) o);
                getBaseView().showHomeInfo(HomeInfoModel.getInstance().getCollectionList(),
                        HomeInfoModel.getInstance().getConditionInfoList(),
                        HomeInfoModel.getInstance().getRecCarMasterBrandList());
            } else if (o instanceof HomePageHeadImg) {
                getBaseView().showHeadImg((HomePageHeadImg) o);
            }
        }
    }

    private class CitySubscriber implements SubscriberOnNextListener {

        @Override
        public void onNext(Object o) {
            // This unchecked cast relies on fetchGroups emitting a List of CityGroup. Because of
            // erasure, a wrong element type fails only later, when the repository reads an
            // element.
            saveCities((List<CityGroup>) o);//先保存，然后更新
        }

        @Override
        public void onCompleted() {
            // This repeats the fallback from loadHome, because that method returned before
            // reaching its own check when the cache was empty.
            if (CityRepository.getInstance().getMyCity().getCityId() == 0) {
                CityRepository.getInstance().resetMyCityToBeijing();
            }
            getBaseView().showError(CityRepository.getInstance().getMyCity().getCityName());
            loadAllData();
        }

        @Override
        public void onError(String s, String e) {
            // When the city fetch fails, loadAllData never runs, so this path shows no home data
            // and only hides progress.
            getBaseView().hideProgress();
        }

        public void saveCities(List<CityGroup> cities) {
            CityRepository.getInstance().updateCityList(cities);
        }
    }
}
