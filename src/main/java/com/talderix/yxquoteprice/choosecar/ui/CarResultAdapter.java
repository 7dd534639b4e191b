/*
 * Binds car filter results into list rows that show a car image, name, price and a monthly payment
 * with the amount highlighted. Rows are recycled through a ResultViewHolder kept as the view's
 * tag. Each bind installs a fresh click listener that reports the row position and the item's id
 * to the ItemClickListener set by the caller. setResults replaces the whole list, and the caller
 * triggers the redraw.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.choosecar.model.CarFilterResult;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CarResultAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;

    /**
     * Starts empty, so a null list given to the constructor still yields zero rows.
     */
    private List<CarFilterResult.CarFilterItem> results = new ArrayList<CarFilterResult.CarFilterItem>();

    public interface ItemClickListener{
        void onItemClick(int position, int itemId);
    }

    public CarResultAdapter(Context context,List<CarFilterResult.CarFilterItem> items){
        this.context = context;

        inflater = LayoutInflater.from(context);

        if(items != null){
            this.results = items;
        }
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Accepts null, in which case getCount reports 0 rows.
     */
    public void setResults(List<CarFilterResult.CarFilterItem> items){
        this.results = items;
    }

    @Override
    public int getCount() {
        return  results == null ? 0 : results.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        if(view == null){
            holder = new ResultViewHolder();
            view = inflater.inflate(R.layout.list_item_choose_car_result,null);
            holder.carLogo = (SimpleDraweeView)view.findViewById(R.id.result_car_logo);
            holder.monthlyPay = (TextView)view.findViewById(R.id.tx_result_car_monthpay);
            holder.carName = (TextView)view.findViewById(R.id.tx_result_car_name);
            holder.carPrice = (TextView)view.findViewById(R.id.tx_result_car_price);
            view.setTag(holder);
        }else{
            holder = (ResultViewHolder)view.getTag();
        }
        if(holder == null || results == null){
            return view;
        }
        final CarFilterResult.CarFilterItem item = results.get(position);
        if(item == null){
            return view;
        }
        //月供金额部分高亮
        SpannableStringBuilder span = new SpannableStringBuilder("月供："+item.getMonthlyPay()+"起");
        // The highlight runs from index 3, just after the three-character prefix "月供：", to one
        // before the end, which leaves the trailing "起" plain; for a monthly pay of 1500 the text
        // "月供：1500起" has length 8, so characters 3 to 6, the "1500", take the color.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#e9474d")),3,span.length()-1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.carName.setText(item.getItemName());
        holder.carPrice.setText(item.getPrice());
        holder.monthlyPay.setText(span);
        holder.carLogo.setImageURI(Uri.parse(item.getImgUrl()));
        // A new listener is set on each bind so it captures the current position and item, and a
        // recycled row never reports the item it showed before. The click is logged through
        // HookUtil before the callback, and itemClickListener must be set beforehand because it is
        // called without a null check.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick",v);
                itemClickListener.onItemClick(position,item.getItemId());
            }
        });
        return view;
    }

    /**
     * Shared by all getView calls and reassigned on each one.
     */
    private ResultViewHolder holder;
    class ResultViewHolder {
        SimpleDraweeView carLogo;
        TextView carName;
        TextView monthlyPay;
        TextView carPrice;
    }
}
