/*
 * Wires the five views of ChooseCarTypeActivity to its fields, including the sliding layer and the
 * second expandable list. bind first lets the superclass bind its own views. It then finds each id
 * as a required view in the source, casts it to the field's type and stores it; a missing id fails
 * with the quoted field name in the message.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.SlidingLayer;
import com.talderix.yxquoteprice.view.TitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ChooseCarTypeActivity$$ViewBinder<T extends ChooseCarTypeActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = (TwinklingRefreshLayout) finder.castView(view, R.id.refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.cartype_expendlistview_id, "field 'mCarTypeExpendListView'");
    target.mCarTypeExpendListView = (ExpandableListView) finder.castView(view, R.id.cartype_expendlistview_id, "field 'mCarTypeExpendListView'");
    view = finder.findRequiredView(source, R.id.prolist_slidinglayer_id, "field 'mProListLayer'");
    target.mProListLayer = (SlidingLayer) finder.castView(view, R.id.prolist_slidinglayer_id, "field 'mProListLayer'");
    view = finder.findRequiredView(source, R.id.prolist_expendlist_id, "field 'mCarLoanProListExpendListView'");
    target.mCarLoanProListExpendListView = (ExpandableListView) finder.castView(view, R.id.prolist_expendlist_id, "field 'mCarLoanProListExpendListView'");
  }

  /**
   * Clears the same five fields that bind set, after the superclass has cleared its own, so the
   * activity holds none of these views once unbound.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mTitleView = null;
    target.mRefreshLayout = null;
    target.mCarTypeExpendListView = null;
    target.mProListLayer = null;
    target.mCarLoanProListExpendListView = null;
  }
}
