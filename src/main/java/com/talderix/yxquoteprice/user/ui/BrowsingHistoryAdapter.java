/*
 * Feeds a list view with browsing-history rows, each showing a car picture, a car name, price text
 * and optional select icons. setItems copies the given list into the adapter's own list, and
 * setSelectMode sets a shared flag. Both call notifyDataSetChanged, so the list redraws through
 * getView. getView reuses row views through a view holder kept on the view's tag and rewrites
 * every field on each call, so a recycled row never keeps another item's data. Selection state
 * lives on each item, and the adapter only reads it.
 */
package com.talderix.yxquoteprice.user.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderix.sqllite.entity.BrowsingHistoryDB;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BrowsingHistoryAdapter extends BaseAdapter {
    /**
     * Adapter-owned copy of the rows, created here and never reassigned. Later edits to the
     * caller's list show only after another setItems call, but the item objects are shared, so
     * changes to their flags show on the next redraw.
     */
    private List<BrowsingHistoryDB> items = new ArrayList<>();
    /**
     * When true, each row shows either the choose icon or the chosen icon. When false, both icons
     * are hidden.
     */
    private boolean selectMode = false;
    private Context context;

    public BrowsingHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument leaves the adapter empty instead of failing.
     */
    public void setItems(List<BrowsingHistoryDB> items) {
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
        // Zero for an empty list, otherwise the list size.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null on an empty list rather than throwing. On a non-empty list, an index
        // outside the range throws from List.get.
        return items != null && items.size() > 0 ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable across setItems calls.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        BrowsingHistoryViewHolder browsingHistoryViewHolder;
        // On first use of a row view, this inflates the favorite-list layout with the application
        // context, looks up the child views once and stores them in a holder on the view's tag.
        // Later calls read the holder back instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.layout_favorite_list_item, viewGroup, false);
            browsingHistoryViewHolder = new BrowsingHistoryViewHolder();
            browsingHistoryViewHolder.rootView = convertView;
            browsingHistoryViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title_name);
            browsingHistoryViewHolder.priceRangeView = (TextView) convertView.findViewById(R.id.tv_price_range);
            browsingHistoryViewHolder.carImageView = (SimpleDraweeView) convertView.findViewById(R.id.iv_car);
            browsingHistoryViewHolder.chooseIcon = (ImageView) convertView.findViewById(R.id.iv_choose);
            browsingHistoryViewHolder.chosenIcon = (ImageView) convertView.findViewById(R.id.iv_chosen);
            convertView.setTag(browsingHistoryViewHolder);
        } else {
            browsingHistoryViewHolder = (BrowsingHistoryViewHolder) convertView.getTag();
        }
        if (items != null && items.size() > 0) {
            BrowsingHistoryDB browsingHistoryInfo = items.get(i);
            if (browsingHistoryInfo != null) {
                // The two icons are swapped rather than layered. A selected item shows only the
                // chosen icon, and an unselected one shows only the choose icon.
                if (selectMode) {
                    if (browsingHistoryInfo.getIsSelected()) {
                        browsingHistoryViewHolder.chooseIcon.setVisibility(View.GONE);
                        browsingHistoryViewHolder.chosenIcon.setVisibility(View.VISIBLE);
                    } else {
                        browsingHistoryViewHolder.chosenIcon.setVisibility(View.GONE);
                        browsingHistoryViewHolder.chooseIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    browsingHistoryViewHolder.chooseIcon.setVisibility(View.GONE);
                    browsingHistoryViewHolder.chosenIcon.setVisibility(View.GONE);
                }
                String imageUrl = browsingHistoryInfo.getCarSerialImgUrl();
                // Empty image, title or price clears the recycled row's previous content.
                if (!StringUtils.isEmpty(imageUrl)) {
                    // SimpleDraweeView loads the image from the parsed URI. The null URI in the
                    // other branch clears it.
                    browsingHistoryViewHolder.carImageView.setImageURI(Uri.parse(imageUrl));
                } else {
                    browsingHistoryViewHolder.carImageView.setImageURI((Uri) null);
                }

                String title = browsingHistoryInfo.getCarName();
                if (!StringUtils.isEmpty(title)) {
                    browsingHistoryViewHolder.titleView.setText(title);
                } else {
                    browsingHistoryViewHolder.titleView.setText("");
                }

                String priceRange = browsingHistoryInfo.getCarPriceText();
                if (!StringUtils.isEmpty(priceRange)) {
                    browsingHistoryViewHolder.priceRangeView.setText(priceRange);
                } else {
                    browsingHistoryViewHolder.priceRangeView.setText("");
                }
            }
        }
        return browsingHistoryViewHolder.rootView;
    }

    public class BrowsingHistoryViewHolder {
        public TextView titleView;
        public TextView priceRangeView;
        public ImageView chooseIcon;
        public ImageView chosenIcon;
        public SimpleDraweeView carImageView;
        public View rootView;
    }
}
