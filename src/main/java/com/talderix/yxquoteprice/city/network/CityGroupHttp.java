/*
 * Wraps CityApiService in one shared instance: fetchGroups builds the grouping-list request, maps
 * its result through HttpResultFunc to List<CityGroup>, and passes it with the subscriber to the
 * inherited toSubscribe.
 */
package com.talderix.yxquoteprice.city.network;

import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 城市
 */
public class CityGroupHttp extends HttpMethods<CityApiService> {

  private static CityGroupHttp instance = new CityGroupHttp();

  private CityGroupHttp() {
    super(DEFAULT);
  }

  public static CityGroupHttp getInstance() {
    return instance;
  }

  public void fetchGroups(Subscriber<List<CityGroup>> subscriber) {
    toSubscribe(createGroupObservable(), subscriber);
  }

  public Observable createGroupObservable() {
    return service.getGroupingList().map(new HttpResultFunc<List<CityGroup>>());
  }
}
