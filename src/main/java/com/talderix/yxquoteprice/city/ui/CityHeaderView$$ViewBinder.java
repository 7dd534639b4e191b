/*
 * Connects the three child views of CityHeaderView to its fields and later clears them. bind looks
 * up each id under source as a required view, so a missing id fails at bind time. It then casts
 * the view to the field's type and assigns it. unbind nulls the same three fields so the target no
 * longer holds the views.
 */
package com.talderix.yxquoteprice.city.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class CityHeaderView$$ViewBinder<T extends com.talderix.yxquoteprice.city.ui.CityHeaderView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.location, "field 'location'");
        target.location = finder.castView(view, R.id.location, "field 'location'");
        view = finder.findRequiredView(source, R.id.history, "field 'history'");
        target.history = finder.castView(view, R.id.history, "field 'history'");
        view = finder.findRequiredView(source, R.id.hot, "field 'hot'");
        target.hot = finder.castView(view, R.id.hot, "field 'hot'");
    }

    @Override public void unbind(T target) {
        target.location = null;
        target.history = null;
        target.hot = null;
    }
}
