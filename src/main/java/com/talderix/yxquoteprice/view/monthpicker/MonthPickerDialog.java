package com.talderix.yxquoteprice.view.monthpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom dialog with a year wheel and a month wheel, limited to the months between the start and
 * end dates. Confirm hands the picked year and month (e.g. "2017", "8") to the listener.
 */
public class MonthPickerDialog extends Dialog {

    public interface MonthPickerListener {
        void onMonthSelected(String year, String month);
    }

    /** Rows shown above and below the selected row of each wheel. */
    private int offset;
    private int itemHeight;
    private int startYear;
    private int startMonth = 1;
    private int endYear;
    private int endMonth = 12;
    private int selectedYear;
    private int selectedMonth;
    private boolean indicatorVisible = false;
    private MonthPickerListener listener;

    private WheelView yearWheel;
    private WheelView monthWheel;

    public MonthPickerDialog(Context context, int offset) {
        super(context);
        this.offset = offset < 1 ? 1 : offset;
        this.itemHeight = dp(context, 40);
        Calendar now = Calendar.getInstance();
        startYear = now.get(Calendar.YEAR) - 10;
        endYear = now.get(Calendar.YEAR);
        endMonth = now.get(Calendar.MONTH) + 1;
        selectedYear = endYear;
        selectedMonth = endMonth;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** Height of one wheel row, in pixels. */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setStartDate(int year, int month) {
        this.startYear = year;
        this.startMonth = month;
    }

    public void setEndDate(int year, int month) {
        this.endYear = year;
        this.endMonth = month;
    }

    public void setSelectedDate(int year, int month) {
        this.selectedYear = year;
        this.selectedMonth = month;
    }

    /** Whether lines mark the selected row of each wheel. */
    public void setIndicatorVisible(boolean visible) {
        this.indicatorVisible = visible;
    }

    public void setListener(MonthPickerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = createButton(context.getString(R.string.hint_cancel), Gravity.LEFT | Gravity.CENTER_VERTICAL);
        TextView okView = createButton(context.getString(R.string.hint_ok), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        bar.addView(cancelView, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        bar.addView(okView, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        wheels.addView(yearWheel, new LinearLayout.LayoutParams(0, itemHeight * (offset * 2 + 1), 1));
        wheels.addView(monthWheel, new LinearLayout.LayoutParams(0, itemHeight * (offset * 2 + 1), 1));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (selectedYear < startYear) selectedYear = startYear;
        if (selectedYear > endYear) selectedYear = endYear;
        List<Integer> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(y);
        }
        yearWheel.setValues(years, selectedYear - startYear);
        yearWheel.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelected(int value) {
                selectedYear = value;
                fillMonths();
            }
        });
        monthWheel.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelected(int value) {
                selectedMonth = value;
            }
        });
        fillMonths();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMonthSelected(String.valueOf(selectedYear), String.valueOf(selectedMonth));
                }
                dismiss();
            }
        });
    }

    private TextView createButton(String text, int gravity) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.parseColor("#333333"));
        button.setGravity(gravity);
        int padding = dp(getContext(), 15);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    /** Months of the selected year that lie inside the start and end dates. */
    private void fillMonths() {
        int first = selectedYear == startYear ? startMonth : 1;
        int last = selectedYear == endYear ? endMonth : 12;
        if (selectedMonth < first) selectedMonth = first;
        if (selectedMonth > last) selectedMonth = last;
        List<Integer> months = new ArrayList<>();
        for (int m = first; m <= last; m++) {
            months.add(m);
        }
        monthWheel.setValues(months, selectedMonth - first);
    }

    /**
     * Vertical list of numbers that settles on whole rows; the row in the middle is the selected
     * one.
     */
    private class WheelView extends ScrollView {

        private LinearLayout itemsLayout;
        private List<Integer> values = new ArrayList<>();
        private int selectedIndex = 0;
        private OnSelectListener onSelectListener;
        private final Paint linePaint = new Paint();
        private int lastScrollY = -1;

        private final Runnable settleCheck = new Runnable() {
            @Override
            public void run() {
                if (getScrollY() == lastScrollY) {
                    settle();
                } else {
                    lastScrollY = getScrollY();
                    postDelayed(this, 50);
                }
            }
        };

        WheelView(Context context) {
            super(context);
            setVerticalScrollBarEnabled(false);
            setOverScrollMode(OVER_SCROLL_NEVER);
            itemsLayout = new LinearLayout(context);
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
            addView(itemsLayout);
            linePaint.setColor(Color.parseColor("#E9474D"));
            linePaint.setStrokeWidth(dp(context, 1));
        }

        void setOnSelectListener(OnSelectListener listener) {
            this.onSelectListener = listener;
        }

        void setValues(List<Integer> values, int index) {
            this.values = values;
            itemsLayout.removeAllViews();
            for (int i = 0; i < offset; i++) {
                itemsLayout.addView(createItem(""));
            }
            for (Integer value : values) {
                itemsLayout.addView(createItem(String.valueOf(value)));
            }
            for (int i = 0; i < offset; i++) {
                itemsLayout.addView(createItem(""));
            }
            selectedIndex = Math.max(0, Math.min(index, values.size() - 1));
            refreshItems();
            final int target = selectedIndex * itemHeight;
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, target);
                }
            });
        }

        private TextView createItem(String text) {
            TextView item = new TextView(getContext());
            item.setText(text);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            return item;
        }

        private void refreshItems() {
            for (int i = 0; i < values.size(); i++) {
                TextView item = (TextView) itemsLayout.getChildAt(i + offset);
                item.setTextColor(i == selectedIndex ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            }
        }

        private void settle() {
            if (values.isEmpty()) {
                return;
            }
            int index = Math.round(getScrollY() / (float) itemHeight);
            index = Math.max(0, Math.min(index, values.size() - 1));
            smoothScrollTo(0, index * itemHeight);
            if (index != selectedIndex) {
                selectedIndex = index;
                refreshItems();
                if (onSelectListener != null) {
                    onSelectListener.onSelected(values.get(index));
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            boolean handled = super.onTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                lastScrollY = getScrollY();
                removeCallbacks(settleCheck);
                postDelayed(settleCheck, 50);
            }
            return handled;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (indicatorVisible) {
                float top = getScrollY() + offset * itemHeight;
                canvas.drawLine(0, top, getWidth(), top, linePaint);
                canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            removeCallbacks(settleCheck);
            super.onDetachedFromWindow();
        }
    }

    private interface OnSelectListener {
        void onSelected(int value);
    }
}
