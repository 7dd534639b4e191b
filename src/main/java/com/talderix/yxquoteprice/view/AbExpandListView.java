/*
 * ExpandableListView whose measured height is not capped by its parent, so every group and child
 * row is laid out.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class AbExpandListView extends ExpandableListView {

    public AbExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 解决expandlistview嵌套到ScrollView时只显示第一行
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is 536870911, small enough for the 30-bit size field of a MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
