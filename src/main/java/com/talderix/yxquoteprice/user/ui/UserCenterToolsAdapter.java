/*
 * Fills a list with exactly five tool rows. Each row takes its label from a string-array resource
 * and its icon from a typed-array resource at the same index, and a section title shows only above
 * the first row. Rows are recycled through a ViewHolder stored as the row's tag.
 */
package com.talderix.yxquoteprice.user.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserCenterToolsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the holder of the row most recently bound; getView reassigns it on every call.
     */
    private ViewHolder holder;

    public UserCenterToolsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Fixed at five, so the name array needs at least five entries or names[position] fails.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_user_center_tools_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_center_tools_name_tv);
            holder.iconView = (SimpleDraweeView) convertView.findViewById(R.id.user_center_tools_left_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.user_center_tools_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both arrays are loaded again for each row, and the TypedArray is recycled before
        // returning.
        TypedArray icons = context.getResources().obtainTypedArray(R.array.user_center_tools_mipmap);
        String[] names = context.getResources().getStringArray(R.array.user_center_tools_name_list);

        if (holder != null) {
            if (position == 0) {
                holder.titleView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            holder.nameView.setText(names[position]);
            holder.iconView.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + icons.getResourceId(position, 0)));
        }
        icons.recycle();

        return convertView;
    }

    class ViewHolder {
        TextView nameView, titleView;
        SimpleDraweeView iconView;
    }
}
