/*
 * Captioned three-column grid of cities used for hot and recent lists; a tap on a cell selects
 * that city in the hosting CityActivity. init inflates layout_city_comm, binds the caption and
 * RecyclerView inside it and adds the content to this layout. setRecentCities then fills the grid
 * or refreshes it.
 */
package com.talderix.yxquoteprice.city.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.city.model.CityGroup;

import java.util.List;

/**
 * 热门和最近访问城市视图
 */
public class CityCommView extends LinearLayout {

    /**
     * Created on the first setRecentCities call and reused after that.
     */
    private CityCommAdapter adapter;
    private Context context;
    private View contentView;
    private GridLayoutManager layoutManager;

    @Bind(R.id.tv_city_recently)
    TextView tv_city_recently;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    public CityCommView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CityCommView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated without a parent, then added below with full-width, wrap-height params.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_city_comm, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Binds against the inflated content, where the caption and grid live.
        ButterKnife.bind(this, contentView);

        // Three columns, so for example 7 cities lay out as rows of 3, 3 and 1; vertical scrolling
        // is off, so the grid never scrolls by itself.
        layoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;  // Disable scroll
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        this.addView(contentView, layoutParams);
    }

    //为热门和最近访问城市设置数据
    public void setRecentCities(String text, List<CityGroup.CityItem> cities) {
        tv_city_recently.setText(text);
        // The first call builds the adapter and its listener; later calls swap the list and
        // notify, since setCities alone does not redraw.
        if (adapter == null) {
            adapter = new CityCommAdapter(cities);
            adapter.setItemListener(new CityCommSelectListener());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setCities(cities);
            adapter.notifyDataSetChanged();
        }
    }

    private class CityCommSelectListener implements CityCommAdapter.CityCommItemListener {

        @Override
        public void onItemClick(View view, int position, CityGroup.CityItem cityItem) {
            // Only a CityActivity context can take the selection; in any other host the tap does
            // nothing.
            if (context != null && context instanceof CityActivity) {
                ((CityActivity) context).selectCity(cityItem);
            }
        }
    }
}
