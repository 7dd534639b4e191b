/*
 * Connects MainActivity's bottom-tab layout to its fields and click handlers. bind lets the parent
 * binder handle the base activity's views first, then looks up each required view by id, casts it
 * and stores it in the matching field on the target. It also sets a click listener on the five tab
 * layouts that reports the click to HookUtil and then calls that tab's handler. unbind reverses
 * only the field assignments.
 */
package com.talderix.yxquoteprice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so views declared by the base activity are bound before this
    // screen's own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the quoted field if the id is not in the layout,
    // so every one of these views must exist in the activity's layout; castView then checks the
    // view against the field's type.
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.new_car_img, "field 'newCarImg'");
    target.newCarImg = finder.castView(view, R.id.new_car_img, "field 'newCarImg'");
    view = finder.findRequiredView(source, R.id.new_car_text, "field 'newCarText'");
    target.newCarText = finder.castView(view, R.id.new_car_text, "field 'newCarText'");
    view = finder.findRequiredView(source, R.id.owner_loan_img, "field 'mImageLoan'");
    target.mImageLoan = finder.castView(view, R.id.owner_loan_img, "field 'mImageLoan'");
    view = finder.findRequiredView(source, R.id.owner_loan_text, "field 'mLoanText'");
    target.mLoanText = finder.castView(view, R.id.owner_loan_text, "field 'mLoanText'");
    view = finder.findRequiredView(source, R.id.icon_badge, "field 'mIconBadge'");
    target.mIconBadge = finder.castView(view, R.id.icon_badge, "field 'mIconBadge'");
    view = finder.findRequiredView(source, R.id.used_car_img, "field 'usedCarImg'");
    target.usedCarImg = finder.castView(view, R.id.used_car_img, "field 'usedCarImg'");
    view = finder.findRequiredView(source, R.id.used_car_text, "field 'usedCarText'");
    target.usedCarText = finder.castView(view, R.id.used_car_text, "field 'usedCarText'");
    view = finder.findRequiredView(source, R.id.help_img, "field 'helpImg'");
    target.helpImg = finder.castView(view, R.id.help_img, "field 'helpImg'");
    view = finder.findRequiredView(source, R.id.help_text, "field 'helpText'");
    target.helpText = finder.castView(view, R.id.help_text, "field 'helpText'");
    view = finder.findRequiredView(source, R.id.my_img, "field 'myImg'");
    target.myImg = finder.castView(view, R.id.my_img, "field 'myImg'");
    view = finder.findRequiredView(source, R.id.my_text, "field 'myText'");
    target.myText = finder.castView(view, R.id.my_text, "field 'myText'");
    // The description names the handler method, so a layout without this id produces an error that
    // points at it.
    view = finder.findRequiredView(source, R.id.new_car_layout, "method 'OnNewCarCick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // HookUtil receives the click with the clicked view before the tab handler runs; the
          // same two-step body is repeated for each tab layout below.
          HookUtil.hookOnClick("doClick",v);
          target.OnNewCarCick();
        }
      });
    view = finder.findRequiredView(source, R.id.used_car_layout, "method 'OnUsedCarCick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          HookUtil.hookOnClick("doClick",v);
          target.OnUsedCarCick();
        }
      });
    view = finder.findRequiredView(source, R.id.help_layout, "method 'OnhelpClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          HookUtil.hookOnClick("doClick",v);
          target.OnhelpClick();
        }
      });
    view = finder.findRequiredView(source, R.id.owner_loan_layout, "method 'OnOwnerLoan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          HookUtil.hookOnClick("doClick",v);
          target.OnOwnerLoan();
        }
      });
    view = finder.findRequiredView(source, R.id.my_layout, "method 'OnMyCick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          HookUtil.hookOnClick("doClick",v);
          target.OnMyCick();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the view fields are cleared; the click listeners set in bind stay on the views.
    target.mainLayout = null;
    target.newCarImg = null;
    target.newCarText = null;
    target.mImageLoan = null;
    target.mLoanText = null;
    target.mIconBadge = null;
    target.usedCarImg = null;
    target.usedCarText = null;
    target.helpImg = null;
    target.helpText = null;
    target.myImg = null;
    target.myText = null;
  }
}
