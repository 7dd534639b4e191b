/*
 * Shows a three-button choice dialog and reports each press to the Handler supplied at
 * construction. Each press arrives as a Message whose what field carries a fixed code. onCreate
 * gives each button its own listener that holds its code, so the dialog itself stores no choice.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;

public class SexDialog extends Dialog {

    private Button manButton;
    private Button womanButton;
    private Button cancelButton;
    private Handler handler;

    public SexDialog(Context context, Handler handler) {
        // Applies the TransparentDialog style from resources.
        super(context, R.style.TransparentDialog);
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sex);
        manButton = (Button) findViewById(R.id.man);
        womanButton = (Button) findViewById(R.id.woman);
        cancelButton = (Button) findViewById(R.id.cancel);
        // message codes sent to the handler: 15 man, 16 woman, 17 cancel
        manButton.setOnClickListener(new SexClickListener(15));
        womanButton.setOnClickListener(new SexClickListener(16));
        cancelButton.setOnClickListener(new SexClickListener(17));
    }

    private class SexClickListener implements View.OnClickListener {

        /**
         * Copied into Message.what on each click.
         */
        private int sexValue;

        public SexClickListener(int sexValue) {
            this.sexValue = sexValue;
        }

        @Override
        public void onClick(View view) {
            // The click is passed to HookUtil first, and then a new Message goes to the handler.
            // The dialog is not dismissed here.
            HookUtil.hookOnClick("onClick",view);
            Message m = new Message();
            m.what = sexValue;
            handler.sendMessage(m);
        }
    }
}
