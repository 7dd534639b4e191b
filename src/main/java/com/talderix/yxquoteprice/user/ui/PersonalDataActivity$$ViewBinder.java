/*
 * Binds the activity's views and click handlers from a layout source, matching the @Bind and
 * @OnClick annotations on the activity. bind lets the base binder handle inherited fields first.
 * It then looks up each required view by id and casts it into the matching field. Finally it
 * attaches a debouncing click listener to six row layouts, each forwarding to one of the
 * activity's row handlers. unbind clears the same seven fields after the base unbind, so it
 * belongs after bind on the same target.
 */
package com.talderix.yxquoteprice.user.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;
import com.facebook.drawee.view.SimpleDraweeView;

public class PersonalDataActivity$$ViewBinder<T extends com.talderix.yxquoteprice.user.ui.PersonalDataActivity>
        extends BaseAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Inherited fields are bound first by the base binder, before any of this class's own
        // fields.
        super.bind(finder, target, source);

        // findRequiredView throws, naming the field, when the id is absent from the source, and
        // castView checks the view's type. A layout change therefore shows up here at bind time
        // rather than as a null later.
        target.mTitleView = (TitleView) finder.castView(finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'"), R.id.title_view, "field 'mTitleView'");
        target.name = (TextView) finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.sex = (TextView) finder.castView(finder.findRequiredView(source, R.id.sex, "field 'sex'"), R.id.sex, "field 'sex'");
        target.born = (TextView) finder.castView(finder.findRequiredView(source, R.id.born, "field 'born'"), R.id.born, "field 'born'");
        target.city = (TextView) finder.castView(finder.findRequiredView(source, R.id.city, "field 'city'"), R.id.city, "field 'city'");
        target.img = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
        target.residence = (TextView) finder.castView(finder.findRequiredView(source, R.id.residence, "field 'residence'"), R.id.residence, "field 'residence'");
        // One local is reused for each clickable row; the rows are looked up only to attach
        // listeners and are not stored on the target.
        View view;
        view = finder.findRequiredView(source, R.id.header_layout, "method 'OnHeaderLayoutCick'");
        // The debouncing listener ignores clicks that arrive before it re-enables itself on the
        // main thread. Each accepted click passes through HookUtil.hookOnClick before the activity
        // method runs.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                HookUtil.hookOnClick("doClick", v);
                target.OnHeaderLayoutCick();
            }
        });
        view = finder.findRequiredView(source, R.id.name_layout, "method 'OnNameLayoutCick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                HookUtil.hookOnClick("doClick", v);
                target.OnNameLayoutCick();
            }
        });
        view = finder.findRequiredView(source, R.id.sex_layout, "method 'OnSexLayoutCick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                HookUtil.hookOnClick("doClick", v);
                target.OnSexLayoutCick();
            }
        });
        view = finder.findRequiredView(source, R.id.born_layout, "method 'OnBornLayoutCick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                HookUtil.hookOnClick("doClick", v);
                target.OnBornLayoutCick();
            }
        });
        view = finder.findRequiredView(source, R.id.city_layout, "method 'OnCityLayoutCick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                HookUtil.hookOnClick("doClick", v);
                target.OnCityLayoutCick();
            }
        });
        view = finder.findRequiredView(source, R.id.residence_layout, "method 'OnResidenceLayoutCick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                HookUtil.hookOnClick("doClick", v);
                target.OnResidenceLayoutCick();
            }
        });

    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only the fields are cleared; the click listeners set in bind stay on their views.
        target.mTitleView = null;
        target.name = null;
        target.sex = null;
        target.born = null;
        target.city = null;
        target.img = null;
        target.residence = null;

    }

}
