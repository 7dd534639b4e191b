/*
 * Finds the five login buttons in the inflated layout and stores them on the LoginThirdPartyView.
 * Each gets a debouncing click listener that first reports the click to HookUtil and then calls
 * the matching handler method. Unlike the activity binders, it implements ButterKnife.ViewBinder
 * directly and has no base binder to call.
 */
package com.talderix.yxquoteprice.user.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;

public class LoginThirdPartyView$$ViewBinder<T extends LoginThirdPartyView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin' and method 'weixinOnCick'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        // The click reaches HookUtil before the handler runs, so the hook sees it even when the
        // handler returns early.
        HookUtil.hookOnClick("doClick", clicked);
        target.weixinOnCick();
      }
    });
    view = finder.findRequiredView(source, R.id.weibo, "field 'weibo' and method 'weiboOnCick'");
    target.weibo = finder.castView(view, R.id.weibo, "field 'weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        HookUtil.hookOnClick("doClick", clicked);
        target.weiboOnCick();
      }
    });
    view = finder.findRequiredView(source, R.id.qq, "field 'qq' and method 'qqOnCick'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        HookUtil.hookOnClick("doClick", clicked);
        target.qqOnCick();
      }
    });
    view = finder.findRequiredView(source, R.id.jd, "field 'jd' and method 'jdOnCick'");
    target.jd = finder.castView(view, R.id.jd, "field 'jd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        HookUtil.hookOnClick("doClick", clicked);
        target.jdOnCick();
      }
    });
    view = finder.findRequiredView(source, R.id.baidu, "field 'baidu' and method 'baiduOnCick'");
    target.baidu = finder.castView(view, R.id.baidu, "field 'baidu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        HookUtil.hookOnClick("doClick", clicked);
        target.baiduOnCick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views and still hold
   * the target, so taps after unbind still reach its handler methods.
   */
  @Override public void unbind(T target) {
    target.weixin = null;
    target.weibo = null;
    target.qq = null;
    target.jd = null;
    target.baidu = null;
  }
}
