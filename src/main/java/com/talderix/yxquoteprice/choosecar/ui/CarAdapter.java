/*
 * List adapter that shows one row per engine and forwards row taps to an OnCarItemClickListener.
 * getView inflates a row once, keeps a ViewHolder in the view's tag, and on every call attaches a
 * new click listener bound to the current position and engine, so a recycled row reports the car
 * it now shows.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.choosecar.model.CarSelector;

import java.util.List;

public class CarAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    private List<CarSelector.CarCategory.CarEngine> cars;
    private OnCarItemClickListener itemClickListener;

    public CarAdapter(Context context, List<CarSelector.CarCategory.CarEngine> cars,
                      OnCarItemClickListener itemClickListener) {
        inflater = LayoutInflater.from(context);
        // The list is held by reference, so changes to it appear on the next notifyDataSetChanged.
        this.cars = cars;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null, and id 0 below, for every row; callers get the engine through the click
        // callback instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflated with no parent, so the layout params on the row's root in XML are not
            // applied.
            convertView = inflater.inflate(R.layout.list_item_payment_car, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        final CarSelector.CarCategory.CarEngine car = cars.get(position);
        final ViewHolder clickHolder = holder;
        // Replaced on every bind, since a listener kept from an earlier bind would report that
        // row's old position and car.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HookUtil.hookOnClick("onClick", view);
                // The tapped layout is passed along so the listener can work with the row view.
                itemClickListener.onCarItemClick(clickHolder.layout, position, car);
            }
        });
        return convertView;
    }



    /**
     * ButterKnife.bind fills the annotated fields from the row view and fails if any id is absent.
     */
    public class ViewHolder {
        @Bind(R.id.car_name)
        TextView carName;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.car_function)
        TextView carFunction;
        @Bind(R.id.guide_price)
        TextView guidePrice;
        @Bind(R.id.layout)
        public LinearLayout layout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnCarItemClickListener {
        void onCarItemClick(View linearLayout, int position, CarSelector.CarCategory.CarEngine car);
    }

}
