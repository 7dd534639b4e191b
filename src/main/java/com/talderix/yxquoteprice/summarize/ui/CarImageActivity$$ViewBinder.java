/*
 * Attaches CarImageActivity's layout views to its fields by resource id and routes clicks on the
 * total-finances view to its OnTotalFinances method, with the base activity's binder running
 * first. bind must run before any of those fields are used, and unbind clears them again.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;

public class CarImageActivity$$ViewBinder<T extends CarImageActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The parent binder fills the base activity's fields before this class's own fields are
		// assigned.
		super.bind(finder, target, source);
		target.mTablayout = (TabLayout) finder.castView((View) finder.findRequiredView(
				source, R.id.car_image_tabs, "field 'mTablayout'"), R.id.car_image_tabs, "field 'mTablayout'");
		target.mTitleView = (TitleView) finder.castView((View) finder.findRequiredView(
				source, R.id.title_view, "field 'mTitleView'"), R.id.title_view, "field 'mTitleView'");
		target.mCurrentNumber = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.car_image_current_number, "field 'mCurrentNumber'"), R.id.car_image_current_number, "field 'mCurrentNumber'");
		View view;
		// The required lookup makes binding fail if the layout has no such view, rather than
		// leaving the click unwired.
		view = (View) finder.findRequiredView(source, R.id.car_image_total_finances, "method 'OnTotalFinances'");
		// The debouncing listener ignores further taps that arrive while an earlier click is still
		// being handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.OnTotalFinances();
			}
		});
	}
	
	@Override
	public void unbind(T target) {
		// Only the three fields are cleared here; the click listener stays on its view.
		super.unbind(target);
		target.mTablayout = null;
		target.mTitleView = null;
		target.mCurrentNumber = null;
	}
}
