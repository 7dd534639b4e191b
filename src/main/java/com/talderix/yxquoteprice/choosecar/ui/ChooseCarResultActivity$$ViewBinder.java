/*
 * Connects the three views of ChooseCarResultActivity to its fields. bind first lets the
 * superclass bind its own views, then looks each view up by id in the source, casts it to the
 * field's type and assigns it. unbind clears the same fields after the superclass clears its own.
 * Each lookup is required, so a layout lacking any of the ids fails binding with the quoted field
 * name in the message.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.EndLoadListView;
import com.talderix.yxquoteprice.view.TitleView;

public class ChooseCarResultActivity$$ViewBinder<T extends ChooseCarResultActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.choose_car_result_tabs, "field 'mTablayout'");
    target.mTablayout = (TabLayout) finder.castView(view, R.id.choose_car_result_tabs, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.choose_result_list_view, "field 'mListView'");
    target.mListView = (EndLoadListView) finder.castView(view, R.id.choose_result_list_view, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mTitleView = null;
    target.mTablayout = null;
    target.mListView = null;
  }
}
