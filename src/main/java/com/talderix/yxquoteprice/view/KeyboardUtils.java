/*
 * Asks the input method service to show the soft keyboard for a view, either at once or after a
 * delay posted to that view.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft Keyboard utils.
 */

public class KeyboardUtils {

    /**
     * Shows the soft keyboard
     */
    public static void showSoftInput(View view) {
        final InputMethodManager systemService
                = (InputMethodManager) view
                .getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup can return null, in which case nothing is shown.
        if (systemService != null) {
            systemService.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInputDelayed(final View view, long delayMillis) {
        if (view == null) return;
        // A null view returns early; otherwise the request runs on the view's own UI thread once
        // delayMillis has passed.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(view);
            }
        }, delayMillis);
    }

}
