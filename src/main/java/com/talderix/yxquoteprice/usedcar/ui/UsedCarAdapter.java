/*
 * Supplies list rows: getView reuses a recycled row or inflates list_item_new_car, then fills the
 * name text through ViewHolder, which keeps the row's two text views in the row's tag.
 */
package com.talderix.yxquoteprice.usedcar.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;

import java.util.ArrayList;

public class UsedCarAdapter extends BaseAdapter {

    private final ArrayList<String> items;
    private final Context context;

    public UsedCarAdapter(ArrayList<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return 24;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Android passes null when no recycled row is available; otherwise the old row and its
        // cached holder are reused without inflating again.
        if(null == convertView){
            convertView = View.inflate(context, R.layout.list_item_new_car, null);
        }

        ViewHolder.getHolder(convertView).nameText.setText("123123123");

        return convertView;
    }

    static class ViewHolder {
        public TextView indexText;
        public TextView nameText;

        public static ViewHolder getHolder(View convertView) {

            // A newly inflated row has no tag, so the first call runs findViewById once and stores
            // the holder; later calls on the same row return the stored holder.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if(null == holder){
                holder = new ViewHolder();
                holder.indexText = (TextView) convertView.findViewById(R.id.tv_index);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            }

            return holder;
        }
    }


}
