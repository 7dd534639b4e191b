/*
 * A Scroller whose startScroll stretches or shrinks each requested duration by a settable factor,
 * e.g. 250 ms with factor 2 becomes 500 ms.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {

    /**
     * The default of 1 leaves durations unchanged.
     */
    private double scrollFactor = 1;


    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }


    public void setScrollFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }


    /**
     * The scaled value is truncated to int, so factor 0.5 on 255 ms gives 127 ms.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use the one multiplied by the scale factor
        super.startScroll(startX, startY, dx, dy, (int)  (duration * scrollFactor));
    }


}
