/*
 * Tab header with a title, an arrow and a number badge, which toggles an expanded state on click.
 * A click flips expanded, recolours the title and swaps the arrow through setState, then reports
 * the new state to the registered OnTabItemClickListener. With no listener a click changes
 * nothing. The title text and size may come from XML attributes.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.DimensionUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ExpendTabItemView extends RelativeLayout {
    /**
     * 选中字体颜色
     */
    public static final int colorSelected = YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_text_app_red);
    /**
     * 未选中字体颜色
     */
    public static final int colorUnselected = YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_text_unselected);
    /**
     * tab item的标题
     */
    private TextView titleView;
    /**
     * tab item的箭头
     */
    private SimpleDraweeView arrowView;
    /**
     * tab item的数字标记
     */
    private TextView markView;
    /**
     * 是否展开：true-展开，false-收起
     */
    private boolean expanded = false;
    /**
     * Tab item 点击事件
     */
    private OnTabItemClickListener listener;

    /**
     * This constructor does not inflate the layout, so the child views stay null and the null
     * checks make the setters no-ops for such instances.
     */
    public ExpendTabItemView(Context context) {
        super(context);
    }

    public ExpendTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_tab_item, this, true);
        titleView = (TextView) findViewById(R.id.tab_item_text);
        arrowView = (SimpleDraweeView) findViewById(R.id.tab_item_arrow);
        markView = (TextView) findViewById(R.id.tab_item_num_mark_view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpendTabItemView);
        if (typedArray != null) {
            // Index 0 is the title text; an empty or missing value keeps the layout's text.
            String text = typedArray.getString(0);
            if (titleView != null && !StringUtils.isEmpty(text))
                titleView.setText(text);

            // Without the attribute the layout's own size is kept.
            float textSize = typedArray.getDimensionPixelOffset(2, 0);
            // Applied in raw pixels; getDimensionPixelOffset truncates, so 14.6 px becomes 14.
            if (titleView != null && typedArray.hasValue(2))
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick", v);
                    // Toggling happens only when a listener is registered, so otherwise expanded
                    // stays unchanged.
                    if (listener != null) {
                        expanded = !expanded;
                        setState(expanded);
                        listener.onExpandChange(expanded);
                    }
                }
            });

            typedArray.recycle();
        }
    }

    public String getText() {
        return (String) titleView.getText();
    }

    public void setMarkNum(int num) {
        if (markView != null) {
            // num 3 shows "3"; 0 or a negative number hides the badge and leaves its old text.
            markView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            if (num > 0)
                markView.setText(String.valueOf(num));
        }
    }

    /**
     * setState also stores the flag, so a later click toggles from the state set here rather than
     * from the last click.
     */
    public void setState(boolean expanded) {
        if (titleView != null)
            titleView.setTextColor(expanded ? colorSelected : colorUnselected);
        if (arrowView != null)
            arrowView.setImageURI(expanded ? DimensionUtils.getResourceUri(R.mipmap.tab_arrow_expanded, getContext()) : DimensionUtils.getResourceUri(R.mipmap.tab_arrow_unexpanded, getContext()));
        this.expanded = expanded;
    }

    public void setTabItemOnClickListener(OnTabItemClickListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        // Empty text is ignored and the current title stays.
        if (!StringUtils.isEmpty(text) && titleView != null)
            titleView.setText(text);
    }

    public void setTextColor(int color) {
        // This colour holds only until the next setState recolours the title.
        if (titleView != null)
            titleView.setTextColor(color);
    }

    public interface OnTabItemClickListener {
        void onExpandChange(boolean isExpanded);
    }
}
