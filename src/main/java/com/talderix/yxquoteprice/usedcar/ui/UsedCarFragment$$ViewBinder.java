/*
 * Connects UsedCarFragment to its layout: bind finds list_view and stores it in listView, and
 * wires left_layout's click to OnCityCick; unbind only clears listView again.
 */
package com.talderix.yxquoteprice.usedcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;

public class UsedCarFragment$$ViewBinder<T extends UsedCarFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.list_view,
				"field 'listView'");
		target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
		view = finder.findRequiredView(source, R.id.left_layout,
				"method 'OnCityCick'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				HookUtil.hookOnClick("doClick", v);
				target.OnCityCick();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.listView = null;
	}
}
