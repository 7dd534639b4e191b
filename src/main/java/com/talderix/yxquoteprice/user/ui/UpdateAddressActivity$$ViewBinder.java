/*
 * Binds UpdateAddressActivity's title bar and address input to views in the inflated layout
 * through ButterKnife, after the base activity binder has done its own binding, and clears both
 * fields again on unbind.
 */
package com.talderix.yxquoteprice.user.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;

public class UpdateAddressActivity$$ViewBinder<T extends com.talderix.yxquoteprice.user.ui.UpdateAddressActivity>
        extends BaseAppCompatActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binds first, so any fields the base activity declares are set before
        // these two.
        super.bind(finder, target, source);

        View view;
        // 找用@Bind为mTitleView标注的view
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        // 强制为view的类型
        target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");

        // findRequiredView fails with the quoted field name if the layout lacks this id, so
        // editText is never silently left null after bind.
        view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
        target.editText = (EditText) finder.castView(view, R.id.edit_text, "field 'editText'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // The base unbind runs first, then both references are cleared so the views can be
        // released with the activity.
        target.mTitleView = null;
        target.editText = null;
    }
}
