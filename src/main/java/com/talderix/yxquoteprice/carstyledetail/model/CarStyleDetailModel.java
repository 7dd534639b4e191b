/*
 * Singleton that builds the vendor detail request from the inherited service, maps each result
 * envelope to its bean, and hands the chain with the given subscriber to the inherited
 * toSubscribe.
 */
package com.talderix.yxquoteprice.carstyledetail.model;

import com.talderix.yxquoteprice.carstyledetail.data.CarStyleDetailBean;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class CarStyleDetailModel extends HttpMethods<CarStyleDetailService> {

    private CarStyleDetailModel() {
        super(TOKEN);
    }

    /**
     * Created eagerly when the class loads, so every caller of getInstance shares one model.
     */
    private static CarStyleDetailModel instance = new CarStyleDetailModel();

    public static CarStyleDetailModel getInstance() {
        return instance;
    }


    /**
     * Each call builds a new chain in which the service call is wrapped by getTokenObservable and
     * HttpResultFunc then maps the envelope to its CarStyleDetailBean.
     */
    public Observable getDetailObservable(final int id) {
        return this.getTokenObservable(service.queryVendors(id))
                .map(new HttpResultFunc<CarStyleDetailBean>());
    }


    public void fetchCarStyleDetail(Subscriber<CarStyleDetailBean> subscriber, int id) {
        toSubscribe(getDetailObservable(id), subscriber);
    }

}
