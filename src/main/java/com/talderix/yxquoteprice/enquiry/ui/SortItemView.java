/*
 * Renders a two-option sort bar, "default" and "more enquiry", and moves the highlight between
 * them. When an option's layout is tapped, it marks its own tab selected and shows its own
 * indicator, deselects the other tab and hides its indicator. It then calls the matching method on
 * the OnSortItemClickListener. The default tab starts selected. setEnquirySortItemClickListener
 * must be called before the first tap, because the click handlers call the listener directly.
 */
package com.talderix.yxquoteprice.enquiry.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;

public class SortItemView extends RelativeLayout {

    private TextView defaultTab;
    private TextView moreEnquiryTab;
    private View defaultIndicator;
    private View moreEnquiryIndicator;
    private RelativeLayout defaultLayout;
    private RelativeLayout moreEnquiryLayout;
    private Context context;
    private OnSortItemClickListener clickListener;
    /**
     * Resolved once, when the class is first loaded, from the application context rather than from
     * the view's own context.
     */
    private static final String defaultText = YXQuotePriceApp.getAppContext().getResources().getString(R.string.default_str);
    private static final String moreEnquiryText = YXQuotePriceApp.getAppContext().getResources().getString(R.string.more_enquiry);

    /**
     * Only this constructor also stores the context; both inflate the sort item layout into this
     * view and wire the tabs.
     */
    public SortItemView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_enquiry_sort_item, this, true);
        initViews();
    }

    public SortItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_enquiry_sort_item, this, true);
        initViews();
    }

    /**
     * Looks up the tabs, indicators and tap areas in the inflated layout and attaches the two
     * click handlers.
     */
    private void initViews() {
        defaultTab = (TextView) findViewById(R.id.tv_default);
        // Default starts selected; both indicators keep whatever visibility the layout gives them
        // until the first tap.
        defaultTab.setSelected(true);
        moreEnquiryTab = (TextView) findViewById(R.id.tv_more_enquiry);
        defaultIndicator = findViewById(R.id.view_default);
        moreEnquiryIndicator = findViewById(R.id.view_more_enquiry);
        defaultLayout = (RelativeLayout) findViewById(R.id.rl_default);
        moreEnquiryLayout = (RelativeLayout) findViewById(R.id.rl_more_enquiry);
        defaultLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                // Selection and indicators are updated before the listener runs, and a tap on the
                // option that is already selected still notifies.
                defaultTab.setSelected(true);
                moreEnquiryTab.setSelected(false);
                defaultIndicator.setVisibility(VISIBLE);
                moreEnquiryIndicator.setVisibility(GONE);
                clickListener.onDefaultSelected();
            }
        });
        moreEnquiryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                defaultTab.setSelected(false);
                moreEnquiryTab.setSelected(true);
                defaultIndicator.setVisibility(GONE);
                moreEnquiryIndicator.setVisibility(VISIBLE);
                clickListener.onMoreEnquirySelected();
            }
        });
    }

    /**
     * Replaces the stored context; the constructors have already inflated with their own context.
     */
    public void setParent(Context context) {
        this.context = context;
    }

    public void setEnquirySortItemClickListener(OnSortItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Tells the owner which sort option was tapped, after the bar has moved its own highlight.
     */
    public interface OnSortItemClickListener{
        void onDefaultSelected();
        void onMoreEnquirySelected();
    }
}
