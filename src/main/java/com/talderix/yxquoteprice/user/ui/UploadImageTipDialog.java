/*
 * Shows a non-cancelable dialog with three buttons and reports each tap to the Handler given at
 * construction, as a Message whose what field identifies the button. The dialog takes no other
 * action itself. Buttons are looked up in onCreate after the layout is set, and each gets its own
 * listener instance carrying a fixed code.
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

public class UploadImageTipDialog extends Dialog {
    private Handler handler;
    private Button photoButton;
    private Button albumButton;
    private Button cancelButton;

    public UploadImageTipDialog(Context context, Handler handler) {
        super(context, R.style.TransparentDialog);
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tip_upload_img);

        photoButton = (Button) findViewById(R.id.photograph);
        albumButton = (Button) findViewById(R.id.album);
        cancelButton = (Button) findViewById(R.id.cancel);

        // Photo sends what 2, album 1 and cancel 12; the receiving handler decides what each
        // means, and none of these clicks dismisses the dialog here.
        photoButton.setOnClickListener(new MessageClickListener(2));
        albumButton.setOnClickListener(new MessageClickListener(1));
        cancelButton.setOnClickListener(new MessageClickListener(12));

        // With cancelable off, neither Back nor an outside touch closes the dialog.
        setCancelable(false);
    }

    private class MessageClickListener implements View.OnClickListener {
        private int messageWhat;

        public MessageClickListener(int messageWhat) {
            this.messageWhat = messageWhat;
        }

        @Override
        public void onClick(View view) {
            HookUtil.hookOnClick("onClick", view);

            // A fresh Message carries only the code; its arg and obj fields stay unset.
            Message msg = new Message();
            msg.what = messageWhat;
            handler.sendMessage(msg);
        }
    }
}
