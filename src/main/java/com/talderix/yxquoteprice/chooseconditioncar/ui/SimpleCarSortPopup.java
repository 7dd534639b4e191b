/*
 * Shows a drop-down list of sort options from the caller's list of filter terms, with one row
 * marked as chosen. Unlike a popup that takes a starting index, the chosen row is held by the
 * adapter itself and starts at 0, the first item. The constructor finds the ListView in the
 * inflated layout and attaches the adapter, which reads the popup's sortItems directly.
 * setSelectedPosition changes the choice and redraws the rows. The panel appears at once and takes
 * 200 ms to exit without moving.
 */
package com.talderix.yxquoteprice.chooseconditioncar.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;
import com.talderix.yxquoteprice.util.DensityUtil;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.popup.PopupListeners;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：车型排序 列表
 */
public class SimpleCarSortPopup extends PopupListeners {

    /**
     * Replaced by the caller's list in the constructor; the adapter reads this field at bind time,
     * so the rows follow that list.
     */
    private List<BudgetBaseInfo.FilterTerm> sortItems = new ArrayList<>();

    private ListView sortListView;


    public SimpleCarSortPopup(Activity activity, List<BudgetBaseInfo.FilterTerm> sortItems) {
        super(activity);
        this.sortItems = sortItems;
        if (sortListView == null) {
            // getPopupView() is the layout_car_sort view made by createPopupView, which must
            // contain the car_sort list.
            sortListView = (ListView) getPopupView().findViewById(R.id.car_sort);
        }

        // The adapter is the only holder of the selection and is reached through
        // getSortListView().getAdapter() cast to SimpleCarSortAdapter.
        sortListView.setAdapter(new SimpleCarSortAdapter());
    }

    public ListView getSortListView() {
        return sortListView;
    }

    @Override
    public View createPopupView() {
        return inflateLayout(R.layout.layout_car_sort);
    }

    @Override
    public View getAnimationView() {
        return findViewInPopup(R.id.popup_anima);
    }

    @Override
    protected Animation createShowAnimation() {
        // Starts 500 dp above its resting place, but duration 0 makes the panel appear at once
        // with no visible slide.
        TranslateAnimation popup_in = new TranslateAnimation(0,
                0, -DensityUtil.dipToPx(getContext(), 500.0F),
                0);
        popup_in.setDuration(0);
        popup_in.setInterpolator(new LinearInterpolator());
        return popup_in;
    }

    @Override
    protected Animation createExitAnimation() {
        // Zero start and end offsets: the view stays still, and 200 is only how long the exit
        // animation runs.
        TranslateAnimation popup_out = new TranslateAnimation(0,
                0, 0, 0);
        popup_out.setDuration(200);
        popup_out.setInterpolator(new LinearInterpolator());
        return popup_out;
    }

    @Override
    public View getDismissView() {
        return getPopupView();
    }


    /**
     * Inner class, so it reads the enclosing popup's sortItems; the selection stays in this
     * adapter's own field.
     */
    public class SimpleCarSortAdapter extends BaseAdapter {
        /**
         * Starts at 0, so the first item is shown as chosen until setSelectedPosition is called.
         */
        private int selectedPosition = 0;

        public BudgetBaseInfo.FilterTerm getSortItem(int position) {
            return sortItems.get(position);
        }

        public String getSelectedName() {
            // Throws IndexOutOfBoundsException when the list is empty or selectedPosition is
            // outside it, for example after setSelectedPosition(-1).
            return sortItems.get(selectedPosition).getTermName();
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            // notifyDataSetChanged makes the visible rows rebind, so the old row loses its
            // highlight and the new one gains it.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return sortItems.size();
        }

        @Override
        public Object getItem(int position) {
            return getSortItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SimpleCarSortPopup.SimpleCarSortAdapter.ViewHolder holder;
            //判断当前View是否为空
            if (null == convertView) {
                // Uses the application context; parent with false supplies layout params while
                // leaving attachment to the ListView.
                convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.prolist_popup_listview_item, parent, false);
                holder = new SimpleCarSortPopup.SimpleCarSortAdapter.ViewHolder();
                holder.rootView = convertView;
                holder.markedView = (SimpleDraweeView) convertView.findViewById(R.id.popup_marked_view);
                holder.textView = (TextView) convertView.findViewById(R.id.popup_text);
                //设置holder为convertView的Tag成员
                convertView.setTag(holder);

            } else {
                // A recycled row brings its ViewHolder in the tag, so no view lookups are
                // repeated.
                holder = (SimpleCarSortPopup.SimpleCarSortAdapter.ViewHolder) convertView.getTag();
            }

            //当前item显示的文字
            String filterName = sortItems.get(position).getTermName();
            // Computed once and used for both the colour and the mark of this row.
            boolean selected = position == selectedPosition;
            //选中状态
            holder.textView.setTextColor(selected ? Color.parseColor("#E9474D") : Color.parseColor("#333333"));

            // Empty or null names become "" so a reused row never shows stale text.
            if (!StringUtils.isEmpty(filterName))
                holder.textView.setText(filterName);
            else
                holder.textView.setText("");

            // Set in both branches so a recycled row drops a mark left from an earlier selected
            // position.
            holder.markedView.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.textView.setTextColor(selected ? Color.parseColor("#E9474D") : Color.parseColor("#333333"));

            return holder.rootView;
        }

        /**
         * Caches the row's child views; it is stored as the row's tag in getView.
         */
        private class ViewHolder {
            public View rootView;
            public SimpleDraweeView markedView;
            public TextView textView;
        }

    }
}
