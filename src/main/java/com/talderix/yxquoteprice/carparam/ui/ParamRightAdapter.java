/*
 * Fills one horizontal row of cells, one per row map, with the value stored under priceType,
 * showing "-" when that value is missing or empty. When priceType is AveragePrice, every cell uses
 * the average price layout. Its ask button looks up the tapped row's CarId and opens
 * EnquiryMultiDealerActivity for that car. ParamListAdapter calls updatePriceType on each bind to
 * switch the key and the allSame flag, which picks the cell background.
 */
package com.talderix.yxquoteprice.carparam.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.enquiry.ui.EnquiryMultiDealerActivity;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;

import java.util.List;
import java.util.Map;

public class ParamRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private RecyclerView recyclerView = null;
	private List<Map<String, Object>> rows = null;
	private Context context = null;
	/**
	 * Key read from every row map. The value "AveragePrice" also switches all cells to the average
	 * price layout.
	 */
	private String priceType = null;
	private boolean allSame = false;

	public ParamRightAdapter(Context context, String priceType, List<Map<String, Object>> rows) {
		this.context = context;
		this.priceType = priceType;
		this.rows = rows;
	}

	public void updatePriceType(String priceType, boolean allSame) {
		this.priceType = priceType;
		this.allSame = allSame;
		// Rebinds every cell, since the key and the background apply to all of them.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return rows != null ? rows.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// The type depends only on priceType, so all positions share one type.
		int type = 0;
		if (!StringUtils.isEmpty(priceType)) {
			if (priceType.equals("AveragePrice")) {
				type = 1;
			}
		}
		return type;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Kept so the ask button can map its view back to a row position.
		this.recyclerView = recyclerView;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (rows != null) {
			Map<String, Object> row = (Map<String, Object>) rows.get(position);
			if (row != null) {
				String text = (String) row.get(priceType);
				// Empty or missing values become "-". In average price cells, this hides the price
				// and the ask button and shows the no-ask view instead.
				text = StringUtils.isEmpty(text) ? "-" : text;
				if (holder instanceof AveragePriceHolder) {
					((AveragePriceHolder) holder).titleView.setText(text);
					((AveragePriceHolder) holder).titleView.setVisibility(text.equals("-") ? View.GONE : View.VISIBLE);
					((AveragePriceHolder) holder).askLowestPriceView.setVisibility(text.equals("-") ? View.GONE : View.VISIBLE);
					((AveragePriceHolder) holder).noAskLowestPriceView.setVisibility(text.equals("-") ? View.VISIBLE : View.GONE);
				} else {
					((TextView) holder.itemView).setText(text);
				}
				holder.itemView.setBackgroundResource(allSame ? R.drawable.bg_param_item_right_allitem_same
						: R.drawable.bg_param_item_right);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder result;
		View itemView;
		// Type 1 is what getItemViewType returns for AveragePrice.
		if (viewType == 1) {
			itemView = LayoutInflater.from(YXQuotePriceApp.getAppContext())
					.inflate(R.layout.layout_param_right_item_average_price, parent, false);
			result = new AveragePriceHolder(itemView);
		} else {
			itemView = LayoutInflater.from(YXQuotePriceApp.getAppContext())
					.inflate(R.layout.layout_param_right_item, parent, false);
			result = new DefaultPriceHolder(itemView);
		}
		return result;
	}


	/**
	 * 参数右侧默认项
	 */
	public class DefaultPriceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public DefaultPriceHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Default cells only report the click to HookUtil.
			HookUtil.hookOnClick("onClick", v);
		}

	}

	/**
	 * 参数右侧平均价项
	 */
	public class AveragePriceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView titleView = null;
		TextView noAskLowestPriceView = null;
		TextView askLowestPriceView = null;

		public AveragePriceHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.average_price_title_view);
			noAskLowestPriceView = (TextView) itemView.findViewById(R.id.average_price_no_ask_lowest_price_title_view);
			askLowestPriceView = (TextView) itemView.findViewById(R.id.ask_lowest_price_view);
			askLowestPriceView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			HookUtil.hookOnClick("onClick", v);
			// The event is logged before any check, so taps that lead nowhere are counted too.
			StatisticsUtils.onEventWithFrom(context, "Click_askPriceSubmit","configure");
			if (priceType != null && rows != null && context != null) {
				int position = recyclerView.getChildAdapterPosition(this.itemView);
				// NO_POSITION covers a holder that is detached or awaiting layout.
				if (position == RecyclerView.NO_POSITION || position >= rows.size()) {
					return;
				}
				Map<String, Object> data = (Map<String, Object>) rows.get(position);
				if (data != null) {
					String carId = (String) data.get("CarId");
					if (!StringUtils.isEmpty(carId)) {
						int cardId;
						try {
							// CarId must parse to a non-zero int: "123" opens the enquiry for car
							// 123, while "abc" or "0" returns without navigating.
							cardId = Integer.parseInt(carId);
							if (cardId == 0) {
								return;
							}
						} catch (NumberFormatException e) {
							return;
						}
						EnquiryMultiDealerActivity.start(context, cardId, "configure");
					}
				}
			}
		}
	}
}
