/*
 * Shows a list of dealers, one row per VendorInfo, and reports a tap on a row's call-up area to a
 * registered OnDealerChosenListener. setDealers replaces the contents of the adapter's own list
 * and refreshes it. getView reuses row views through a DealerViewHolder kept as the row's tag. It
 * also stores the current position on the call-up area, so the single click handler made for each
 * row finds the dealer that row shows now.
 */
package com.talderix.yxquoteprice.enquiry.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.enquiry.data.EnquiryDealerInfo;
import com.talderix.yxquoteprice.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EnquiryDealerAdapter extends BaseAdapter {

    /**
     * Backing list for every count, item and row lookup; setDealers keeps this same instance and
     * only changes its contents.
     */
    private List<EnquiryDealerInfo.VendorInfo> dealers = new ArrayList<>();
    private List<EnquiryDealerInfo.VendorInfo> originDealers = new ArrayList<>();
    private int selectedPosition = -1;
    private int pendingPosition = -1;
    private OnDealerChosenListener listener;
    private List<Integer> positions = new ArrayList<>();

    /**
     * Callback for a tap on a row's call-up area; it receives the VendorInfo at the tapped row's
     * current position.
     */
    public interface OnDealerChosenListener {
        void onDealerChosen(EnquiryDealerInfo.VendorInfo dealer);
    }

    /**
     * Must be set before any row's call-up area is tapped, because the click handler invokes it
     * directly.
     */
    public void setOnDealerChosenListener(OnDealerChosenListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's child views so a recycled row is rebound without repeating findViewById; it
     * is kept as the row view's tag.
     */
    public class DealerViewHolder{
        public View rootView;
        public ImageView chosenIcon;
        public TextView dealerName;
        public TextView sellRange;
        public TextView dealerAddress;
        public TextView dealerType;
        public RelativeLayout callUpLayout;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not show until setDealers is called again. Null or empty input leaves no rows, and
     * notifyDataSetChanged then redraws.
     */
    public void setDealers(List<EnquiryDealerInfo.VendorInfo> dealers) {
        this.dealers .clear();
        if (dealers != null) {
            this.dealers .addAll(dealers);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero for an empty list, otherwise one row per dealer.
        return dealers != null && dealers.size() > 0 ? dealers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null only when the list is empty; a position past the end makes List.get throw.
        return (dealers != null && dealers.size() > 0) ? dealers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different dealer after setDealers
        // changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and given a holder and click handler; recycled rows skip
        // this block and are rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.layout_dealer_data_list_item, parent, false);
            final DealerViewHolder holder = new DealerViewHolder();
            holder.rootView = convertView;
            holder.chosenIcon = (ImageView) convertView.findViewById(R.id.iv_chosen);
            holder.dealerName = (TextView)convertView.findViewById(R.id.tv_dealer_name);
            holder.sellRange = (TextView) convertView.findViewById(R.id.tv_sell_range);
            holder.dealerAddress = (TextView) convertView.findViewById(R.id.tv_dealer_address);
            holder.dealerType = (TextView) convertView.findViewById(R.id.tv_dealer_type);
            holder.callUpLayout = (RelativeLayout)convertView.findViewById(R.id.rl_call_up);
            holder.callUpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick", v);
                    // the row's current position is kept in the tag, since rows are recycled
                    int index = (Integer) v.getTag();
                    if (dealers != null && dealers.size()>0 && dealers.get(index) != null) {
                        listener.onDealerChosen(dealers.get(index));
                    }
                }
            });

            convertView.setTag(holder);
        }

        DealerViewHolder holder = (DealerViewHolder) convertView.getTag();
        // Refreshed on every bind, so a recycled row that first showed position 3 and now shows
        // position 7 reports dealer 7 when its call-up area is tapped.
        holder.callUpLayout.setTag(position);
        if ( dealers != null && dealers.size() > 0) {
            EnquiryDealerInfo.VendorInfo vendorInfo = dealers.get(position);
            if (vendorInfo != null) {
                // The chosen icon follows the dealer's own selected flag and is set in both
                // branches, so a recycled row never keeps the previous dealer's icon.
                if (vendorInfo.isSelected()){
                    holder.chosenIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.chosenIcon.setVisibility(View.GONE);
                }

                // Blank values clear the field, so a recycled row does not keep the text it last showed.
                if (!StringUtils.isBlank(vendorInfo.getVbiName())) {
                    holder.dealerName.setText(vendorInfo.getVbiName());
                } else {
                    holder.dealerName.setText("");
                }
                if (!StringUtils.isBlank(vendorInfo.getSaleRegionType())) {
                    holder.sellRange.setText(vendorInfo.getSaleRegionType());
                } else {
                    holder.sellRange.setText("");
                }
                if (!StringUtils.isBlank(vendorInfo.getVciSaleAddr())) {
                    holder.dealerAddress.setText(vendorInfo.getVciSaleAddr());
                } else {
                    holder.dealerAddress.setText("");
                }
                if (!StringUtils.isBlank(vendorInfo.getBizMode())) {
                    // A non-blank biz mode gets a trailing dash, for example "X" is shown as "X-".
                    holder.dealerType.setText(vendorInfo.getBizMode()+"-");
                } else {
                    holder.dealerType.setText("");
                }
            }
        }
        return convertView;
    }
}
