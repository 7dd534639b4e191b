/*
 * Feeds a list view with enquiry-history rows, each showing a dealer name, price, address, dealer
 * type, car name, an optional header block and select icons. setItems copies the given list, and
 * setSelectMode sets a shared flag; both ask the list to redraw, which runs getView for each
 * visible position. getView inflates a row once and caches its child views in a holder on the
 * view's tag. It then rewrites every field on each call, so recycled rows match their current
 * item. Selection and header flags come from each item, and the adapter only reads them.
 */
package com.talderix.yxquoteprice.user.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderix.sqllite.entity.EnquiryHistoryDB;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EnquiryHistoryAdapter extends BaseAdapter {
    /**
     * Owned copy of the rows, never reassigned. The entries are the caller's objects, so changes
     * to their flags show on the next redraw.
     */
    private List<EnquiryHistoryDB> items = new ArrayList<>();
    /**
     * Read on every getView call. Toggling it through setSelectMode redraws all visible rows.
     */
    private boolean selectMode = false;
    private Context context;

    public EnquiryHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null input leaves the adapter empty.
     */
    public void setItems(List<EnquiryHistoryDB> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean mode) {
        selectMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero for an empty list, otherwise its size.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // On an empty list this returns null instead of throwing. An out-of-range index on a
        // non-empty list throws from List.get.
        return items != null && items.size() > 0 ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids shift when setItems changes the order.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        EnquiryHistoryViewHolder enquiryHistoryViewHolder;
        // Inflation and the findViewById lookups run only for a new row. A recycled row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            // Inflates with the application context, not the context passed to the constructor.
            convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.layout_enquiry_history_list_item, viewGroup, false);
            enquiryHistoryViewHolder = new EnquiryHistoryViewHolder();
            enquiryHistoryViewHolder.rootView = convertView;
            enquiryHistoryViewHolder.chooseIcon = (ImageView) convertView.findViewById(R.id.iv_choose);
            enquiryHistoryViewHolder.chosenIcon = (ImageView) convertView.findViewById(R.id.iv_chosen);
            enquiryHistoryViewHolder.dealerNameView = (TextView) convertView.findViewById(R.id.tv_dealer_name);
            enquiryHistoryViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            enquiryHistoryViewHolder.dealerAddressView = (TextView) convertView.findViewById(R.id.tv_dealer_address);
            enquiryHistoryViewHolder.dealerTypeView = (TextView) convertView.findViewById(R.id.tv_dealer_type);
            enquiryHistoryViewHolder.carNameView = (TextView) convertView.findViewById(R.id.tv_car_name);
            enquiryHistoryViewHolder.dividerView = convertView.findViewById(R.id.view_divider);
            enquiryHistoryViewHolder.headerLayout = (LinearLayout) convertView.findViewById(R.id.view_header);
            convertView.setTag(enquiryHistoryViewHolder);
        } else {
            enquiryHistoryViewHolder = (EnquiryHistoryViewHolder) convertView.getTag();
        }
        // In select mode the choose icon is shown for every row, even before the item is read. The
        // chosen icon is then set per item on top of it. Outside select mode, both icons are
        // hidden further down.
        if (selectMode) {
            enquiryHistoryViewHolder.chooseIcon.setVisibility(View.VISIBLE);
        }
        if (items != null && items.size() > 0) {
            EnquiryHistoryDB enquiryHistoryInfo = items.get(i);
            if (enquiryHistoryInfo != null) {
                // For example, in select mode an item with its selected flag set shows both icons,
                // and one with the flag cleared shows only the choose icon.
                if (selectMode) {
                    if (enquiryHistoryInfo.getIsSelected()) {
                        enquiryHistoryViewHolder.chosenIcon.setVisibility(View.VISIBLE);
                    } else {
                        enquiryHistoryViewHolder.chosenIcon.setVisibility(View.GONE);
                    }
                } else {
                    enquiryHistoryViewHolder.chooseIcon.setVisibility(View.GONE);
                    enquiryHistoryViewHolder.chosenIcon.setVisibility(View.GONE);
                }
                String dealerName = enquiryHistoryInfo.getVbi_FullName();
                // Each text field is written when non-empty. An empty value clears the
                // recycled row's previous text.
                if (!StringUtils.isEmpty(dealerName)) {
                    enquiryHistoryViewHolder.dealerNameView.setText(dealerName);
                } else {
                    enquiryHistoryViewHolder.dealerNameView.setText("");
                }
                String price = enquiryHistoryInfo.getVcl_VendorPrice();
                if (!StringUtils.isEmpty(price)) {
                    // The suffix is appended to the stored price string as it is, so "12.5" is
                    // shown as "12.5万".
                    enquiryHistoryViewHolder.priceView.setText(price + "万");
                } else {
                    enquiryHistoryViewHolder.priceView.setText("");
                }
                String address = enquiryHistoryInfo.getVci_SaleAddr();
                if (!StringUtils.isEmpty(address)) {
                    enquiryHistoryViewHolder.dealerAddressView.setText(address);
                } else {
                    enquiryHistoryViewHolder.dealerAddressView.setText("");
                }
                String dealerType = enquiryHistoryInfo.getBizmode();
                if (!StringUtils.isEmpty(dealerType)) {
                    // A trailing hyphen is appended, so a type "A" shows as "A-". An empty type
                    // shows nothing, with no hyphen.
                    enquiryHistoryViewHolder.dealerTypeView.setText(dealerType + "-");
                } else {
                    enquiryHistoryViewHolder.dealerTypeView.setText("");
                }
                String carName = enquiryHistoryInfo.getShowCarName();
                if (!StringUtils.isEmpty(carName)) {
                    enquiryHistoryViewHolder.carNameView.setText(carName);
                    // The header is shown only inside the car name check. With an empty car name
                    // the header is hidden.
                    if (enquiryHistoryInfo.getIsHeader()) {
                        enquiryHistoryViewHolder.headerLayout.setVisibility(View.VISIBLE);
                    } else {
                        enquiryHistoryViewHolder.headerLayout.setVisibility(View.GONE);
                    }
                } else {
                    enquiryHistoryViewHolder.carNameView.setText("");
                    enquiryHistoryViewHolder.headerLayout.setVisibility(View.GONE);
                }
            }
        }
        return enquiryHistoryViewHolder.rootView;
    }

    public class EnquiryHistoryViewHolder {
        public TextView dealerNameView;
        public TextView priceView;
        public TextView dealerAddressView;
        public TextView dealerTypeView;
        public TextView carNameView;
        public ImageView chooseIcon;
        public ImageView chosenIcon;
        public LinearLayout headerLayout;
        public View dividerView;
        public View rootView;
    }
}
