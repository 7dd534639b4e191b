/*
 * TextView that shows a count grouped by thousands with the unit character appended; setNumber
 * stores the raw value and formats it at once.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

public class CountNumberView extends TextView {
    private float number;
    private int animDuration = 1500;

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;

        // For example, 12345.6 becomes "12,346人" because the pattern has no fraction digits.
        DecimalFormat df = new DecimalFormat("#,###");
        setText(df.format(number) + "人");
    }
}
