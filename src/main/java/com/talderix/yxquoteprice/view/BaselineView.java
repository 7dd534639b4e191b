/*
 * Linear container that inflates the baseline layout once at construction and adds it as its
 * single child, at full width and content height.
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

public class BaselineView extends LinearLayout {
    private Context context;
    private View contentView;

    public BaselineView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BaselineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so its layout params come from the addView call below.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_baseline, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Binding runs against the inflated view before it is attached.
        ButterKnife.bind(this, contentView);
        addView(contentView, params);
    }
}
