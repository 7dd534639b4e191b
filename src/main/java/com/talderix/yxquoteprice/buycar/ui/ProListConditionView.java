/*
 * A filter bar in a RelativeLayout with two expandable tabs: one for the initial payment and one
 * for the repayment choice. Each tab's expand-change event is forwarded to a single
 * ConditionClickListener. The owner drives each tab's text, colour and expanded state through the
 * setters. The view only relays clicks and keeps no expanded state of its own.
 */
package com.talderix.yxquoteprice.buycar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.view.ExpendTabItemView;

public class ProListConditionView extends RelativeLayout {

    private ExpendTabItemView initialPaymentView;
    private ExpendTabItemView repaymentView;
    private ConditionClickListener conditionListener;

    /**
     * Inflating with attachToRoot true puts the layout's children inside this view, so initViews
     * can find the two tabs with findViewById right after.
     */
    public ProListConditionView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_prolist_condition, this, true);
        initViews(context);
    }

    public ProListConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_prolist_condition, this, true);
        initViews(context);
    }

    /**
     * Tab listeners are installed once here and read conditionListener at click time, so a
     * listener set later still receives events.
     */
    public void initViews(Context context){

        initialPaymentView = (ExpendTabItemView) findViewById(R.id.tab_view_initial_payment);
        initialPaymentView.setTabItemOnClickListener(new ExpendTabItemView.OnTabItemClickListener() {
            @Override
            public void onExpandChange(boolean isExpand) {
                if (conditionListener != null) {
                    conditionListener.onInitialPaymentClick(isExpand);
                }
            }
        });
        repaymentView = (ExpendTabItemView) findViewById(R.id.tab_view_repayment);
        repaymentView.setTabItemOnClickListener(new ExpendTabItemView.OnTabItemClickListener() {
            @Override
            public void onExpandChange(boolean isExpand) {
                if (conditionListener != null) {
                    conditionListener.onRepaymentClick(isExpand);
                }
            }
        });
    }

    /**
     * The setters do nothing when a tab is missing, which happens only if the inflated layout has
     * no view with that id.
     */
    public void setInitialPaymentViewSTate(boolean isExpand){
        if (initialPaymentView != null){
            initialPaymentView.setState(isExpand);
        }
    }

    public void setInitialPaymentViewText(String text){
        if (initialPaymentView != null){
            initialPaymentView.setText(text);
        }
    }

    public void setInitialPaymentViewTextColor(int color){
        if (initialPaymentView != null){
            initialPaymentView.setTextColor(color);
        }
    }


    public void setRePaymentViewText(String text){
        if (repaymentView != null){
            repaymentView.setText(text);
        }
    }

    public void setRepaymentViewState(boolean isExpand){
        if (repaymentView != null){
            repaymentView.setState(isExpand);
        }
    }

    public void setRepaymentViewTextColor(int color){
        if (repaymentView != null){
            repaymentView.setTextColor(color);
        }
    }

    /**
     * Only one listener is kept. Setting another replaces it, and null stops forwarding.
     */
    public void setOnConditionClickListener(ProListConditionView.ConditionClickListener listener){
        conditionListener = listener;
    }

    public interface ConditionClickListener{
        void onInitialPaymentClick(boolean isExpand);
        void onRepaymentClick(boolean isExpand);
    }
}
