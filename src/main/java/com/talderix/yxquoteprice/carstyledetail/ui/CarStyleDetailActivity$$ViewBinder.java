/*
 * Copies view references from the inflated layout into CarStyleDetailActivity's fields, and clears
 * them again, in the style of a generated ButterKnife binder. bind first lets the base activity
 * binder bind its own views. It then looks up each id in source and casts the view to its field's
 * type. unbind runs the base unbind and then nulls the same nine fields. bind must have run before
 * the activity uses these fields.
 */
package com.talderix.yxquoteprice.carstyledetail.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;

public class CarStyleDetailActivity$$ViewBinder<T extends CarStyleDetailActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Base bindings come first, so inherited fields are set before this class's own fields.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the given description when the id is absent from source, so
        // every id here must exist in the layout. castView then checks the type: for example,
        // title_view must be a TitleView.
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.list_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.tv_lastest_price_money, "field 'tv_lastest_price_money'");
        target.tv_lastest_price_money = (TextView) finder.castView(view, R.id.tv_lastest_price_money, "field 'tv_lastest_price_money'");
        view = finder.findRequiredView(source, R.id.tv_shop_price_money, "field 'tv_shop_price_money'");
        target.tv_shop_price_money = (TextView) finder.castView(view, R.id.tv_shop_price_money, "field 'tv_shop_price_money'");
        view = finder.findRequiredView(source, R.id.tv_most_price_money, "field 'tv_most_price_money'");
        target.tv_most_price_money = (TextView) finder.castView(view, R.id.tv_most_price_money, "field 'tv_most_price_money'");
        view = finder.findRequiredView(source, R.id.tv_payment, "field 'tv_payment'");
        target.tv_payment = (TextView) finder.castView(view, R.id.tv_payment, "field 'tv_payment'");
        view = finder.findRequiredView(source, R.id.tv_monthly, "field 'tv_monthly'");
        target.tv_monthly = (TextView) finder.castView(view, R.id.tv_monthly, "field 'tv_monthly'");
        view = finder.findRequiredView(source, R.id.bt_car_loan, "field 'bt_car_loan'");
        target.bt_car_loan = (Button) finder.castView(view, R.id.bt_car_loan, "field 'bt_car_loan'");
        view = finder.findRequiredView(source, R.id.rl_empty_view, "field 'rl_empty_view'");
        target.rl_empty_view = (RelativeLayout) finder.castView(view, R.id.rl_empty_view, "field 'rl_empty_view'");
    }

    @Override
    public void unbind(T target) {
        // Each field that bind set is nulled here, so the activity keeps no reference to the
        // released views.
        super.unbind(target);
        target.mTitleView = null;
        target.mListView = null;
        target.tv_lastest_price_money = null;
        target.tv_shop_price_money = null;
        target.tv_most_price_money = null;
        target.tv_payment = null;
        target.tv_monthly = null;
        target.bt_car_loan = null;
        target.rl_empty_view = null;
    }
}
