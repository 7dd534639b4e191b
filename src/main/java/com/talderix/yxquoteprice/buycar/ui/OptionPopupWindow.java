/*
 * Builds a full-width popup holding a cancel button and a list of options drawn by
 * FilterOptionAdapter, with defaultSelection highlighted until a choice is made. The constructor
 * inflates and wires everything at once. The list's own click handler only reports to HookUtil, so
 * a caller that needs the choice attaches its listener through getOptionList, as
 * PaymentFilterController does. setWindowDimmed fades the owning activity's window and must be
 * called with false to restore it.
 */
package com.talderix.yxquoteprice.buycar.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;

import java.util.List;

public class OptionPopupWindow extends PopupWindow {

    private Activity activity;
    private ListView optionList;
    private TextView cancelView;
    private View contentView;
    private List<String> options;
    private int defaultSelection;

    public OptionPopupWindow(Activity activity, List<String> options, int defaultSelection) {
        this.activity = activity;
        this.options = options;
        this.defaultSelection = defaultSelection;
        initContent();
    }

    private void initContent() {
        // Inflated without a parent because the popup, not a view tree, hosts this content.
        contentView = LayoutInflater.from(activity).inflate(R.layout.payment_filter_popup_view, null);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                dismiss();
            }
        });
        optionList = (ListView) contentView.findViewById(R.id.lv_payment);
        optionList.setAdapter(new FilterOptionAdapter(options, defaultSelection));
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HookUtil.hookOnItem("onItemClick", parent, view, position, id);
            }
        });

        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes input focus while it is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.payment_filter_popup_view_anim);
    }

    public ListView getOptionList() {
        return optionList;
    }


    /**
     * Changes the activity's window: true sets alpha 0.7 and the dim-behind flag; false restores
     * alpha 1.0 and clears the flag. The attributes are written back with setAttributes so the
     * change takes effect.
     */
    public void setWindowDimmed(boolean state) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if(state) {
            params.alpha = 0.7f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
        }
        else {
            params.alpha = 1.0f;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
        }
    }
}
