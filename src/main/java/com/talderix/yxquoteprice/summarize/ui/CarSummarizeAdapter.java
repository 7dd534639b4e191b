/*
 * Backs an expandable list in which each group is one engine entry and its children are that
 * entry's car categories. Group rows show the engine number. Child rows show name, gearbox, price
 * and guidance price, and wire five buttons to an OnCarActionListener after logging analytics
 * events. Each time a row is bound, a database lookup decides the compare button's label and
 * colour, and whether a compare click is forwarded at all. setListener must be called before any
 * child row is clicked, because the handlers call the listener directly. The data list is held by
 * reference, and setCarEngineList swaps it and refreshes the view.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderix.sqllite.dbManager.CompareCarTypeDBUtils;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.summarize.data.SummarizeCarList;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;

import java.util.List;

public class CarSummarizeAdapter extends BaseExpandableListAdapter {

    /**
     * Null means no data: getGroupCount returns 0 and getChild returns null.
     */
    private List<SummarizeCarList.CarEngineSelectorListBean> carEngineList = null;
    private Context context;

    /**
     * These four constants are resolved once through the application context when the class is
     * first loaded, and all instances share them.
     */
    public static final String addedAlreadyText = YXQuotePriceApp.getAppContext().getString(R.string.added_already);
    public static final String compareText = YXQuotePriceApp.getAppContext().getString(R.string.compare);
    public static final int grayBackgroundColor = YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_background_b2b2b2);
    public static final int fontColor = YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_font_394043);

    private OnCarActionListener listener;

    public void setListener(OnCarActionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference as is, so later edits to that list appear only after a
     * notifyDataSetChanged call.
     */
    public CarSummarizeAdapter(Context context, List<SummarizeCarList.CarEngineSelectorListBean> carEngineList) {
        this.context = context;
        this.carEngineList = carEngineList;
    }

    /**
     * Swapping the list alone would leave the view with stale counts; notifyDataSetChanged makes
     * the ExpandableListView query group and child counts again and rebind the visible rows.
     */
    public void setCarEngineList(List<SummarizeCarList.CarEngineSelectorListBean> carEngineList) {
        this.carEngineList = carEngineList;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the whole list or the group's category list is null; an index out of
        // range still throws from List.get.
        Object object = null;
        if (carEngineList != null) {
            List<SummarizeCarList.CategoryCollectionListBean> categoryCollectionList = carEngineList.get(groupPosition).getCategoryCollectionList();
            if (categoryCollectionList != null) {
                object = categoryCollectionList.get(childPosition);
            }
        }
        return object;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the child position; since hasStableIds returns false, the list does not
        // rely on these ids across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CarViewHolder holder;
        final SummarizeCarList.CategoryCollectionListBean category;
        // Inflates a row only when there is nothing to recycle and caches the view lookups in the
        // row's tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.item_summarize, parent, false);
            holder = new CarViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CarViewHolder) convertView.getTag();
        }
        if (null != holder) {
            category = (SummarizeCarList.CategoryCollectionListBean) getChild(groupPosition, childPosition);
            if (category != null) {
                // Each text field is either filled or cleared to "", so a recycled row never keeps
                // the previous category's text.
                if (!CommonUtils.isBlankString(category.getName())) {
                    holder.nameView.setText(category.getName());
                } else {
                    holder.nameView.setText("");
                }
                if (!CommonUtils.isBlankString(category.getGearBox())) {
                    holder.nameTip.setText(category.getGearBox());
                } else {
                    holder.nameTip.setText("");
                }
                if (!CommonUtils.isBlankString(category.getPrice())) {
                    // The raw price string is shown with a fixed suffix appended, so "12.58" is
                    // displayed as 12.58 followed by that suffix.
                    holder.moneyView.setText(category.getPrice() + "万起");
                } else {
                    holder.moneyView.setText("");
                }
                if (!CommonUtils.isBlankString(category.getGuidancePrice())) {
                    // Prefixes the guidance price with a fixed label and leaves the value
                    // unformatted.
                    holder.guidePrice.setText("指导价:" + category.getGuidancePrice());
                } else {
                    holder.guidePrice.setText("");
                }
            }
            // Hides the divider under the last child of a group: with three children, position 2
            // equals size - 1 and is hidden, while positions 0 and 1 show it.
            if (childPosition == carEngineList.get(groupPosition).getCategoryCollectionList().size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // Click handlers are set again on every bind so that they capture this row's category
            // and positions, not those of the row the view was recycled from.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick",v);
                    StatisticsUtils.onEvent(context, "summarize_car_detail_click");
                    listener.onDetailClick(category.getId(), category.getName(), category.getGuidancePrice());
                }
            });
            holder.buyCarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick",v);
                    StatisticsUtils.onEventWithFrom(context, "Click_loanSubmit", "carIndexList");
                    StatisticsUtils.onEvent(context, "summarize_item_loan_buy_car_click");
                    listener.onBuyCarClick(category.getId());
                }
            });
            holder.askPriceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick",v);
                    StatisticsUtils.onEventWithFrom(context, "Click_askPriceSubmit", "carIndexList");
                    StatisticsUtils.onEvent(context, "summarize_item_ask_price_click");
                    listener.onAskPriceClick(category.getId());
                }
            });
            holder.computeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick",v);
                    StatisticsUtils.onEvent(context, "summarize_compute_price_click");
                    listener.onComputePriceClick(category.getId());
                }
            });

            // Synchronous database lookup on every bind; the result is frozen into the click
            // handler below until the row is bound again.
            final boolean hasAddedCompare = CompareCarTypeDBUtils.getInstance(context).hasAddedCompare(category.getId());

            // A final copy of the holder lets the anonymous listener hand the compare TextView to
            // the callback, which can then update it directly.
            final CarViewHolder compareHolder = holder;
            holder.compareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick",v);
                    StatisticsUtils.onEvent(context, "summarize_item_add_compare_click");
                    // The add-compare event is logged on every click, but the second event and the
                    // listener call happen only if the category was not yet added when the row was
                    // bound.
                    if (!hasAddedCompare) {
                        StatisticsUtils.onEvent(context, "summarize_item_loan_compare_car_click");
                        listener.onCompareClick(category.getId(), category, groupPosition, compareHolder.compareView);
                    }
                }
            });

            // An already-added category shows the added label in the gray colour; otherwise the
            // compare label uses the normal font colour.
            if (hasAddedCompare) {
                holder.compareView.setText(addedAlreadyText);
                holder.compareView.setTextColor(grayBackgroundColor);
            } else {
                holder.compareView.setText(compareText);
                holder.compareView.setTextColor(fontColor);
            }

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Positions at or beyond the group count yield 0 children instead of reaching List.get.
        if (groupPosition < getGroupCount() && carEngineList != null) {
            List<SummarizeCarList.CategoryCollectionListBean> categoryCollectionList = carEngineList.get(groupPosition).getCategoryCollectionList();
            if (categoryCollectionList != null) {
                count = categoryCollectionList.size();
            }
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return carEngineList != null ? carEngineList.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return carEngineList != null ? carEngineList.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group view is inflated fresh on every call and convertView is ignored, so nothing
        // from an earlier group can carry over.
        convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.item_summarize_text, parent, false);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_displacement);
        SummarizeCarList.CarEngineSelectorListBean carEngineListBean = (SummarizeCarList.CarEngineSelectorListBean) getGroup(groupPosition);
        if (carEngineListBean != null) {
            String engineNo = carEngineListBean.getEngineNo();
            // When the engine number is empty, the text keeps whatever the newly inflated layout
            // defines.
            if (!StringUtils.isEmptyString(engineNo))
                textView.setText(engineNo);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected and receive child-click callbacks from the
        // ExpandableListView.
        return true;
    }

    /**
     * Every callback receives the category id; compare also gets the category, its group position
     * and the compare TextView so the receiver can restyle it.
     */
    public interface OnCarActionListener {
        void onBuyCarClick(int carTypeId);

        void onCompareClick(int carTypeId, SummarizeCarList.CategoryCollectionListBean category, int position, TextView compareView);

        void onDetailClick(int carTypeId, String carName, String guidPrice);

        void onComputePriceClick(int carTypeId);

        void onAskPriceClick(int carTypeId);
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold view references; here it lives in the row's tag
     * and the adapter is a BaseExpandableListAdapter.
     */
    public class CarViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private TextView compareView;
        private TextView nameView;
        private TextView moneyView;
        private TextView guidePrice;
        private TextView computeView;
        private TextView askPriceView;
        private TextView buyCarView;
        private TextView nameTip;
        private View divider;

        public CarViewHolder(View v) {
            super(v);
            layout = (RelativeLayout) v.findViewById(R.id.rl_layout);
            compareView = (TextView) v.findViewById(R.id.tv_compare);
            nameView = (TextView) v.findViewById(R.id.tv_summarize_item_name);
            nameTip = (TextView) v.findViewById(R.id.tv_summarize_name_tip);
            moneyView = (TextView) v.findViewById(R.id.tv_summarize_name_money);
            guidePrice = (TextView) v.findViewById(R.id.tv_guide_summarize_price);
            computeView = (TextView) v.findViewById(R.id.tv_compute);
            askPriceView = (TextView) v.findViewById(R.id.tv_ask_price);
            buyCarView = (TextView) v.findViewById(R.id.tv_buy_car);
            divider = (View) v.findViewById(R.id.view_1);
        }
    }
}
