package com.talderix.yxquoteprice.view;

import android.content.Context;

/**
 * Loading box that the user cannot close: the screen that shows it dismisses it itself, e.g.
 * after the few seconds that guard against a second order.
 */
public class LoadingDialog2 extends LoadingDialog {

    public LoadingDialog2(Context context) {
        super(context);
        setCancelable(false);
    }
}
