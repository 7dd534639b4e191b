/*
 * Adapts a list of car-compare records for a ListView. Each row shows either a chosen or an
 * unchosen icon, plus the series and model name. setItems copies the given records into the
 * adapter's own list and refreshes. getView reuses recycled rows through a ViewHolder kept in the
 * row's tag.
 */
package com.talderix.yxquoteprice.comparecar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderix.sqllite.entity.CarTypeCompareDB;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CompareParamAdapter extends BaseAdapter {
    /**
     * This is the only list the adapter reads. setItems clears and refills it and never replaces
     * it.
     */
    private List<CarTypeCompareDB> items = new ArrayList<>();
    private boolean hasSelection = false;
    private Context context;

    public CompareParamAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copying means later changes to the caller's list do not show until setItems is called again;
     * null simply empties the adapter.
     */
    public void setItems(List<CarTypeCompareDB> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list reports zero rows.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null && !items.isEmpty() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated against parent for its layout params but not attached, because the
        // ListView adds it. Its holder is kept in the tag for reuse.
        if (null == convertView) {
            convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.layout_compare_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rootView = convertView;
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_title_name);
            viewHolder.chooseIcon = (ImageView) convertView.findViewById(R.id.iv_choose);
            viewHolder.chosenIcon = (ImageView) convertView.findViewById(R.id.iv_chosen);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            CarTypeCompareDB data = items.get(position);
            if (data != null) {

                // Both icons are set on every call because a recycled row keeps the previous
                // record's visibility.
                if (data.getMSelected()) {
                    viewHolder.chosenIcon.setVisibility(View.VISIBLE);
                    viewHolder.chooseIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.chosenIcon.setVisibility(View.GONE);
                    viewHolder.chooseIcon.setVisibility(View.VISIBLE);
                }

                // An empty name clears the label.
                if (!StringUtils.isEmpty(data.getName())) {
                    // The label is series, then a space, then the name; for example "S" and "N"
                    // give "S N".
                    viewHolder.nameView.setText(data.getCarSerialName() + " " + data.getName());
                } else {
                    viewHolder.nameView.setText("");
                }
            }
        }

        return viewHolder.rootView;
    }

    /**
     * Holds the row's looked-up views so getView does not search for them again on reuse.
     */
    public class ViewHolder {
        public View rootView;
        public ImageView chooseIcon;
        public ImageView chosenIcon;
        public TextView nameView;
    }
}
