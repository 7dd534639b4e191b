/*
 * Supplies rows for a list of string options and colours one row as the highlighted choice. Until
 * setSelectedIndex is called, the row at defaultIndex is highlighted; after that the chosen index
 * decides and the default no longer matters. Rows are inflated once and then reused through a
 * ViewHolder kept in the view's tag.
 */
package com.talderix.yxquoteprice.buycar.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.StringUtils;

import java.util.List;

public class FilterOptionAdapter extends BaseAdapter {
    private List<String> options;
    private int defaultIndex;
    /**
     * -1 means nothing has been chosen yet, which makes getView fall back to defaultIndex.
     */
    private int selectedIndex = -1;

    public FilterOptionAdapter(List<String> options, int defaultIndex) {
        this.options = options;
        this.defaultIndex = defaultIndex;
    }

    /**
     * Returns null for a null or empty list; otherwise pos must be in range, because List.get
     * throws for any other index.
     */
    public String getOption(int pos) {
        return options != null && options.size() > 0 ? options.get(pos) : null;
    }

    /**
     * Redraws the list so the highlight moves at once.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options != null && options.size() > 0 ? options.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.filter_popup_listview_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rootView = convertView;
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set a colour, so a reused row never keeps the highlight of the row it last
        // showed. Example: with defaultIndex 4 and nothing chosen, row 4 is highlighted; after
        // setSelectedIndex(1), only row 1 is.
        if(options != null && options.size() > 0) {
            if(selectedIndex == -1) {
                if(position == defaultIndex) {
                    viewHolder.titleView.setTextColor(Color.parseColor("#E9474D"));
                }
                else {
                    viewHolder.titleView.setTextColor(Color.parseColor("#333333"));
                }
            }
            else {
                if(position == selectedIndex) {
                    viewHolder.titleView.setTextColor(Color.parseColor("#E9474D"));
                }
                else {
                    viewHolder.titleView.setTextColor(Color.parseColor("#333333"));
                }
            }

            String value = options.get(position);
            if(!StringUtils.isEmpty(value)){
                viewHolder.titleView.setText(value);
            }
        }

        return viewHolder.rootView;
    }

    /**
     * Caches the looked-up views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        public View rootView;
        public TextView titleView;
    }
}
