/*
 * Callback for a click on a list item, passing the clicked view, its position and the item's data.
 */
package com.talderix.yxquoteprice.view;

import android.view.View;

/**
 * @description ItemClick 回调
 */
public interface ItemClickCallback<T> {
    public void onItemClick(View view, int position, T data);
}
