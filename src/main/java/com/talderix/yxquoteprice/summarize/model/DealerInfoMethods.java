/*
 * Exposes the paged dealer quote request as one shared instance. getDealerInfo builds the
 * Observable for a series id, page index and page size, and subscribeDealerInfo hands it with a
 * subscriber for a DealerInfo list to toSubscribe.
 */
package com.talderix.yxquoteprice.summarize.model;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;
import com.talderix.yxquoteprice.summarize.data.DealerInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DealerInfoMethods extends HttpMethods<DealerInfoService> {
    /**
     * Built eagerly at class load, and the private constructor keeps it unique.
     */
    private static DealerInfoMethods instance = new DealerInfoMethods();

    private DealerInfoMethods() {
        super(TOKEN);
    }

    public static DealerInfoMethods getInstance() {
        return instance;
    }

    public Observable getDealerInfo(int csId, int pageIndex, int pageSize) {
        // In this wrapper the HttpResultFunc map is applied to the service Observable before
        // getTokenObservable wraps it, the reverse of the order used by the favorite wrappers.
        return getTokenObservable(service.getDealerInfo(csId, pageIndex, pageSize)
                .map(new HttpResultFunc<>()));
    }

    public void subscribeDealerInfo(Subscriber<List<DealerInfo>> subscriber, int csId, int pageIndex, int pageSize) {
        toSubscribe(getDealerInfo(csId, pageIndex, pageSize), subscriber);
    }
}
