/*
 * Binds the loan activity's views, its submit click handler, one color and a set of strings, after
 * the base binder has bound the inherited fields. Each view is looked up with findRequiredView, so
 * a layout without one of these ids fails at bind time instead of leaving a null field. Color and
 * strings are read once from the source context's Resources and copied into fields. unbind runs
 * the base unbind and then clears only the five view references.
 */
package com.talderix.yxquoteprice.buycar.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.EndLoadListView;
import com.talderix.yxquoteprice.view.TitleView;

public class BuyCarByLoanActivity$$ViewBinder<T extends BuyCarByLoanActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
    /**
     * Fills the target in a fixed order: first the parent fields, then the views, then the
     * resource values.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = (View) finder.findRequiredView(source, R.id.list_car_loan, "field 'mLoanListView'");
        target.mLoanListView = (EndLoadListView) finder.castView(view, R.id.list_car_loan, "field 'mLoanListView'");
        // The commit button is both stored and wired to commit(). The DebouncingOnClickListener
        // drops clicks that follow too quickly, and HookUtil is told about each accepted click
        // before commit() runs.
        view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'btnSubmit' and method 'commit'");
        target.btnSubmit = (Button) finder.castView(view, R.id.btn_commit, "field 'btnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            HookUtil.hookOnClick("doClick", p0);
                target.commit();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_submit, "field 'llSubmit'");
        target.llSubmit = (LinearLayout) finder.castView(view, R.id.ll_submit, "field 'llSubmit'");
        view = (View) finder.findRequiredView(source, R.id.condition_header_view, "field 'mFixedConditionView'");
        target.mFixedConditionView = (ProListConditionView) finder.castView(view, R.id.condition_header_view, "field 'mFixedConditionView'");

        // Resources come from the context that the finder resolves for the source, so the strings
        // follow that context's locale at bind time.
        Resources res = finder.getContext(source).getResources();
        target.RED = res.getColor(R.color.color_font_red);
        target.byCarByLoan = res.getString(R.string.buy_car_by_loan);
        target.officialCustomerPhone = res.getString(R.string.official_customer_service_phone);
        target.callConsultStr = res.getString(R.string.call_consult);
        target.callStr = res.getString(R.string.call);
        target.cancelStr = res.getString(R.string.cancel);
        target.CODE_COUNTDOWN = res.getString(R.string.validate_code_countdown_loan_list);
        target.GET_CAPTCHA = res.getString(R.string.get_validate_code);
        target.SUBMIT_SUCCESS = res.getString(R.string.submit_success);
        target.PLEASE_TYPE_PHONE = res.getString(R.string.please_type_phone_number);
        target.PLEASE_TYPE_NAME = res.getString(R.string.enquiry_name_hint);
        target.PLEASE_SELECT_PRODUCT = res.getString(R.string.please_choose_financial_product);
        target.PLEASE_TYPE_TRUE_PHONE_NUMBER = res.getString(R.string.err_not_tel);
        target.DEFAULT_CITY = res.getString(R.string.default_city);
        target.NO_LOAN_PRODUCT = res.getString(R.string.no_loan_product);
        target.GOT_IT = res.getString(R.string.got_it);
        target.APPLY_SUCCESSFUL = res.getString(R.string.apply_successful);
        target.PLEASE_TYPE_TYPE_VALID_NAME = res.getString(R.string.please_type_valid_name);
        target.PLEASE_TYPE_CAPTCHA = res.getString(R.string.please_type_captcha);
        target.PLEASE_TYPE_CORRECT_CAPTCHA = res.getString(R.string.err_not_verification_code);
    }

    /**
     * Only the view fields are reset; the color and string fields keep their values after unbind.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mTitleView = null;
        target.mLoanListView = null;
        target.btnSubmit = null;
        target.llSubmit = null;
        target.mFixedConditionView = null;
    }
}
