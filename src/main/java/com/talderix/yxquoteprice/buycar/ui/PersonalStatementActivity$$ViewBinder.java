/*
 * Fills PersonalStatementActivity's ButterKnife bindings. After the base class binds its own
 * fields, bind looks up the title view and reads the statement string. unbind clears the view
 * reference.
 */
package com.talderix.yxquoteprice.buycar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;

public class PersonalStatementActivity$$ViewBinder<T extends PersonalStatementActivity> extends BaseAppCompatActivity$$ViewBinder<T>  {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        // If the layout has no title_view, findRequiredView fails with the quoted field name in
        // its message.
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");

        target.PERSONAL_INFO_WARN_STATEMENT = res.getString(R.string.personal_info_warn_statement);
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only the view reference is cleared; the bound string stays on the target.
        target.mTitleView = null;
    }
}
