/*
 * Builds the vertical parameter list: each category contributes a header row followed by its
 * fields. Each field row holds a horizontal RecyclerView that shows that field's value for every
 * row map. ParamScrollListener and onScrollOffset keep all registered horizontal lists at the same
 * horizontal offset, both among themselves and with an outside listener. The constructor's
 * difference pass and the select-all toggle set field and category flags, and getView passes each
 * field's key and visibility to its ParamRightAdapter.
 */
package com.talderix.yxquoteprice.carparam.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.carparam.model.CarParamGroup;
import com.talderix.yxquoteprice.carparam.model.CarParamGroup.CarParamField;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.PinnedSectionListView;
import com.talderix.yxquoteprice.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParamListAdapter extends BaseAdapter
		implements ParamCallbacks.ScrollSyncListener, ParamCallbacks.SelectAllListener, PinnedSectionListView.PinnedSection {
	private LayoutInflater inflater = null;
	private Context context = null;
	private List<CarParamGroup> categories = null;

	/**
	 * Each map is one column of the horizontal lists, keyed by field key. The same list is shared
	 * with every ParamRightAdapter.
	 */
	private List<Map<String, Object>> rows = new ArrayList<>();
	/**
	 * Grows by one for each inflated field row and shrinks only through removeScrollView.
	 */
	private List<RecyclerView> scrollViews = new ArrayList<>();
	private ParamScrollListener scrollListener = null;
	private ParamCallbacks.ScrollSyncListener scrollSyncListener = null;
	/**
	 * Set while an outside offset is applied, so onScrolled does not echo those scrollBy calls
	 * back out.
	 */
	private boolean syncingFromScroll = false;
	/**
	 * Set while one list's movement is copied to the others, so the onScrolled calls that this
	 * triggers stop there.
	 */
	private boolean dispatchingScroll = false;

	public ParamListAdapter(Context context, List<CarParamGroup> items, List<Map<String, Object>> rows,
	                        ParamCallbacks.ScrollSyncListener scrollSyncListener, PinnedSectionListView listView) {
		this.context = context;
		inflater = LayoutInflater.from(YXQuotePriceApp.getAppContext());
		scrollListener = new ParamScrollListener();
		this.categories = items;
		this.rows = rows;
		this.scrollSyncListener = scrollSyncListener;
		// Runs only once, here; later changes to rows are not re-marked.
		markDifferentItems();
	}

	// 标记那些不是所有项中的值一样的
	private void markDifferentItems() {
		// A field is set invisible once two non-empty values differ. Empty values are skipped, and
		// an empty first value is replaced by the next value read. For example, with values "A",
		// "", "B", value stays "A", the empty entry is skipped, and "B" differs, so the field is
		// hidden. Nothing here sets a field back to visible.
		for (int i = 0; i < categories.size(); i++) {

			CarParamGroup category = categories.get(i);
			List<CarParamField> fields = category.getFields();

			for (int m = 0; m < fields.size(); m++) {
				CarParamField field = fields.get(m);
				if (rows.size() > 0) {
					Map<String, Object> first = rows.get(0);
					if (first != null) {
						String key = field.getKey(); //字段名，后续直接用它获取值进行判断
						String value = (String) first.get(key);
						for (int n = 1; n < rows.size(); n++) {
							Map<String, Object> temp = rows.get(n);
							if (temp != null) {
								String val = (String) temp.get(key);
								if (StringUtils.isEmpty(value)) value = val;
								if (!StringUtils.isEmpty(val) && !StringUtils.isEmpty(value) && !val.equals(value)) {
									field.setVisible(false);
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	// 设置是否是全选
	private void updateSelection(boolean isSelectAll) {
		// Every category is un-hidden first. Deselecting clears every field. Selecting marks a
		// field when all its non-empty values agree, using the same comparison as
		// markDifferentItems.
		for (int i = 0; i < categories.size(); i++) {

			CarParamGroup category = categories.get(i);
			List<CarParamField> fields = category.getFields();
			category.setHidden(false);
			int count = 0;  // 用于统计这次类别下的选中项个数，来判定是否要选中这个类别
			for (int m = 0; m < fields.size(); m++) {
				CarParamField field = fields.get(m);
				if (!isSelectAll) {
					field.setSelected(false);
				} else {
					if (rows.size() > 0) {
						Map<String, Object> first = rows.get(0);
						if (first != null) {
							String key = field.getKey(); //字段名，后续直接用它获取值进行判断
							String value = (String) first.get(key);
							// Selected when every non-empty value matches the first non-empty one.
							field.setSelected(true);
							for (int n = 1; n < rows.size(); n++) {
								Map<String, Object> temp = rows.get(n);
								if (temp != null) {
									String val = (String) temp.get(key);
									if (StringUtils.isEmpty(value)) value = val;
									if (!StringUtils.isEmpty(val) && !val.equals(value)) {
										field.setSelected(false);
										break;
									}
								}
							}
						}
					}
					if (field.isSelected()) {
						count++;
					}
				}
			}
			// A category is hidden once all its fields are selected, for example 3 of 3. A
			// category with no fields has count 0 == 0, so it is hidden even on deselect.
			if (count == fields.size()) {
				category.setHidden(true);
			}
		}
	}

	public void removeScrollView(int index) {
		// Out-of-range indexes are ignored, but the list is still refreshed.
		if (!scrollViews.isEmpty() && index < scrollViews.size()) {
			scrollViews.remove(index);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onScrollOffset(int dx, int dy) {
		try {
			// Only dx is applied. The finally block clears the flag even if scrollBy throws.
			syncingFromScroll = true;

			for (RecyclerView rv : scrollViews) {
				rv.scrollBy(dx, 0);
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} finally {
			syncingFromScroll = false;
		}
	}

	@Override
	public void onSelectAllToggled(boolean selected) {
		updateSelection(selected);
		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows (type 0) cannot be clicked.
		return getItemViewType(position) != 0;
	}

	@Override
	public boolean isPinnedSection(int position) {
		return position == 0;
	}

	@Override
	public int getCount() {
		// Each category's count covers its header plus its fields, because getView reads offset 0
		// of each category as the title String.
		int total = 0;

		if (categories != null) {
			for (CarParamGroup category : categories) {
				total += category.getCount();
			}
		}

		return total;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;

		// Walks the categories, subtracting each count until the position falls inside one. With
		// counts [3, 5], position 4 skips the first category (4 < 3 fails, base becomes 3) and
		// returns the second category's item 1. Categories with a count of 0 are skipped.
		if (categories != null && position >= 0 && position <= getCount() - 1) {
			int orderPosition = 0;
			for (CarParamGroup category : categories) {
				int n = category.getCount();
				if (n > 0) {
					if ((position - orderPosition) < n) {
						item = category.getItem(position - orderPosition);
						break;
					}
				}
				orderPosition += n; // 当前tag下的所有项的元素个数 + 当前tag本身，即是下一个tag位的index
			}
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;

		if (categories != null && position >= 0 && position <= getCount()) {
			// Offset 0 inside a category is its header. With counts [3, 5], position 3 is the
			// second header (type 0). Position 4, in a group with id 1 whose field key is
			// AveragePrice, is type 2. Other in-range positions end as type 1.
			int viewCount = 0; //用于计算 当前项前面有多少项，当差值=0时说明是类别标题项
			for (CarParamGroup category : categories) {
				int n = category.getCount();
				if ((position - viewCount) == 0) {
					return type; //类别标题项
				}
				// 只有子项才可能是特定类型
				if ((category.getGroupId() == 1) && (position - viewCount) < n) {
					CarParamField field = (CarParamField) category.getItem(position - viewCount);
					if (field != null && !StringUtils.isEmpty(field.getKey())
							&& field.getKey().equals("AveragePrice")) {
						return 2;   // 返回平均价类型
					}
				}
				viewCount += n; // 当前tag下的所有项的元素个数 + 当前tag本身，即是下一个tag位的index
			}
			type = 1;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType must return values in 0..2 to stay within this count.
		return 3;   // 第一个为类别标题项，第二个为子项(除平均价滚动项外其它项)，第三个为平均价项;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		ParamItemHolder itemHolder;
		if (categories != null) {
			int type = getItemViewType(position);   // 返回视图类型，区分当前项是什么项: 0：类别标题项、1:参数项、2:平均价项
			switch (type) {
				case 0: {
					if (convertView == null) {
						itemView = inflater.inflate(R.layout.layout_param_category_item, null);
						itemHolder = new ParamItemHolder();
						itemHolder.itemView = itemView;
						itemHolder.titleView = (TextView) itemView.findViewById(R.id.category_title_view);
						itemView.setTag(itemHolder);
					} else {
						itemView = convertView;
						itemHolder = (ParamItemHolder) convertView.getTag();
					}

					String title = (String) getItem(position);
					if (!StringUtils.isEmpty(title)) {
						itemHolder.titleView.setText(title);
					}
					break;
				}
				case 1:
				case 2: {
					CarParamField field = (CarParamField) getItem(position);
					if (field != null) {
						if (convertView == null) {
							// 这里分两种项来区分，一种是除平均价滚动项外的项，一种是平均价项
							itemView = type == 2 ? inflater.inflate(R.layout.layout_param_average_price_item, null)
									: inflater.inflate(R.layout.layout_param_item, null);
							itemHolder = new ParamItemHolder();
							itemHolder.itemView = itemView;
							itemHolder.rightView = (RecyclerView) itemView.findViewById(R.id.param_right_view);
							WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(
									YXQuotePriceApp.getAppContext());
							linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
							itemHolder.rightView.setLayoutManager(linearLayoutManager);
							// A new row starts at the horizontal position of the first registered
							// list: its first visible column, with that column's left edge minus
							// padding, for example column 2 at -40px. Without this, fresh rows
							// would show column 0 while the other rows are scrolled.
							if (!scrollViews.isEmpty()) {
								RecyclerView.LayoutManager referenceManager = scrollViews.get(0).getLayoutManager();
								View firstChild = referenceManager != null ? referenceManager.getChildAt(0) : null;
								if (firstChild != null) {
									linearLayoutManager.scrollToPositionWithOffset(referenceManager.getPosition(firstChild),
											referenceManager.getDecoratedLeft(firstChild) - referenceManager.getPaddingLeft());
								}
							}
							// The adapter is created once per inflated row. When the row is
							// reused, only updatePriceType below switches its key.
							ParamRightAdapter rightAdapter = new ParamRightAdapter(context, field.getKey(), rows);
							itemHolder.rightView.setAdapter(rightAdapter);
							scrollViews.add(itemHolder.rightView);
							// One listener instance is shared by all lists, so the flags it reads
							// cover every list.
							itemHolder.rightView.addOnScrollListener(scrollListener);
							itemHolder.titleView = (TextView) itemView.findViewById(R.id.param_title);
							itemView.setTag(itemHolder);
						} else {
							itemView = convertView;
							itemHolder = (ParamItemHolder) convertView.getTag();
						}

						itemHolder.titleView.setText(field.getTitle());
						ParamRightAdapter innerAdapter = (ParamRightAdapter) itemHolder.rightView.getAdapter();
						if (innerAdapter != null) {
							// The field's visibility from markDifferentItems becomes the adapter's
							// allSame flag, which picks the cell background.
							innerAdapter.updatePriceType(field.getKey(), field.isVisible());
						}
					}
					break;
				}

				default:
					break;
			}

		}

		return itemView;
	}

	/**
	 * 滚动监听
	 */
	public class ParamScrollListener extends RecyclerView.OnScrollListener {

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

			// Movement with zero dx, such as vertical-only or no movement, is ignored.
			if (dx != 0 && !dispatchingScroll && !syncingFromScroll) {
				// 防止联动滚动时互相触发
				dispatchingScroll = true;
				for (int i = 0; i < scrollViews.size(); i++) {
					RecyclerView rv = scrollViews.get(i);
					if (recyclerView != rv) {
						rv.scrollBy(dx, 0);
					}
				}
				if (scrollSyncListener != null) {
					scrollSyncListener.onScrollOffset(dx, 0);
				}
				dispatchingScroll = false;
			}
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

		}
	}

	/**
	 * titleView serves both layouts; rightView stays null for header rows.
	 */
	class ParamItemHolder {
		View itemView;
		TextView titleView;
		RecyclerView rightView;
	}
}
