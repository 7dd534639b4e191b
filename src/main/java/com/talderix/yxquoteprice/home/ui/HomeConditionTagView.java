/*
 * Shows the home page's block of condition modules, one HomeConditionView per ConditionInfoBean,
 * plus a more button that opens the filter screen. Construction inflates the layout, binds
 * conditionLayout and the more click through ButterKnife, and adds the layout hidden.
 * setConditions later either shows it and rebuilds the modules, or keeps it hidden for an empty
 * list. The more action works only when the Context is a MainActivity.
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
import butterknife.OnClick;

import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.home.data.HomeInfo.ConditionInfoBean;
import com.talderix.yxquoteprice.util.StatisticsUtils;

import java.util.List;

/**
 * 首页条件标签区，无条件时隐藏
 */
public class HomeConditionTagView extends LinearLayout {
    private View inflatedView;

    private Context context;

    public HomeConditionTagView(Context context){
        super(context);
        this.context = context;
        initView();
    }

    public HomeConditionTagView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        this.context = context;
        initView();
    }

    private void initView(){
        // The layout is inflated with a null parent, so its root layout params are ignored. The
        // params built below give it match-parent width and wrap-content height when it is added.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.layout_home_condition_tag, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this,inflatedView);
        // The layout starts hidden and becomes visible only in setConditions, so nothing shows
        // before data arrives.
        inflatedView.setVisibility(GONE);
        addView(inflatedView, layoutParams);
    }

    @Bind(R.id.condition)
    LinearLayout conditionLayout;

    @OnClick(R.id.more)
    void OnMoreClick(){
        if(context==null)
            return;
        // Both analytics events and the filter call need MainActivity; with any other Context the
        // click does nothing.
        if(context instanceof MainActivity){
            StatisticsUtils.onEventWithFrom(context,"Click_indexConditionSelect","more");
            StatisticsUtils.onEvent(context, "home_more_condition_click_event");
            ((MainActivity)context).openFilterCondition();
        }
    }

    public void setConditions(List<ConditionInfoBean> data){
        if(context == null){
            return;
        }

        // An empty list hides the whole layout and leaves the old module views in place, out of
        // sight.
        if(data.size()==0){
            inflatedView.setVisibility(GONE);
            return;
        }

        inflatedView.setVisibility(VISIBLE);

        // Clearing first makes repeated calls replace rather than append: calling with 3 beans and
        // then 2 leaves 2 modules.
        conditionLayout.removeAllViews();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

        for(ConditionInfoBean bean : data){
            HomeConditionView conditionView = new HomeConditionView(context);
            conditionView.setCondition(bean);
            conditionLayout.addView(conditionView, layoutParams);
        }

    }
}
