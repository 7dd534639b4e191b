/*
 * A LinearLayout that inflates the year layout and adds it as its one child at full width with
 * wrapped height. SummarizeHeaderView clears these children with removeAllViews and adds its year
 * tabs straight into this layout.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class SummarizeYearView extends LinearLayout {

    /**
     * Set by each constructor before initView, which uses it to inflate the layout.
     */
    private Context context;
    private View rootView;

    public SummarizeYearView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SummarizeYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SummarizeYearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_summarize_year, null);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, rootView);
        addView(rootView, lps);
    }
}
