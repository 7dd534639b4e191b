/*
 * Backs the filter dialog's grid, showing one text cell per parameter group with that group's
 * name. The list passed to the constructor is kept by reference, so updateItems clears and refills
 * the caller's own list before notifying the grid.
 */
package com.talderix.yxquoteprice.carparam.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.carparam.model.CarParamGroup;
import com.talderix.yxquoteprice.util.DimensionUtils;
import com.talderix.yxquoteprice.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ParamFilterGridAdapter extends BaseAdapter {
	private List<CarParamGroup> items = new ArrayList<>();
	private LayoutInflater inflater = null;

	public ParamFilterGridAdapter(List<CarParamGroup> items) {
		this.items = items;
		inflater = LayoutInflater.from(YXQuotePriceApp.getAppContext());
	}

	public void updateItems(List<CarParamGroup> items) {
		this.items.clear();
		// An empty input leaves the grid empty, because the list was already cleared.
		if (!items.isEmpty()) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable across updates.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		// Only freshly inflated cells get the 35dp height; recycled cells already carry it. The
		// layout's root must be a TextView for these casts to work.
		if (convertView == null) {
			itemView = inflater.inflate(R.layout.layout_pop_gridview_item, null);
			((TextView) itemView).setHeight((int) DimensionUtils.dpToPx(YXQuotePriceApp.getAppContext(), 35.0F));
		}

		if (items != null) {
			CarParamGroup group = items.get(position);
			if (group != null) {
				String text = group.getName();
				if (!StringUtils.isEmpty(text)) {
					((TextView) itemView).setText(text);
				}
			}
		}

		return itemView;
	}

}
