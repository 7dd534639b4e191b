package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that toggles its selected state on each click and reports the new state; its
 * background and text colour follow state_selected from the layout's selectors. The state is kept
 * here, since a GridView laying out its cells resets View's own selected flag.
 */
public class SelectTextView extends TextView {

    public interface OnSelectStateChangeListener {
        void onSelectStateChanged(boolean isSelected);
    }

    private OnSelectStateChangeListener listener;
    private boolean chosen;

    public SelectTextView(Context context) {
        this(context, null);
    }

    public SelectTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SelectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedState(!chosen);
                if (listener != null) {
                    listener.onSelectStateChanged(chosen);
                }
            }
        });
    }

    public void setSelectTextViewOnClickListener(OnSelectStateChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedState(boolean selected) {
        chosen = selected;
        setSelected(selected);
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (!chosen) {
            return super.onCreateDrawableState(extraSpace);
        }
        return mergeDrawableStates(super.onCreateDrawableState(extraSpace + 1), new int[] {android.R.attr.state_selected});
    }
}
