/*
 * Header that shows a horizontal row of year buttons above the car list and reports which year is
 * chosen. Construction inflates the header layout, binds the strip views and hides the strip.
 * setYears rebuilds one button per year, selects the first, reports it to the listener, and shows
 * the strip when there is at least one year. Taps re-highlight by index and pass on the raw year
 * string, so yearViews and the list last given to setYears stay in the same order.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CarHeaderView extends LinearLayout {

    @Bind(R.id.hs_year)
    View mHsYears;
    @Bind(R.id.cartype_year)
    LinearLayout mLlYearsContainer;
    /**
     * Used to inflate the layout and create buttons; setYearListToView returns early when it is
     * null.
     */
    private Context context;
    private OnYearSelectedListener yearSelectedListener;

    /**
     * Buttons in the same order as the years passed to setYears; highlightYear selects by index
     * into this list.
     */
    private List<TextView> yearViews = new ArrayList<>();
    private View contentView;

    public CarHeaderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CarHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, then added below with its width filling the header and its
        // height wrapping the content.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_car_payment_header,
                null);
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Bound against contentView rather than this, because the ids live in the inflated layout.
        ButterKnife.bind(this, contentView);
        // Stays hidden until setYears receives at least one year.
        setHsYearView(View.GONE);
        this.addView(contentView, contentParam);
    }

    /**
     * Exactly one button ends up selected and red; an index outside the list leaves them all gray.
     */
    private void highlightYear(int position) {
        if (null != yearViews) {
            for (int i = 0; i < yearViews.size(); i++) {
                TextView itemText = yearViews.get(i);
                if (i == position) {
                    itemText.setSelected(true);
                    itemText.setTextColor(getResources().getColor(R.color.color_font_red));
                } else {
                    itemText.setSelected(false);
                    itemText.setTextColor(getResources().getColor(R.color.color_font_666666));
                }
            }
        }
    }

    public void setYears(List<String> yearList) {
        setYearListToView(yearList);
    }

    public void setHsYearView(int visible) {
        if (null != mHsYears) mHsYears.setVisibility(visible);
    }

    public void setOnUpdateListener(OnYearSelectedListener yearSelectedListener) {
        this.yearSelectedListener = yearSelectedListener;
    }

    public void setYearListToView(final List<String> years) {
        // Old buttons are removed before the null-context check, so a rebuild always clears the
        // previous years.
        int size = years.size();
        yearViews.clear();
        mLlYearsContainer.removeAllViews();
        if (null == context) return;
        // An empty list clears the buttons but leaves the strip's visibility unchanged.
        if (size > 0) setHsYearView(View.VISIBLE);
        for (int i = 0; i < size; i++) {
            TextView itemText = new TextView(context);
            yearViews.add(itemText);
            // Each button is 63 by 44 dp, but the right margin of 40 is in raw pixels, so the gap
            // looks different at different screen densities.
            int width = CommonUtils.dpToPx(context, 63.0F);
            int height = CommonUtils.dpToPx(context, 44.0F);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            lp.rightMargin = 40;
            itemText.setLayoutParams(lp);
            itemText.setGravity(Gravity.CENTER);
            itemText.setPadding(0, 0, 0, 0);
            itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // A year of "0" gets a fixed label instead of the digit; every other value is shown as
            // given.
            if (TextUtils.equals("0", years.get(i))) {
                itemText.setText("未知年款");
            } else if (TextUtils.equals("未上市", years.get(i))){
                itemText.setText("未上市");
            }else {
                itemText.setText(years.get(i));
            }
            itemText.setBackgroundDrawable(getResources().getDrawable(R.drawable.skin_drawable_brand_btn));
            // The first year is reported while the loop is still running, before the later buttons
            // exist; if no listener is set yet, that first selection is never reported.
            if (i == 0) {
                itemText.setSelected(true);
                if (yearSelectedListener != null)
                    yearSelectedListener.onYearSelected(years.get(i));
                itemText.setTextColor(getResources().getColor(R.color.color_font_red));
            } else {
                itemText.setSelected(false);
                itemText.setTextColor(getResources().getColor(R.color.color_font_666666));
            }
            // Copied into a final local so each click handler keeps its own index.
            final int position = i;
            itemText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    HookUtil.hookOnClick("onClick", view);
                    highlightYear(position);
                    // Sends the same analytics event name for every year tap.
                    com.tracker.event.AutoTracker.track("car_payment_year_click_event");
                    // The listener receives the raw string, so "0" is passed as "0" rather than as
                    // its label.
                    if (null != yearSelectedListener)
                        yearSelectedListener.onYearSelected(years.get(position));
                }
            });
            mLlYearsContainer.addView(itemText);
        }
    }


    public interface OnYearSelectedListener {
        void onYearSelected(String year);
    }


}
