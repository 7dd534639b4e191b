/*
 * Renders one condition module as a five-column grid of terms and reacts when a term is tapped.
 * Construction inflates the module layout and binds mGridView. setCondition then either creates a
 * HomeConditionViewAdapter and registers this view as its click listener, or refreshes the
 * existing adapter. A tap reaches onTermClick with the module id and term, which opens the
 * filtered car list through MainActivity and records analytics events tied to the module.
 */
package com.talderix.yxquoteprice.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tracker.event.EventTracker;
import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.home.data.HomeInfo.ConditionInfoBean;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.view.MyGridView;

/**
 * 单个条件模块，网格每行5列
 */
public class HomeConditionView extends LinearLayout implements HomeConditionViewAdapter.OnTermClickListener {
    private android.content.Context context;
    private View inflatedView;

    private HomeConditionViewAdapter adapter;

    public HomeConditionView(Context context){
        super(context);
        this.context = context;
        initView();
    }

    public HomeConditionView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        this.context = context;
        initView();
    }

    private void initView(){
        inflatedView = LayoutInflater.from(context).inflate(R.layout.layout_home_condition, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this,inflatedView);

        // Five columns match the adapter's cap of five items, so a module fills at most one row.
        mGridView.setNumColumns(5);

        addView(inflatedView,layoutParams);
    }

    @Bind(R.id.grid_view)
    MyGridView mGridView;

    @Override
    public void onTermClick(int position,int moudleId, ConditionInfoBean.TermListBean bean){
        if (context != null) {
            // Navigation runs only for a MainActivity Context, but the tracking switch below runs
            // for any non-null Context.
            if (context instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) context;
                StatisticsUtils.onEvent(context, "home_condition_click_event");
                // The module id is converted to a string and passed with the term id; the third
                // argument is a fixed literal passed unchanged.
                mainActivity.openCarFilterData(String.valueOf(moudleId), bean.getTermId(), "1043");
            }
            // Only module ids 6, 2, 3 and 4 record an extra event here. Ids 6 and 2 also log
            // Click_indexConditionSelect with a source label, and any other id logs nothing more.
            switch (moudleId) {
                case 6:
                    //统计车型点击量
                    StatisticsUtils.onEventWithFrom(context, "Click_indexConditionSelect", "grade");
                    EventTracker.track("home_cartype_click_event");
                    break;
                case 2:
                    //统计价格点击量
                    StatisticsUtils.onEventWithFrom(context, "Click_indexConditionSelect", "price");
                    EventTracker.track("home_carprice_click_event");
                    break;
                case 3:
                    EventTracker.track("home_firstpay_click_event");
                    break;
                case 4:
                    EventTracker.track("home_monthlypay_click_event");
                    break;
            }
        }
    }

    public void setCondition(ConditionInfoBean bean){
        if(context == null){
            return;
        }
        // The first call creates and attaches the adapter. Later calls reuse it, swapping its data
        // and calling notifyDataSetChanged so the grid redraws.
        if(adapter == null){
            adapter = new HomeConditionViewAdapter(context,bean);
            mGridView.setAdapter(adapter);
            adapter.setOnTermClickListener(this);

        }else{
            adapter.setCondition(bean);
            adapter.notifyDataSetChanged();
        }
    }
}
