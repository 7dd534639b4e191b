/*
 * Horizontal LinearLayout that inflates the parameter-page header layout into itself on
 * construction, whichever of its two constructors is used.
 */
package com.talderix.yxquoteprice.carparam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talderix.yxquoteprice.R;

/**
 * 车型对比头部ＵＩ
 */
public class CarTypeParamCompareHeaderView extends LinearLayout {


    public CarTypeParamCompareHeaderView(Context context) {
        super(context);
        init(context);
    }

    public CarTypeParamCompareHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this with attachToRoot true makes the inflated views children of this layout.
        inflater.inflate(R.layout.layout_param_page_header, this, true);
    }

}
