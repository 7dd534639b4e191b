/*
 * Shows the years as a horizontal tab row, each labelled with the year and a unit suffix. setYears
 * copies the given list and refreshes the row. Binding shows the indicator and red text on items
 * whose selected flag is set, and hides it elsewhere. Taps report the position and year to an
 * OnYearClickListener; the adapter never changes selected flags itself, so the caller updates them
 * and calls setYears again.
 */
package com.talderix.yxquoteprice.carimage.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.carimage.model.YearColors;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:选车年限适配器
 **/
public class YearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<YearColors> years = new ArrayList<>();
    private OnYearClickListener listener;

    /**
     * The label suffix and colours are resolved once at class load from the application context
     * and shared by every instance.
     */
    private static final String yearUnit = YXQuotePriceApp.getAppContext().getString(R.string.type_unit);
    private static final int colorRed = YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_font_red);
    private static final int colorUnselected = YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_tab_unselected);

    public YearAdapter(Context context){
        this.context = context;
    }

    public void setOnYearClickListener(OnYearClickListener listener) {
        this.listener = listener;
    }

    /**
     * CarImagePopup passes its own groups list here, and copying means that list's later clear
     * does not empty this adapter until setYears runs again; null or empty input clears the row.
     */
    public void setYears(List<YearColors> years) {
        this.years.clear();
        if (years != null && !years.isEmpty()){
            this.years.addAll(years);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (null != years  && !years.isEmpty() ? years.size(): 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A year such as 2019 is shown as "2019" followed by yearUnit.
        if (holder instanceof YearViewHolder){
            // A year of 0 clears the text so a recycled holder does not keep an old year.
            if (years.get(position).getYear() != 0){
                ((YearViewHolder) holder).yearText.setText(String.valueOf(years.get(position).getYear()) + yearUnit);
            } else {
                ((YearViewHolder) holder).yearText.setText("");
            }

            // Both branches set the indicator visibility and the text colour, so a recycled holder
            // never keeps the previous item's highlight.
            if (years.get(position).getSelected()){
                ((YearViewHolder)holder).indicator.setVisibility(View.VISIBLE);
                ((YearViewHolder)holder).yearText.setTextColor(colorRed);
            }else {
                ((YearViewHolder)holder).indicator.setVisibility(View.GONE);
                ((YearViewHolder)holder).yearText.setTextColor(colorUnselected);
            }

            // The tap reports the position captured at bind time and that item's year, and it
            // fires even when the item is already selected.
            if (listener != null){
                ((YearViewHolder) holder).itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HookUtil.hookOnClick("onClick", v);
                            listener.onYearSelected(position, years.get(position).getYear());
                        }
                    });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_year_item_color_popup, parent,false);
        return new YearViewHolder(itemView);
    }

    public class YearViewHolder extends RecyclerView.ViewHolder{
        TextView yearText;
        View indicator;
        public YearViewHolder(View itemView) {
            super(itemView);
            yearText = (TextView)itemView.findViewById(R.id.tv_year);
            indicator = itemView.findViewById(R.id.view_indicator);
        }
    }

    public interface OnYearClickListener{
        void onYearSelected(int position, int year);
    }

}
