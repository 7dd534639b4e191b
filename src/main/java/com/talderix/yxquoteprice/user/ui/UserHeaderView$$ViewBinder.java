/*
 * Connects UserHeaderView's five view fields to views in its inflated layout. bind looks up each
 * id in the source through ButterKnife's finder and casts the view to the field's type. unbind
 * sets the same five fields back to null.
 */
package com.talderix.yxquoteprice.user.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserHeaderView$$ViewBinder<T extends UserHeaderView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, and castView
   * fails when the view has a different type. A layout missing any of these ids therefore breaks
   * binding.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.user_header_layout, "field 'userHeaderLayout'");
    target.userHeaderLayout = (RelativeLayout) finder.castView(view, R.id.user_header_layout, "field 'userHeaderLayout'");
    view = (View) finder.findRequiredView(source, R.id.user_header_icon, "field 'userHeaderIcon'");
    target.userHeaderIcon = (SimpleDraweeView) finder.castView(view, R.id.user_header_icon, "field 'userHeaderIcon'");
    view = (View) finder.findRequiredView(source, R.id.user_info_account_tv, "field 'userInfoAccount'");
    target.userInfoAccount = (TextView) finder.castView(view, R.id.user_info_account_tv, "field 'userInfoAccount'");
    view = (View) finder.findRequiredView(source, R.id.user_info_name_tv, "field 'userInfoName'");
    target.userInfoName = (TextView) finder.castView(view, R.id.user_info_name_tv, "field 'userInfoName'");
    view = (View) finder.findRequiredView(source, R.id.login_tv, "field 'loginTv'");
    target.loginTv = (TextView) finder.castView(view, R.id.login_tv, "field 'loginTv'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields that bind assigned, so the views can be released after unbinding.
    target.userHeaderLayout = null;
    target.userHeaderIcon = null;
    target.userInfoAccount = null;
    target.userInfoName = null;
    target.loginTv = null;
  }
}
