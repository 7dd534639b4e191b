/*
 * Singleton that requests one brand's series by id and name. requestSerialsByBrand builds the
 * Observable mapped through HttpResultFunc, and loadSerialsByBrand subscribes the caller to it.
 */
package com.talderix.yxquoteprice.choosecar.net;

import com.talderix.yxquoteprice.choosecar.model.BrandSerials;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * 通过品牌获取车列表
 */
public class SerialByBrandMethods extends HttpMethods<SerialByBrandService> {

    private static SerialByBrandMethods instance = new SerialByBrandMethods();

    private SerialByBrandMethods() {
        super(DEFAULT);
    }

    public static SerialByBrandMethods getInstance() {
        return instance;
    }

    public Observable requestSerialsByBrand(
            String brandsId,String brandsName, boolean onlyOnSale) {
        return service.requestSerialsByBrand(brandsId,brandsName, onlyOnSale)
                .map(new HttpResultFunc());
    }

    public void loadSerialsByBrand(
            Subscriber<BrandSerials> subscriber,
            String brandsId,String brandsName, boolean onlyOnSale) {
        // Only brandsId is checked. A null id starts nothing and the subscriber never hears back,
        // while a null brandsName is passed on.
        if (brandsId != null) {
            toSubscribe(requestSerialsByBrand(brandsId,brandsName, onlyOnSale), subscriber);
        }
    }
}
