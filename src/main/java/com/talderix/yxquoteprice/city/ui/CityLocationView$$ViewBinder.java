/*
 * Binds five views of CityLocationView and attaches click handlers to two of them: the city row
 * and the error text. Each click is first reported through HookUtil.hookOnClick, then forwarded to
 * the target's handler. DebouncingOnClickListener suppresses rapid repeated clicks, so one tap
 * triggers one selection or retry. unbind clears only the fields; the listeners stay attached to
 * the views.
 */
package com.talderix.yxquoteprice.city.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;

public class CityLocationView$$ViewBinder<T extends com.talderix.yxquoteprice.city.ui.CityLocationView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the handler, so an error for a missing
        // id points at everything tied to that view.
        view = finder.findRequiredView(source, R.id.ll_location, "field 'll_location' and method 'OnSelcetCityCick'");
        target.ll_location = finder.castView(view, R.id.ll_location, "field 'll_location'");
        // The listener captures the final target, so it keeps calling that object for as long as
        // the view holds this listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clicked) {
                // Reporting comes before the handler, so the click is recorded even if the handler
                // then leaves the screen.
                HookUtil.hookOnClick("doClick",clicked);
                target.OnSelcetCityCick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_city_current_city, "field 'tv_city_current_city'");
        target.tv_city_current_city = finder.castView(view, R.id.tv_city_current_city, "field 'tv_city_current_city'");
        view = finder.findRequiredView(source, R.id.tv_city_location, "field 'tv_city_location'");
        target.tv_city_location = finder.castView(view, R.id.tv_city_location, "field 'tv_city_location'");
        view = finder.findRequiredView(source, R.id.tv_city_name, "field 'tv_city_name'");
        target.tv_city_name = finder.castView(view, R.id.tv_city_name, "field 'tv_city_name'");
        // The error text doubles as a retry button, so the same view gets both a field and a
        // listener.
        view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error' and method 'OnLoationCick'");
        target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clicked) {
                HookUtil.hookOnClick("doClick",clicked);
                target.OnLoationCick();
            }
        });
    }

    /**
     * Only the five fields are nulled; the click listeners set in bind still reference the target.
     */
    @Override public void unbind(T target) {
        target.ll_location = null;
        target.tv_city_current_city = null;
        target.tv_city_location = null;
        target.tv_city_name = null;
        target.tv_error = null;
    }
}
