/*
 * Binds UserFragment's title bar, header view and tools view through ButterKnife by id, and clears
 * all three on unbind; with no base binder, these are the only fields it touches.
 */
package com.talderix.yxquoteprice.user.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.view.TitleView;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T>{


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // 找用@Bind为mTitleView标注的view
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        // 强制为view的类型
        target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");

        // header_view is cast to UserHeaderView and tools_view to UserCenterToolsView; a layout
        // element of any other type makes castView fail, naming the field.
        view = finder.findRequiredView(source, R.id.header_view, "field 'mUserCenterHeaderView'");
        target.mUserCenterHeaderView = (UserHeaderView) finder.castView(view, R.id.header_view, "field 'mUserCenterHeaderView'");

        view = finder.findRequiredView(source, R.id.tools_view, "field 'mUserCenterToolsView'");
        target.mUserCenterToolsView = (UserCenterToolsView) finder.castView(view, R.id.tools_view, "field 'mUserCenterToolsView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these references lets the fragment's child views be released once its view
        // hierarchy is gone.
        target.mTitleView = null;
        target.mUserCenterHeaderView = null;
        target.mUserCenterToolsView = null;
    }
}
