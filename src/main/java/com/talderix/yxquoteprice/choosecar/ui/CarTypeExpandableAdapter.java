/*
 * Backs an expandable list of car series groups, each holding its car models as children. setData
 * installs the group list and at once expands every group, so the list opens fully expanded. The
 * mode chosen at construction selects the child row layout. Modes 0 and 2 draw the full car row
 * with logo, price and monthly payment, and mode 1 draws the shorter second-hand row with name and
 * price. Group and child lookups read the same groups list, treat a null list or a null car list
 * as empty, and use plain positions as ids.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.choosecar.model.BrandSerials.Serial;
import com.talderix.yxquoteprice.choosecar.model.BrandSerials.Serial.SerialCar;
import com.talderix.yxquoteprice.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CarTypeExpandableAdapter extends BaseExpandableListAdapter {

    private List<Serial> groups = null;
    private ExpandableListView listView = null;
    /**
     * Selects which child layout getChildView builds; it is set only by the constructor.
     */
    private int mode = 0;

    public CarTypeExpandableAdapter(ExpandableListView listView, int mode) {
        this.listView = listView;
        this.mode = mode;
    }

    /**
     * Expands each index up to the adapter's group count, so rows show without the user
     * tapping a group.
     */
    private void expandAll() {
        if (listView != null) {
            for (int i = 0; i < getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        }

    }

    /**
     * Binds the full car row: the row is inflated once with a holder stored in its tag, and
     * recycled views reuse that holder.
     */
    public View getCarTypeChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(
                    YXQuotePriceApp.getAppContext())
                    .inflate(R.layout.list_choose_cartype_child_item, viewGroup, false);
            holder = new ChildViewHolder();
            holder.logo = (SimpleDraweeView) convertView.findViewById(R.id.cartype_logo);
            holder.carTypeName = (TextView) convertView.findViewById(R.id.car_type_name);
            holder.price = (TextView) convertView.findViewById(R.id.car_type_price);
            holder.monthlyPayment = (TextView) convertView
                    .findViewById(R.id.mouth_payment_id);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (holder != null) {
            SerialCar carType = (SerialCar) getChild(groupPosition, childPosition);
            if (carType != null) {
                holder.carTypeName.setText(carType.getCarName());
                holder.price.setText(carType.getPrice());
                holder.monthlyPayment.setText(carType.getMonthlyPay());

                //显示图片
                if (!StringUtils.isEmpty(carType.getImgUrl())) {
                    holder.logo.setImageURI(Uri.parse(carType.getImgUrl()));
                } else {
                    holder.logo.setImageURI((Uri) null);
                }
            }
        }

        return convertView;
    }

    /**
     * Replaces the groups by reference and expands all of them right away; expansion happens only
     * if a list view was passed to the constructor.
     */
    public void setData(List<Serial> data) {
        this.groups = data;
        expandAll();
    }


    /**
     * Binds the second-hand row, which has only name and price views, so its holder leaves the
     * logo and monthly payment fields null.
     */
    public View getSecondHandChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(
                    YXQuotePriceApp.getAppContext())
                    .inflate(R.layout.list_choose_cartype_second_hand_item, viewGroup, false);
            holder = new ChildViewHolder();
            holder.carTypeName = (TextView) convertView.findViewById(R.id.car_type_name);
            holder.price = (TextView) convertView.findViewById(R.id.car_type_price);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (holder != null) {
            SerialCar carType = (SerialCar) getChild(groupPosition, childPosition);
            if (carType != null) {
                holder.carTypeName.setText(carType.getCarName());
                holder.price.setText(carType.getPrice());
            }
        }

        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        if(groups != null){
            // The group index is used as given; only a null groups list or a null car list makes
            // this return null.
            List<SerialCar> childs = groups.get(groupPosition).getCars();
            if (childs != null) {
                SerialCar child = childs.get(childPosition);
                return child;
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        View childView = null;
        // Modes 0 and 2 share the full car row, and mode 1 uses the second-hand row.
        switch (mode) {
            case 0:
            case 2:
                childView = getCarTypeChildView(groupPosition, childPosition, b, convertView, viewGroup);
                break;
            case 1:
                childView = getSecondHandChildView(groupPosition, childPosition, b, convertView, viewGroup);
                break;

        }

        return childView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Positions at or past the current group count report no children.
        if (groupPosition < getGroupCount()) {
            if(groups != null){
                List<SerialCar> childs = groups.get(groupPosition).getCars();
                if (childs != null) {
                    return childs.size();
                }
            }
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if(groups != null){
            Serial group = groups.get(groupPosition);
            return group;
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        if(groups != null){
            return groups.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View groupView, ViewGroup viewGroup) {
        if (groupView == null) {
            groupView = LayoutInflater.from(YXQuotePriceApp.getAppContext())
                    .inflate(R.layout.list_choose_cartype_group_tem, viewGroup, false);
        }
        Serial group = (Serial) getGroup(groupPosition);
        if (group != null) {
            String categoryName = group.getCategoryName();
            // An empty category name clears the text. The root view itself is cast to TextView, so
            // the group layout must be a single TextView.
            if (!StringUtils.isEmpty(categoryName)) {
                ((TextView) groupView).setText(categoryName);
            } else {
                ((TextView) groupView).setText("");
            }
        }
        return groupView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they shift when the data changes and are not declared stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks.
        return true;
    }


    public class ChildViewHolder {
        private SimpleDraweeView logo;// 车型logo
        private TextView carTypeName;
        private TextView price;
        private TextView monthlyPayment;
    }
}
