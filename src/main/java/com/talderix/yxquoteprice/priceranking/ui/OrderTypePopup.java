package com.talderix.yxquoteprice.priceranking.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.util.DensityUtil;
import com.talderix.yxquoteprice.view.popup.PopupListeners;

/**
 * 降价排行排序: drops the three sort orders below the filter bar. Picking row i reports order type
 * i + 1 (1 biggest cut, 2 cheapest, 3 most expensive) and closes the popup.
 */
public class OrderTypePopup extends PopupListeners {

    private String[] orderNames;
    /**
     * 0-based row of the current order; order type 1 is the default.
     */
    private int selectedPosition = 0;
    private PopupActionListener popupActionListener;

    public OrderTypePopup(Activity activity) {
        super(activity);
        orderNames = new String[] {activity.getString(R.string.discount_most),
                activity.getString(R.string.cheapest), activity.getString(R.string.most_expensive)};
        ListView orderListView = (ListView) findViewInPopup(R.id.car_sort);
        final OrderTypeAdapter adapter = new OrderTypeAdapter();
        orderListView.setAdapter(adapter);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HookUtil.hookOnItem("onItemClick", parent, view, position, id);
                selectedPosition = position;
                adapter.notifyDataSetChanged();
                dismiss();
                if (popupActionListener != null) {
                    popupActionListener.onOrderTypeChanged(position + 1);
                }
            }
        });
    }

    public void setPopupActionListener(PopupActionListener popupActionListener) {
        this.popupActionListener = popupActionListener;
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
        TranslateAnimation popupIn = new TranslateAnimation(0, 0,
                -DensityUtil.dipToPx(getContext(), 500.0F), 0);
        popupIn.setDuration(200);
        popupIn.setInterpolator(new LinearInterpolator());
        return popupIn;
    }

    @Override
    protected Animation createExitAnimation() {
        TranslateAnimation popupOut = new TranslateAnimation(0, 0, 0,
                -DensityUtil.dipToPx(getContext(), 500.0F));
        popupOut.setDuration(200);
        popupOut.setInterpolator(new LinearInterpolator());
        return popupOut;
    }

    @Override
    public View getDismissView() {
        return getPopupView();
    }

    public interface PopupActionListener {
        void onOrderTypeChanged(int orderType);
    }

    private class OrderTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orderNames.length;
        }

        @Override
        public Object getItem(int position) {
            return orderNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.prolist_popup_listview_item, parent, false);
            }
            boolean selected = position == selectedPosition;
            TextView textView = (TextView) convertView.findViewById(R.id.popup_text);
            textView.setText(orderNames[position]);
            textView.setTextColor(selected ? Color.parseColor("#E9474D") : Color.parseColor("#333333"));
            convertView.findViewById(R.id.popup_marked_view).setVisibility(selected ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
