/*
 * GridView that measures at the full height of all its rows instead of one row's worth, for use
 * inside a scrolling parent.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AbScrollGridView extends GridView {

    public AbScrollGridView(Context context) {
        super(context);
    }

    public AbScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 解决GridView嵌套到ScrollView时只显示第一行
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is Integer.MAX_VALUE >> 2 (536870911) because a MeasureSpec keeps its mode in
        // the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
