/*
 * Cycles short single-line messages by sliding the old text out and the new text in vertically,
 * using a TextSwitcher whose two child TextViews come from makeView. Attributes are read first,
 * then the factory and the paired in and out animations are installed. Both animations move a view
 * by the switcher's own height over 300 ms. An optional dot icon precedes the text when the styled
 * attribute enables it.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.CommonUtils;

/**
 * 用于显示中间上下滚动的消息显示框
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private SlideAnimation inAnimation;
    private SlideAnimation outAnimation;
    private Context context;
    /**
     * This is read from the attributes before setFactory, since makeView consults it when the
     * children are created.
     */
    private boolean showDot = false;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * Both calls pass forward true, so the entering and the leaving text slide in the same
     * direction.
     */
    private SlideAnimation createAnimation(boolean in, boolean out) {
        SlideAnimation animation = new SlideAnimation(in, out);
        animation.setDuration(300);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.scanner_style);

        // Index 0 of the scanner_style styleable; it defaults to no dot.
        showDot = a.getBoolean(0, false);
        a.recycle();


        // setFactory builds both child views at once through makeView, so showDot must already be
        // set at this point.
        this.setFactory(this);
        this.inAnimation = createAnimation(true, true);
        this.outAnimation = createAnimation(false, true);

        this.setInAnimation(inAnimation);
        this.setOutAnimation(outAnimation);
    }

    @Override
    public View makeView() {
        TextView txt = new TextView(context);

        if (showDot) {
            // The drawable gets explicit bounds from its minimum size because setCompoundDrawables
            // draws with whatever bounds are already set.
            Drawable drawable = getResources().getDrawable(R.mipmap.dot_home);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            txt.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 5));
            txt.setCompoundDrawables(drawable, null, null, null);
        }
        txt.setTextSize(12);
        txt.setSingleLine(true);
        txt.setGravity(Gravity.CENTER_VERTICAL);
        txt.setEllipsize(TextUtils.TruncateAt.END);
        txt.setTextColor(YXQuotePriceApp.getAppContext().getResources().getColor(R.color.black));
        return txt;
    }

    class SlideAnimation extends Animation {
        private final boolean entering;
        private final boolean forward;

        private float pivotY;
        private float pivotX;
        private Camera camera;

        public SlideAnimation(boolean entering, boolean forward) {
            this.entering = entering;
            this.forward = forward;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Only a Y translation is applied. For height 40, entering runs from
            // forwardVar*40*(t-1), which is -40 at t=0 and 0 at t=1, while leaving runs from 0 to
            // 40.
            final float piVx = pivotX;
            final float piVy = pivotY;
            final Camera cam = camera;
            final int forwardVar = forward ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            // save and restore let the shared camera start each frame from no translation.
            cam.save();

            if (entering) {
                cam.translate(0, forwardVar * pivotY * (interpolatedTime - 1.0f), 0);
            } else {
                cam.translate(0, forwardVar * pivotY * (interpolatedTime), 0);
            }

            cam.getMatrix(matrix);
            cam.restore();

            matrix.preTranslate(-piVx, -piVy);
            matrix.postTranslate(piVx, piVy);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // This runs before the first applyTransformation, so the camera exists by then.
            // getHeight and getWidth here are the enclosing switcher's, not the animated child's.
            camera = new Camera();
            this.pivotY = getHeight();
            this.pivotX = getWidth();
        }

    }
}
