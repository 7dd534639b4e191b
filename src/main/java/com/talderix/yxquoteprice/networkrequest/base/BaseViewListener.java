/*
 * Gives presenters a Context from their view; BaseAppCompatActivity returns itself.
 */
package com.talderix.yxquoteprice.networkrequest.base;

import android.content.Context;

public interface BaseViewListener {
    public Context getContext();
}
