/*
 * Passes a city's saved enquiry history from the local database helper to whichever view this
 * presenter serves.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.sqllite.dbManager.EnquiryHistoryDBUtils;
import com.talderix.sqllite.entity.EnquiryHistoryDB;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.enquiry.contract.PresenterListenerMarker;
import com.talderix.yxquoteprice.enquiry.contract.ViewListenerMarker;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;

import java.util.List;

public class EnquiryHistoryPresenter extends BasePresenter<ViewListenerMarker> implements PresenterListenerMarker {

    /**
     * Fetches the helper with the app-wide context on every call and returns its query result for
     * the city id as is, without filtering or null checks.
     */
    public List<EnquiryHistoryDB> getEnquiryHistory(String cityid) {
       return EnquiryHistoryDBUtils.getInstance(YXQuotePriceApp.getAppContext()).queryEnquiryHistory(cityid);
    }

    /**
     * Left empty because nothing in this class starts work that would need cancelling.
     */
    @Override
    public void cancel() {

    }

}
