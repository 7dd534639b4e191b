/*
 * ButterKnife binder that fills CityActivity's three @Bind view fields from the layout after the
 * base activity's binder has run, and clears them again on unbind.
 */
package com.talderix.yxquoteprice.city.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class CityActivity$$ViewBinder<T extends CityActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so inherited fields are set before these.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name if the id is missing, so all three ids
    // must be in the activity's layout.
    view = finder.findRequiredView(source, R.id.city_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.city_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.letter_list, "field 'mLetterListView'");
    target.mLetterListView = finder.castView(view, R.id.letter_list, "field 'mLetterListView'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulls the views so the activity stops holding them after unbinding.
    target.mListView = null;
    target.mLetterListView = null;
    target.mTitleView = null;
  }
}
