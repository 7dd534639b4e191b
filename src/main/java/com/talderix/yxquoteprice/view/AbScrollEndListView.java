/*
 * EndLoadListView variant with the same uncapped-height measurement, keeping its load-more
 * behaviour intact.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.util.AttributeSet;

public class AbScrollEndListView extends EndLoadListView {

    public AbScrollEndListView(Context context) {
        super(context);
    }

    public AbScrollEndListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 解决EndLoadListView嵌套到ScrollView时只显示第一行
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with 536870911 lets the list report the full height of all rows, and the size
        // still fits the MeasureSpec's 30-bit size field.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
