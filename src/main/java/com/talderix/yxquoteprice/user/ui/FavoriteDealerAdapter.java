/*
 * Feeds a list view with favorite-dealer rows, reusing the enquiry-history row layout to show
 * dealer name, price, address, type, car name, a header block and select icons. setItems copies
 * the given list, and setSelectMode sets a shared flag; each calls notifyDataSetChanged so getView
 * runs again for the visible rows. getView builds a row's view holder once, keeps it on the view's
 * tag and rewrites every field on each call. Selected and header states are read from each dealer
 * item and never changed here.
 */
package com.talderix.yxquoteprice.user.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.user.data.FavoriteDealerInfo;
import com.talderix.yxquoteprice.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDealerAdapter extends BaseAdapter {
    /**
     * Owned copy of the dealer entries, never reassigned. The entries are shared with the caller,
     * so their state flags are read fresh on each redraw.
     */
    private List<FavoriteDealerInfo.DealerInfo> items = new ArrayList<>();
    /**
     * Read on every getView call and changed only through setSelectMode.
     */
    private boolean selectMode = false;

    /**
     * Null input leaves the adapter empty.
     */
    public void setItems(List<FavoriteDealerInfo.DealerInfo> items) {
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
        // Returns null on an empty list rather than throwing. An out-of-range index on a non-empty
        // list throws from List.get.
        return items != null && items.size() > 0 ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        FavoriteDealerViewHolder favoriteDealerViewHolder;
        if (convertView == null) {
            // The adapter holds no context, so rows are inflated with the application context.
            convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.layout_enquiry_history_list_item, viewGroup, false);
            favoriteDealerViewHolder = new FavoriteDealerViewHolder();
            favoriteDealerViewHolder.rootView = convertView;
            favoriteDealerViewHolder.chooseIcon = (ImageView) convertView.findViewById(R.id.iv_choose);
            favoriteDealerViewHolder.chosenIcon = (ImageView) convertView.findViewById(R.id.iv_chosen);
            favoriteDealerViewHolder.dealerNameView = (TextView) convertView.findViewById(R.id.tv_dealer_name);
            favoriteDealerViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            favoriteDealerViewHolder.dealerAddressView = (TextView) convertView.findViewById(R.id.tv_dealer_address);
            favoriteDealerViewHolder.dealerTypeView = (TextView) convertView.findViewById(R.id.tv_dealer_type);
            favoriteDealerViewHolder.carNameView = (TextView) convertView.findViewById(R.id.tv_car_name);
            favoriteDealerViewHolder.dividerView = convertView.findViewById(R.id.view_divider);
            favoriteDealerViewHolder.headerLayout = (LinearLayout) convertView.findViewById(R.id.view_header);
            convertView.setTag(favoriteDealerViewHolder);
        } else {
            favoriteDealerViewHolder = (FavoriteDealerViewHolder) convertView.getTag();
        }
        // In select mode the choose icon is shown for every row, even before the item is read. The
        // chosen icon is then set per item, so a selected dealer shows both icons and an
        // unselected one shows only the choose icon.
        if (selectMode) {
            favoriteDealerViewHolder.chooseIcon.setVisibility(View.VISIBLE);
        }
        if (items != null && items.size() > 0) {
            FavoriteDealerInfo.DealerInfo favoriteDealerInfo = items.get(i);
            if (favoriteDealerInfo != null) {
                if (selectMode) {
                    if (favoriteDealerInfo.isSelectedState()) {
                        favoriteDealerViewHolder.chosenIcon.setVisibility(View.VISIBLE);
                    } else {
                        favoriteDealerViewHolder.chosenIcon.setVisibility(View.GONE);
                    }
                } else {
                    favoriteDealerViewHolder.chooseIcon.setVisibility(View.GONE);
                    favoriteDealerViewHolder.chosenIcon.setVisibility(View.GONE);
                }
                String dealerName = favoriteDealerInfo.getVendorname();
                // Empty fields are cleared, so recycled rows do not keep their earlier text.
                if (!StringUtils.isEmpty(dealerName)) {
                    favoriteDealerViewHolder.dealerNameView.setText(dealerName);
                } else {
                    favoriteDealerViewHolder.dealerNameView.setText("");
                }
                String price = favoriteDealerInfo.getCarPrice();
                if (!StringUtils.isEmpty(price)) {
                    // The suffix goes straight onto the stored string, so "20" shows as "20万".
                    favoriteDealerViewHolder.priceView.setText(price + "万");
                } else {
                    favoriteDealerViewHolder.priceView.setText("");
                }
                String address = favoriteDealerInfo.getVendoraddress();
                if (!StringUtils.isEmpty(address)) {
                    favoriteDealerViewHolder.dealerAddressView.setText(address);
                } else {
                    favoriteDealerViewHolder.dealerAddressView.setText("");
                }
                String dealerType = favoriteDealerInfo.getBizmode();
                if (!StringUtils.isEmpty(dealerType)) {
                    // Adds a trailing hyphen, so type "B" shows as "B-". An empty type shows
                    // nothing.
                    favoriteDealerViewHolder.dealerTypeView.setText(dealerType + "-");
                } else {
                    favoriteDealerViewHolder.dealerTypeView.setText("");
                }
                // The car name is filled independently of the header, so a header can appear above
                // a row whose car name is empty.
                String carName = favoriteDealerInfo.getCarName();
                if (!StringUtils.isEmpty(carName)) {
                    favoriteDealerViewHolder.carNameView.setText(carName);
                } else {
                    favoriteDealerViewHolder.carNameView.setText("");
                }
                // Header visibility is updated for every item.
                if (favoriteDealerInfo.isHeaderState()) {
                    favoriteDealerViewHolder.headerLayout.setVisibility(View.VISIBLE);
                } else {
                    favoriteDealerViewHolder.headerLayout.setVisibility(View.GONE);
                }
            }
        }
        return favoriteDealerViewHolder.rootView;
    }

    public class FavoriteDealerViewHolder {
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
