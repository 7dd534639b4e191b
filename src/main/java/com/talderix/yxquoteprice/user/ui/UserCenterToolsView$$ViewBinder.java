/*
 * Binds the single list view of UserCenterToolsView through ButterKnife; unlike the activity
 * binders, there is no base binder to call first.
 */
package com.talderix.yxquoteprice.user.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class UserCenterToolsView$$ViewBinder<T extends UserCenterToolsView> implements ButterKnife.ViewBinder<T>{


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // 找用@Bind为userCenterListView标注的view
        view = finder.findRequiredView(source, R.id.user_center_list_view, "field 'userCenterListView'");
        // 强制为view的类型
        target.userCenterListView = (ListView) finder.castView(view, R.id.user_center_list_view, "field 'userCenterListView'");
    }

    @Override
    public void unbind(T target) {
        // Only the list reference is cleared; UserCenterToolsView.unbind reaches this through
        // ButterKnife.unbind.
        target.userCenterListView = null;
    }
}
