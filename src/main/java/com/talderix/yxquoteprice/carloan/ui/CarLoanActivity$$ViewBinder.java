/*
 * Binds the loan activity's title view, percentage label, progress bar and section container to
 * their views in the layout, and clears them again on unbind. The base binder runs first in both
 * directions. Every lookup is required, so a missing view id makes binding fail with a message
 * that names the field.
 */
package com.talderix.yxquoteprice.carloan.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;

public class CarLoanActivity$$ViewBinder<T extends CarLoanActivity> extends BaseAppCompatActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The base class's fields are bound before this class's own fields.
        super.bind(finder, target, source);
        target.mTitleView = (TitleView) finder.castView((View) finder
                .findRequiredView(source, R.id.title_view, "field 'mTitleView'"), R.id.title_view, "field 'mTitleView'");
        target.tv_persent = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.tv_persent, "field 'tv_persent'"), R.id.tv_persent, "field 'tv_persent'");
        target.pb_bar = (ProgressBar) finder.castView((View) finder
                .findRequiredView(source, R.id.pb_bar, "field 'pb_bar'"), R.id.pb_bar, "field 'pb_bar'");
        target.ll_container = (LinearLayout) finder.castView((View) finder
                .findRequiredView(source, R.id.ll_container, "field 'll_container'"), R.id.ll_container, "field 'll_container'");
    }

    @Override
    public void unbind(T target) {
        // Fields are nulled after the base unbind, so the activity keeps no reference to its views
        // once torn down.
        super.unbind(target);
        target.mTitleView = null;
        target.tv_persent = null;
        target.pb_bar = null;
        target.ll_container = null;
    }

}
