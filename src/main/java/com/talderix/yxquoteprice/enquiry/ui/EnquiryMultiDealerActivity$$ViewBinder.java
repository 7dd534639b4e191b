/*
 * Binds EnquiryMultiDealerActivity's views and strings by resource id after the base class binder
 * has run, and releases them on unbind. bind finds each required view in the source and casts it
 * to its field type. It then attaches the submit button's click handler and fills the string
 * fields from resources. unbind clears only the view fields.
 */
package com.talderix.yxquoteprice.enquiry.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.EndLoadListView;
import com.talderix.yxquoteprice.view.TitleView;

public class EnquiryMultiDealerActivity$$ViewBinder<T extends EnquiryMultiDealerActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Base class bindings are applied before this class's own fields are set.
        super.bind(finder, target, source);
        target.mTitleView = (TitleView) finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'"), R.id.title_view, "field 'mTitleView'");
        target.listView = (EndLoadListView) finder.castView((View) finder.findRequiredView(source, R.id.list_multi_enquiry, "field 'listView'"), R.id.list_multi_enquiry, "field 'listView'");
        target.llSubmit = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_submit, "field 'llSubmit'"), R.id.ll_submit, "field 'llSubmit'");
        target.viewStubNoData = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.page_no_data_stub, "field 'viewStubNoData'"), R.id.page_no_data_stub, "field 'viewStubNoData'");
        // One lookup serves both the btnSubmit field and the click handler, which is why the
        // message names both. findRequiredView fails with this text if the id is missing from the
        // layout.
        View view = (View) finder.findRequiredView(source, R.id.btn_enquiry_submit, "field 'btnSubmit' and method 'commit'");
        target.btnSubmit = (Button) finder.castView(view, R.id.btn_enquiry_submit, "field 'btnSubmit'");
        // DebouncingOnClickListener drops clicks that arrive too close together, so a rapid double
        // tap calls commit once. The click is reported to HookUtil before commit runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                HookUtil.hookOnClick("doClick", clickedView);
                target.commit();
            }
        });
        // Strings are resolved once at bind time from the source's context. They reflect the
        // resources active when the activity binds.
        Resources res = finder.getContext(source).getResources();
        target.byCarByLoan = res.getString(R.string.buy_car_by_loan);
        target.officialCustomerPhone = res.getString(R.string.official_customer_service_phone);
        target.callConsultStr = res.getString(R.string.call_consult);
        target.callStr = res.getString(R.string.call);
        target.cancelStr = res.getString(R.string.cancel);
        target.PLEASE_TYPE_PHONE = res.getString(R.string.please_type_phone_number);
        target.PLEASE_TYPE_NAME = res.getString(R.string.enquiry_name_hint);
        target.PLEASE_SELECT_DEALER = res.getString(R.string.please_choose_dealer);
        target.PLEASE_TYPE_TRUE_PHONE_NUMBER = res.getString(R.string.err_not_tel);
        target.ENQUIRY_SUCCESS_TIPS = res.getString(R.string.enquiry_successful);
        target.CHOOSE_FIVE_AT_MOST = res.getString(R.string.choose_five_dealers_at_most);
        target.GOT_IT = res.getString(R.string.got_it);
        target.INTRODUCE_TITLE_FORMAT = res.getString(R.string.prolist_introduce_title);
    }

    @Override
    public void unbind(T target) {
        // Only view references are cleared. The string fields keep their values after unbind.
        super.unbind(target);
        target.mTitleView = null;
        target.listView = null;
        target.llSubmit = null;
        target.viewStubNoData = null;
        target.btnSubmit = null;
    }
}
