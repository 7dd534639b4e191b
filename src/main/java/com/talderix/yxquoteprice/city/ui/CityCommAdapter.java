/*
 * RecyclerView adapter for a grid of city names: each cell shows one city's name and reports a tap
 * on its layout, with position and city, to a CityCommItemListener. setCities swaps the list
 * without notifying, so the caller must call notifyDataSetChanged, as CityCommView does.
 */
package com.talderix.yxquoteprice.city.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.city.model.CityGroup;

import java.util.ArrayList;
import java.util.List;

public class CityCommAdapter extends RecyclerView.Adapter {

    private CityCommItemListener itemListener;
    /**
     * Replaced by the constructor and setCities; getItemCount reads its size, so it must not be
     * null.
     */
    private List<CityGroup.CityItem> cities = new ArrayList<>();

    public CityCommAdapter(List<CityGroup.CityItem> cities) {
        this.cities = cities;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text)
        TextView textView;

        @Bind(R.id.city_comm_layout)
        public LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Every cell inflates the same layout; the second argument does not change it.
     */
    public ViewHolder createCityHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_city_comm, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * The tap handler looks up cities.get(position) at click time; itemListener must be set by
     * then.
     */
    public void bindCityHolder(final ViewHolder holder, final int position) {
        holder.textView.setText(cities.get(position).getCityName());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                itemListener.onItemClick(holder.layout, position, cities.get(position));
            }
        });
    }

    /**
     * Implemented by CityCommView, which forwards the city to CityActivity.selectCity.
     */
    public interface CityCommItemListener {
        public void onItemClick(View view, int position, CityGroup.CityItem cityItem);
    }

    public void setItemListener(CityCommItemListener listener) {
        itemListener = listener;
    }

    /**
     * Does not notify RecyclerView itself.
     */
    public void setCities(List<CityGroup.CityItem> cities) {
        this.cities = cities;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed as createCityHolder's second argument; with getItemViewType not
        // overridden there is one cell type.
        return createCityHolder(parent, viewType);
    }

}
