/*
 * Shows a two-column grid of parameter group names in a dialog anchored to the bottom right of the
 * screen. Callers set the listener and call setItems, which refills the grid adapter. Tapping a
 * cell with a non-empty name dismisses the dialog and passes that name to the listener. Tapping
 * outside the dialog cancels it.
 */
package com.talderix.yxquoteprice.carparam.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.carparam.model.CarParamGroup;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.UrlUtils;
import com.talderix.yxquoteprice.view.AbScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class ParamFilterDialog extends Dialog {
	private AbScrollGridView gridView = null;
	private ParamFilterGridAdapter adapter = null;
	private ParamCallbacks.FilterSelectListener listener = null;
	/**
	 * The same list instance is handed to the adapter, which clears and refills it in updateItems,
	 * so it mirrors what the grid shows.
	 */
	private List<CarParamGroup> items = new ArrayList<>();

	public ParamFilterDialog(Context context) {
		super(context, R.style.param_pop_dialog);
		setContentView(R.layout.layout_param_filter_popwindow);

		gridView = (AbScrollGridView) findViewById(R.id.data_gridview);
		gridView.setNumColumns(2);

		adapter = new ParamFilterGridAdapter(items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HookUtil.hookOnItem("onItemClick", parent, view, position, id);
				ParamFilterGridAdapter innerAdapter = (ParamFilterGridAdapter) gridView.getAdapter();
				if (innerAdapter != null) {
					CarParamGroup group = (CarParamGroup) innerAdapter.getItem(position);
					if (group != null) {
						String filterType = group.getName(); // 获取筛选项的标题值
						if (!StringUtils.isEmpty(filterType)) {
							// With no listener set, the tap is ignored and the dialog stays open.
							if (listener != null) {
								// The dialog is dismissed before the callback runs, so the
								// listener already sees it closed.
								if (isShowing()) {
									dismiss();
								}
								listener.onFilterSelected(filterType);
							}
						}
					}
				}
			}
		});

		setCanceledOnTouchOutside(true);    // 外部点击取消

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		// Width is the screen size's first entry minus 110dp. With BOTTOM|RIGHT gravity, x and y
		// are offsets from the right and bottom edges. At density 3 and a first entry of 1080px,
		// the dialog is 1080 - 330 = 750px wide, 255px from the right edge and 60px from the
		// bottom.
		lp.width = UrlUtils.getScreenSize(context)[0] - CommonUtils.dpToPx(YXQuotePriceApp.getAppContext(), 110.0F);
		lp.x = CommonUtils.dpToPx(YXQuotePriceApp.getAppContext(), 85.0F);
		lp.y = CommonUtils.dpToPx(YXQuotePriceApp.getAppContext(), 20.0F);
		dialogWindow.setAttributes(lp);
	}

	public void setListener(ParamCallbacks.FilterSelectListener listener) {
		this.listener = listener;
	}

	public void setItems(List<CarParamGroup> items) {
		adapter.updateItems(items);
	}
}
