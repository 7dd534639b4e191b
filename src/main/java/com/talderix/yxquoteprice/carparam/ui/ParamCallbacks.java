/*
 * Declares the callback interfaces that the parameter screen uses for filter picks, synced
 * horizontal scrolling, select-all toggling, parameter taps and price type changes.
 */
package com.talderix.yxquoteprice.carparam.ui;

public interface ParamCallbacks {
	interface FilterSelectListener {
		/**
		 * 筛选数据选择回调
		 */
		void onFilterSelected(String value);
	}

	/**
	 * 参数横向滚动联动监听
	 */
	interface ScrollSyncListener {
		/**
		 * The implementers shown here use only dx.
		 */
		void onScrollOffset(int dx, int dy);
	}

	/**
	 * 参数选择全选
	 */
	interface SelectAllListener {
		void onSelectAllToggled(boolean selected);
	}

	interface ParamClickListener {
		void onParamClicked(String id);

		void onParamLongClicked(String id);
	}

	interface PriceTypeListener {
		void onPriceTypeChanged(String type, int index);
	}

}
