/*
 * Connects an EnquirySingleDealerActivity to its layout. bind looks up each required view by id
 * and stores it in the activity's field, and fills the colour and string fields from resources. It
 * also attaches click handlers that first report the click to HookUtil and then call
 * scanWarnStatement, commit or selectCar. unbind clears only the view fields; the listeners and
 * resource values stay as set.
 */
package com.talderix.yxquoteprice.enquiry.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class EnquirySingleDealerActivity$$ViewBinder<T extends EnquirySingleDealerActivity> extends BaseAppCompatActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base activity's bindings are made first, before this activity's own views.
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted description when the id is absent, so every id
        // looked up here must exist in the activity's layout.
        target.etName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
        target.mRefreshLayout = (TwinklingRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'"), R.id.refresh, "field 'mRefreshLayout'");
        target.ivNameClear = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_name_remove, "field 'ivNameClear'"), R.id.iv_name_remove, "field 'ivNameClear'");
        target.ivNameAlert = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_icon_name_alert, "field 'ivNameAlert'"), R.id.iv_icon_name_alert, "field 'ivNameAlert'");
        target.etPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        target.ivPhoneClear = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_phone_remove, "field 'ivPhoneClear'"), R.id.iv_phone_remove, "field 'ivPhoneClear'");
        target.ivPhoneAlert = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_icon_phone_alert, "field 'ivPhoneAlert'"), R.id.iv_icon_phone_alert, "field 'ivPhoneAlert'");
        // Reused for the views that also get a click listener, so each of those is looked up once.
        View view;
        // The statement text is both stored as tvStatement and made clickable, so one lookup
        // serves both.
        view = (View) finder.findRequiredView(source, R.id.tv_personal_info_warn_statement, "field 'tvStatement' and method 'scanWarnStatement'");
        target.tvStatement = (TextView) finder.castView(view, R.id.tv_personal_info_warn_statement, "field 'tvStatement'");
        // DebouncingOnClickListener ignores further taps until the main thread has handled the
        // first, so a quick double tap opens the statement once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                HookUtil.hookOnClick("doClick", clicked);
                target.scanWarnStatement();
            }
        });
        target.contentView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_content_view, "field 'contentView'"), R.id.ll_content_view, "field 'contentView'");
        target.mTitleView = (TitleView) finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'"), R.id.title_view, "field 'mTitleView'");
        // The submit button is not kept in a field; only its click is wired, to commit.
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "method 'commit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                HookUtil.hookOnClick("doClick", clicked);
                target.commit();
            }
        });
        // Tapping the introduce view calls selectCar; the activity looks up the same id again in
        // initView to keep a typed reference.
        view = (View) finder.findRequiredView(source, R.id.introduce_view, "method 'selectCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                HookUtil.hookOnClick("doClick", clicked);
                target.selectCar();
            }
        });
        // Resources come from the source's context, so the colour and strings follow that
        // context's configuration.
        Resources res = finder.getContext(source).getResources();
        // Resources.getColor returns the resolved colour value that the activity uses for phone
        // text that fails validation.
        target.RED = res.getColor(R.color.color_font_red);
        target.PLEASE_TYPE_PHONE = res.getString(R.string.please_type_phone_number);
        target.PLEASE_TYPE_NAME = res.getString(R.string.enquiry_name_hint);
        target.PLEASE_TYPE_TRUE_PHONE_NUMBER = res.getString(R.string.err_not_tel);
        target.PLEASE_TYPE_TYPE_VALID_NAME = res.getString(R.string.please_type_valid_name);
        target.ENQUIRY_SUCCESS_TIPS = res.getString(R.string.enquiry_successful);
        target.GOT_IT = res.getString(R.string.got_it);
    }

    @Override
    public void unbind(T target) {
        // Base fields are cleared first, then this activity's views.
        super.unbind(target);
        // Only the view references are dropped; the click listeners stay on the views themselves.
        target.etName = null;
        target.mRefreshLayout = null;
        target.ivNameClear = null;
        target.ivNameAlert = null;
        target.etPhone = null;
        target.ivPhoneClear = null;
        target.ivPhoneAlert = null;
        target.tvStatement = null;
        target.contentView = null;
        target.mTitleView = null;
    }
}
