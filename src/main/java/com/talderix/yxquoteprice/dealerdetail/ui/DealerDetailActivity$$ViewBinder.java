/*
 * Binds DealerDetailActivity's package-visible view fields, click handlers and string fields from
 * the layout and resources, after the base binder has bound the inherited ones. bind finds each
 * view by id in the source and casts it to its field's type. Four of the views also get debounced
 * click listeners that forward to the activity's call, located, enquiryPrice and chooseLoanProduct
 * methods. The strings are read once from the source's Resources. unbind sets the twelve view
 * fields back to null but leaves the string fields as they are.
 */
package com.talderix.yxquoteprice.dealerdetail.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class DealerDetailActivity$$ViewBinder<T extends DealerDetailActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binds its own fields first, so fields inherited from
        // BaseAppCompatActivity are set before this class touches the views.
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted description if the id is not in the layout, so a
        // renamed or removed view is caught at bind time rather than as a later null. castView
        // then casts to the field's declared type, here MapView.
        target.mMapView = finder.castView((View) finder.findRequiredView(source, R.id.mapview, "field 'mMapView'"), R.id.mapview, "field 'mMapView'");
        target.mTitleView = finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'"), R.id.title_view, "field 'mTitleView'");
        target.mTvCarName = finder.castView((View) finder.findRequiredView(source, R.id.tv_car_name, "field 'mTvCarName'"), R.id.tv_car_name, "field 'mTvCarName'");
        target.mTvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
        target.mTvMode = finder.castView((View) finder.findRequiredView(source, R.id.tv_mode, "field 'mTvMode'"), R.id.tv_mode, "field 'mTvMode'");
        target.mTvDealerName = finder.castView((View) finder.findRequiredView(source, R.id.tv_dealer_name, "field 'mTvDealerName'"), R.id.tv_dealer_name, "field 'mTvDealerName'");
        View view;
        // One local view is reused for every view that has a click handler. Its description names
        // both the field and the method, so a missing view is reported against both.
        view = (View) finder.findRequiredView(source, R.id.rl_tel, "field 'mRlTel' and method 'call'");
        target.mRlTel = finder.castView(view, R.id.rl_tel, "field 'mRlTel'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on
        // the phone row shows only one dialog or permission request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The click is passed to HookUtil before the activity's handler runs, so it is
                // reported even if the handler returns early.
                HookUtil.hookOnClick("doClick", v);
                target.call();

            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_location, "field 'mRlLocation' and method 'located'");
        target.mRlLocation = finder.castView(view, R.id.rl_location, "field 'mRlLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                HookUtil.hookOnClick("doClick", v);
                target.located();

            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_enquiry_price, "field 'mTvEnquiryPrice' and method 'enquiryPrice'");
        target.mTvEnquiryPrice = finder.castView(view, R.id.tv_enquiry_price, "field 'mTvEnquiryPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                HookUtil.hookOnClick("doClick", v);
                target.enquiryPrice();
            }
        });
        target.mLogo = finder.castView((View) finder.findRequiredView(source, R.id.sdv_dealer_logo, "field 'mLogo'"), R.id.sdv_dealer_logo, "field 'mLogo'");
        target.mTvTel = finder.castView((View) finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel'"), R.id.tv_tel, "field 'mTvTel'");
        target.mTvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
        // This view only gets a listener. The activity has no field for the loan-product button,
        // so nothing is assigned to the target.
        view = (View) finder.findRequiredView(source, R.id.tv_choose_loan_product, "method 'chooseLoanProduct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                HookUtil.hookOnClick("doClick", v);
                target.chooseLoanProduct();

            }
        });

        // The Context comes from the source that is being bound. The strings are resolved once
        // here, so any configuration change after binding is not reflected in these fields.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.NO_PHONE_NUMBER = res.getString(R.string.no_phone_number);
        target.CALL_CONSULT = res.getString(R.string.call_consult);
        target.CALL = res.getString(R.string.call);
        target.TEN_THOUSAND = res.getString(R.string.ten_thousand);
        target.CANCEL = res.getString(R.string.cancel);
        target.FAVORITE_SUCCEED = res.getString(R.string.param_page_has_favorite_text);
        target.CANCEL_FAVORITE = res.getString(R.string.cancel_favorite_already);
    }

    @Override
    public void unbind(T target) {
        // The base unbind runs first, and then the view fields declared on this class are cleared.
        super.unbind(target);
        // Only the view references are dropped; the string fields set in bind keep their values
        // after unbinding.
        target.mMapView = null;
        target.mTitleView = null;
        target.mTvCarName = null;
        target.mTvPrice = null;
        target.mTvMode = null;
        target.mTvDealerName = null;
        target.mRlTel = null;
        target.mRlLocation = null;
        target.mTvEnquiryPrice = null;
        target.mLogo = null;
        target.mTvTel = null;
        target.mTvAddress = null;
    }
}
