package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for RecyclerViews nested in list rows with wrap_content size: it measures
 * to its children (auto-measure), so the row takes the height of its items.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
