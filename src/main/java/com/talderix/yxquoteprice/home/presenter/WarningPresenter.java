/*
 * Keeps two city values in CityRepository, the "current" city and "my" city, and copies the
 * current one into my city. It also requests warning messages for a city id through
 * WarningMessageHttpMethods. selectCity records a city name and then decides whether the view's
 * loading state stays up. loadWarning uses the same pattern as the other presenters: one
 * subscriber, with a live earlier request cancelled before each new one. Results go to
 * WarningSubscriber.
 */
package com.talderix.yxquoteprice.home.presenter;

import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.home.contract.LoadingContract;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.http.WarningMessageHttpMethods;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;


public class WarningPresenter extends BasePresenter<LoadingContract.LoadingViewListener> implements
        LoadingContract.LoadingPresenterListener {

    private HttpSubscriber subscriber;

    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.cancel();
        }
    }

    /**
     * Copies the repository's current city into my city, overwriting whatever was set there
     * before.
     */
    public void loadCurrentCity() {
        setCity(CityRepository.getInstance().getCurrentCity());
    }

    public void setCity(CityGroup.CityItem city) {
        CityRepository.getInstance().setMyCity(city);
    }

    public void selectCity(String cityName) {
        // The name is stored before any branch below runs, so getCurrentCity and isCityChanged see
        // the updated value.
        CityRepository.getInstance().setCurrentCityName(cityName);
        getBaseView().showLoading();
        // There are three outcomes after loading is shown. If my city is unset, it takes the
        // current city and loading stays visible. If my city is set and isCityChanged(cityName) is
        // true, loading is hidden. Otherwise loading stays visible.
        if (CityRepository.getInstance().isMyCityUnset()) {
            setCity(CityRepository.getInstance().getCurrentCity());
        } else if (CityRepository.getInstance().isCityChanged(cityName)) {
            getBaseView().hideLoading();
        }
    }

    /**
     * The view must be attached, because the new subscriber reads getBaseView().getContext(). The
     * city id is passed as a String, exactly as given.
     */
    public void loadWarning(String cityId, String guideInfo) {
        if (subscriber == null) {
            subscribeWarning();
        } else if (subscriber.isUnsubscribed()) {
            subscribeWarning();
        } else {
            subscriber.cancel();//todo 如果多个同时发就cancel了前面的？？
            subscribeWarning();
        }
        WarningMessageHttpMethods.getInstance().getWarningMessage(subscriber, cityId, guideInfo);
    }

    public boolean isMyCityUnset() {
        return CityRepository.getInstance().isMyCityUnset();
    }

    /**
     * Despite its name, this returns the repository's my city, not its current city. The two
     * differ until loadCurrentCity or selectCity copies one into the other.
     */
    public CityGroup.CityItem getCurrentCity() {
        return CityRepository.getInstance().getMyCity();
    }

    private class WarningSubscriber implements SubscriberOnNextListener {

        @Override
        public void onNext(Object o) {
            showWarning(o);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String s, String e) {

        }

        public void showWarning(Object o) {
        }
    }

    private void subscribeWarning() {
        subscriber = new HttpSubscriber(new WarningSubscriber(), getBaseView().getContext(), true);
    }
}
