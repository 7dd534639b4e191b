/*
 * Binds each view field of a SummarizeHeaderView to the view with the matching id under source,
 * cast to the field's type, and fills COUNT_UNIT from the string resources of the source's
 * context. bind must run before the header touches any of these fields, and unbind sets the view
 * fields back to null.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SummarizeHeaderView$$ViewBinder<T extends SummarizeHeaderView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup uses the required-view form, which ButterKnife treats as an error when the
        // id is absent, and the quoted field name is the label it uses for that error.
        target.sdv_car_logo = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.sdv_car_logo, "field 'sdv_car_logo'"), R.id.sdv_car_logo, "field 'sdv_car_logo'");
        target.sdv_car_adv = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.sdv_car_adv, "field 'sdv_car_adv'"), R.id.sdv_car_adv, "field 'sdv_car_adv'");
        target.tv_image_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_image_number, "field 'tv_image_number'"), R.id.tv_image_number, "field 'tv_image_number'");
        target.tv_summarize_price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_summarize_price, "field 'tv_summarize_price'"), R.id.tv_summarize_price, "field 'tv_summarize_price'");
        target.tv_summarize_price_old = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_summarize_price_old, "field 'tv_summarize_price_old'"), R.id.tv_summarize_price_old, "field 'tv_summarize_price_old'");
        target.tv_summarize_payment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_summarize_payment, "field 'tv_summarize_payment'"), R.id.tv_summarize_payment, "field 'tv_summarize_payment'");
        target.tv_summarize_monthly = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_summarize_monthly, "field 'tv_summarize_monthly'"), R.id.tv_summarize_monthly, "field 'tv_summarize_monthly'");
        target.tv_ask_price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ask_price, "field 'tv_ask_price'"), R.id.tv_ask_price, "field 'tv_ask_price'");
        target.tv_loan_car = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_loan_car, "field 'tv_loan_car'"), R.id.tv_loan_car, "field 'tv_loan_car'");
        target.ll_img_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_img_layout, "field 'll_img_layout'"), R.id.ll_img_layout, "field 'll_img_layout'");
        // view_2 is declared as a plain View, so the found view is assigned without a cast.
        target.view_2 = (View) finder.findRequiredView(source, R.id.view_2, "field 'view_2'");
        // The field yearMoveView is bound to the id yearView; the field name and the id differ,
        // and the label carries the field name.
        target.yearMoveView = (SummarizeYearView) finder.castView((View) finder.findRequiredView(source, R.id.yearView, "field 'yearMoveView'"), R.id.yearView, "field 'yearMoveView'");
        // The string comes from the resources of the context found for source, not from a view
        // lookup, so it has no id to check.
        target.COUNT_UNIT = finder.getContext(source).getResources().getString(R.string.count_unit);
    }

    /**
     * Clears only the view fields; COUNT_UNIT keeps its string after unbind.
     */
    @Override
    public void unbind(T target) {
        target.sdv_car_logo = null;
        target.sdv_car_adv = null;
        target.tv_image_number = null;
        target.tv_summarize_price = null;
        target.tv_summarize_price_old = null;
        target.tv_summarize_payment = null;
        target.tv_summarize_monthly = null;
        target.tv_ask_price = null;
        target.tv_loan_car = null;
        target.ll_img_layout = null;
        target.view_2 = null;
        target.yearMoveView = null;
    }
}
