/*
 * Home screen block that shows up to ten recommended brands in a five-column grid and handles taps
 * on them. setBrands creates the grid's adapter on its first non-empty call and refreshes that
 * adapter on later calls. It hides the block when the list is empty. A tap is logged as analytics
 * events that include the tapped position, and then opens the car type screen for that brand.
 */
package com.talderix.yxquoteprice.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.ui.ChooseCarTypeActivity;
import com.talderix.yxquoteprice.home.data.HomeInfo;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.view.MyGridView;

import java.util.List;

public class HomeCarTagView extends LinearLayout implements HomeCarTagViewAdapter.OnItemClickListener {

    /**
     * Kept for inflation, analytics and launching screens; setBrands and onItemClick return early
     * when it is null.
     */
    private Context context;
    private View contentView;

    @Bind(R.id.grid_view)
    MyGridView mGridView;

    private HomeCarTagViewAdapter adapter;

    public HomeCarTagView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HomeCarTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    private void init() {
        // Inflated without a parent, so the layout root's own layout parameters are dropped; the
        // params built here are used when the content is added.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_home_car, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binds against the inflated content rather than this view, and must run before
        // setNumColumns uses the grid.
        ButterKnife.bind(this, contentView);
        mGridView.setNumColumns(5);
        addView(contentView, params);
    }


    @Override
    public void onItemClick(int position, HomeInfo.RecCarMasterBrandListBean info) {
        if (context == null || info == null) {
            return;
        }

        // Positions 0 to 9 each map to a word label for the hotBrand event; for example, position
        // 3 logs "four". Any other position logs only the general event below.
        if (position == 0) {
            StatisticsUtils.onEventWithFrom(context, "Click_hotBrand", "one");
        } else if (position == 1) {
            StatisticsUtils.onEventWithFrom(context, "Click_hotBrand", "two");
        } else if (position == 2) {
            StatisticsUtils.onEventWithFrom(context, "Click_hotBrand", "three");
        } else if (position == 3) {
            StatisticsUtils.onEventWithFrom(context, "Click_hotBrand", "four");
        } else if (position == 4) {
            StatisticsUtils.onEventWithFrom(context, "Click_hotBrand", "five");
        } else if (position == 5) {
            StatisticsUtils.onEventWithFrom(context, "Click_hotBrand", "six");
        } else if (position == 6) {
            StatisticsUtils.onEventWithFrom(context, "Click_hotBrand", "seven");
        } else if (position == 7) {
            StatisticsUtils.onEventWithFrom(context, "Click_hotBrand", "eight");
        } else if (position == 8) {
            StatisticsUtils.onEventWithFrom(context, "Click_hotBrand", "nine");
        } else if (position == 9) {
            StatisticsUtils.onEventWithFrom(context, "Click_hotBrand", "ten");
        }
        StatisticsUtils.onEvent(context, "home_popular_brand_click_event");
        // Passes the brand id as a string and the brand's name, with fixed values for the
        // remaining arguments.
        ChooseCarTypeActivity.startWithSource(context, String.valueOf(info.getCarMasterBrandID()), info.getCarMasterBrandName(), false, 0,"1041", "hotBrand");
    }

    /**
     * brands must not be null, since its size is read directly. An empty list hides the content
     * but keeps any existing adapter and its old data. An empty list before the first non-empty
     * one leaves the grid with no adapter at all.
     */
    public void setBrands(List<HomeInfo.RecCarMasterBrandListBean> brands) {
        if (context == null) return;

        if (brands.size() == 0) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            if (adapter == null) {
                adapter = new HomeCarTagViewAdapter(context, brands);
                mGridView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            } else {
                adapter.setBrands(brands);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
