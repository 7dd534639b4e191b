/*
 * Binds the five views that SummarizeActivity declares, after the base binder has bound the
 * inherited ones. Each view is fetched by id from the source and cast to its field's type. unbind
 * does the reverse: it lets the base class unbind first, then clears all five fields.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;

public class SummarizeActivity$$ViewBinder<T extends SummarizeActivity> extends BaseAppCompatActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the fields inherited from BaseAppCompatActivity are filled
    // before the ones declared here.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id. castView then turns the result into the field's type, so a view of the wrong class also
    // fails here.
    view = finder.findRequiredView(source, R.id.tv_summarize, "field 'tv_summarize'");
    target.tv_summarize = (TextView) finder.castView(view, R.id.tv_summarize, "field 'tv_summarize'");
    view = finder.findRequiredView(source, R.id.tv_parameter, "field 'tv_parameter'");
    target.tv_parameter = (TextView) finder.castView(view, R.id.tv_parameter, "field 'tv_parameter'");
    view = finder.findRequiredView(source, R.id.tv_depreciate, "field 'tv_depreciate'");
    target.tv_depreciate = (TextView) finder.castView(view, R.id.tv_depreciate, "field 'tv_depreciate'");
    view = finder.findRequiredView(source, R.id.tv_loan, "field 'tv_loan'");
    target.tv_loan = (TextView) finder.castView(view, R.id.tv_loan, "field 'tv_loan'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'title_view'");
    target.title_view = (TitleView) finder.castView(view, R.id.title_view, "field 'title_view'");
  }

  @Override public void unbind(T target) {
    // Setting the fields to null after the base unbind drops the activity's references to the old
    // layout's views.
    super.unbind(target);

    target.tv_summarize = null;
    target.tv_parameter = null;
    target.tv_depreciate = null;
    target.tv_loan = null;
    target.title_view = null;
  }
}
