/*
 * Feeds a list view with favorite-car rows, each showing a name, price text, picture and select
 * icons. setItems copies the given list, and setSelectMode sets a shared flag; both trigger a
 * redraw that calls getView for each visible position. Each row's child views are found once and
 * cached in a holder on the view's tag. Every field is rewritten on each call, so reused rows show
 * only their current item.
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

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.user.data.FavoriteCarInfo;
import com.talderix.yxquoteprice.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteCarAdapter extends BaseAdapter {
    /**
     * Owned copy of the rows, never reassigned. It holds the caller's item objects, so their
     * selected flags are read fresh on each redraw.
     */
    private List<FavoriteCarInfo> items = new ArrayList<>();
    private boolean selectMode = false;
    /**
     * Used to inflate rows in getView.
     */
    private Context context;

    public FavoriteCarAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void setItems(List<FavoriteCarInfo> items) {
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
        // Zero when the list is empty, otherwise the list size.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null on an empty list. An out-of-range index on a non-empty list throws from
        // List.get.
        return items != null && items.size() > 0 ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change when the list is replaced with a different
        // order.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        FavoriteCarViewHolder favoriteCarViewHolder;
        if (convertView == null) {
            // Inflates with the constructor's context and uses the same favorite-list layout and
            // view ids as the browsing-history rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_favorite_list_item, viewGroup, false);
            favoriteCarViewHolder = new FavoriteCarViewHolder();
            favoriteCarViewHolder.rootView = convertView;
            favoriteCarViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title_name);
            favoriteCarViewHolder.priceRangeView = (TextView) convertView.findViewById(R.id.tv_price_range);
            favoriteCarViewHolder.carImageView = (SimpleDraweeView) convertView.findViewById(R.id.iv_car);
            favoriteCarViewHolder.chooseIcon = (ImageView) convertView.findViewById(R.id.iv_choose);
            favoriteCarViewHolder.chosenIcon = (ImageView) convertView.findViewById(R.id.iv_chosen);
            convertView.setTag(favoriteCarViewHolder);
        } else {
            favoriteCarViewHolder = (FavoriteCarViewHolder) convertView.getTag();
        }
        if (items != null && items.size() > 0) {
            FavoriteCarInfo favoriteCarInfo = items.get(i);
            if (favoriteCarInfo != null) {
                // The icons exclude each other. Selected items show only the chosen icon,
                // unselected items only the choose icon, and outside select mode both are hidden.
                if (selectMode) {
                    if (favoriteCarInfo.isSelected()) {
                        favoriteCarViewHolder.chooseIcon.setVisibility(View.GONE);
                        favoriteCarViewHolder.chosenIcon.setVisibility(View.VISIBLE);
                    } else {
                        favoriteCarViewHolder.chosenIcon.setVisibility(View.GONE);
                        favoriteCarViewHolder.chooseIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    favoriteCarViewHolder.chooseIcon.setVisibility(View.GONE);
                    favoriteCarViewHolder.chosenIcon.setVisibility(View.GONE);
                }
                String title = favoriteCarInfo.getShowCarName();
                // Empty title, price or picture URL clears the recycled row's earlier content.
                if (!StringUtils.isEmpty(title)) {
                    favoriteCarViewHolder.titleView.setText(title);
                } else {
                    favoriteCarViewHolder.titleView.setText("");
                }

                String priceRange = favoriteCarInfo.getShowPriceText();
                if (!StringUtils.isEmpty(priceRange)) {
                    favoriteCarViewHolder.priceRangeView.setText(priceRange);
                } else {
                    favoriteCarViewHolder.priceRangeView.setText("");
                }

                String imageUrl = favoriteCarInfo.getShowPicture();
                if (!StringUtils.isEmpty(imageUrl)) {
                    // The picture loads from the parsed URI. Passing a null URI in the other
                    // branch clears the image of a reused row.
                    favoriteCarViewHolder.carImageView.setImageURI(Uri.parse(imageUrl));
                } else {
                    favoriteCarViewHolder.carImageView.setImageURI((Uri) null);
                }

            }
        }
        return favoriteCarViewHolder.rootView;
    }

    public class FavoriteCarViewHolder {
        public TextView titleView;
        public TextView priceRangeView;
        public ImageView chooseIcon;
        public ImageView chosenIcon;
        public SimpleDraweeView carImageView;
        public View rootView;
    }
}
