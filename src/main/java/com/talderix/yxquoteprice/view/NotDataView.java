/*
 * A LinearLayout that inflates layout_not_data and adds it as its one child, at full width and
 * wrapping its height; each constructor runs the same inflation.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

/**
 * 无数据显示的View
 */
public class NotDataView extends LinearLayout {

    private Context context;
    private View    contentView;

    public NotDataView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NotDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the layout root's own params are not applied; the params
        // built below are used instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_not_data, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Binds the annotated fields of this view to views inside the inflated layout before it is
        // attached.
        ButterKnife.bind(this, contentView);
        addView(contentView, layoutParams);
    }
}
