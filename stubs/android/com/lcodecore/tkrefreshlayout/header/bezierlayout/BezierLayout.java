/* Stand-in for TwinklingRefreshLayout's BezierLayout header: the view shown above the content while it is
   pulled down or refreshing; here a spinning progress indicator on a curved (bezier) backdrop. */
package com.lcodecore.tkrefreshlayout.header.bezierlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class BezierLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BezierLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#EEEEEE"));
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A backdrop whose lower edge bulges down in the middle.
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h * 0.75f);
        path.quadTo(w / 2f, h * 1.25f, 0, h * 0.75f);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
