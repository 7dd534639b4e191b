/*
 * Draws a horizontal step slider: a grey rounded track, a colored fill from the left inset to the
 * thumb, a bitmap thumb, and one title per stop underneath, with the selected title in the active
 * color. Stops lie between halfThumbWidth and viewWidth - halfThumbWidth. One title sits in the
 * middle, two sit at one third and two thirds, and three or more are spread evenly from end to
 * end. onMeasure places the thumb once and touches move it. On release the thumb snaps to the
 * nearest stop through animateThumbTo, and the ValueListener is told when the index changes.
 * setData selects a stop from code.
 */
package com.talderix.yxquoteprice.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talderix.yxquoteprice.R;

public class NumChooseView extends View {
    /**
     * Stays -1 until the first measure; setData animates only once this is positive.
     */
    private int viewWidth = -1;
    private int viewHeight;
    private CharSequence[] titles = {};
    private Context context;
    private AttributeSet attrs;
    private int defStyleAttr;
    private int selectedIndex;
    private Paint labelPaint;
    private boolean dragging = false;
    /**
     * -1 marks a thumb not yet placed; onMeasure sets both coordinates only while either is still
     * -1.
     */
    private int thumbCenterX = -1;
    private int thumbCenterY = -1;
    private int trackHeight;
    private int thumbWidth;
    private int thumbSize;
    private Bitmap thumbBitmap;
    private Bitmap thumbSource;
    private Paint trackPaint;
    private Paint activePaint;
    private RectF trackRect;
    private RectF activeRect;
    private TextPaint titlePaint;
    private int labelSize;
    private ValueListener listener;
    private int halfThumbWidth;
    private int thumbHeight;
    private int halfTrackHeight;
    private int trackCornerRadius;
    private int labelOffsetY;
    /**
     * Passed to every listener call; nothing in this class changes it from 1.
     */
    private int selectionMode = 1;
    private int downX;
    private int downY;
    private int touchSlop;
    private int trackInset;
    /**
     * true for a change made by touch, false for one made by setData.
     */
    private boolean valueChanged = false;
    /**
     * Used for the filled part of the track and for the selected title; setBackgroundColor
     * replaces it.
     */
    private int activeColor = 0xffef6c6c;

    public NumChooseView(Context context) {
        this(context, null);
    }

    public NumChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.attrs = attrs;
        this.defStyleAttr = defStyleAttr;
        this.context = context;
        // In this class the field still holds its empty initial array at this point, so the titles
        // are read from the styled attributes.
        if (getTitles() == null || getTitles().length == 0) {
            titles = getArraysTitles();
        } else {
            titles = getTitles();
        }
        initDimensions();
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(0xffeeeeee);
        activePaint = new Paint();
        activePaint.setAntiAlias(true);
        activePaint.setColor(activeColor);
        trackRect = new RectF();
        activeRect = new RectF();
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(0xffffffff);
        labelPaint.setShadowLayer(5.0f, 0.0f, 2.0f, 0x55555555);
        labelPaint.setTextSize(10);
        // Gap of 6dp between each side of the view and the track.
        trackInset = (int) (6 * context.getResources().getDisplayMetrics().density);
        titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(0xff999999);
        // 24dp, halved for the title text, so titles are drawn at 12dp.
        labelSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        titlePaint.setTextSize(labelSize / 2);
        // The system drag threshold that onTouchEvent uses to tell a tap from a scroll.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Converts fixed dp sizes to pixels. At density 2 the view is 130px tall, the track is 6px and
     * the thumb bitmap is 48px square, so halfThumbWidth is 24.
     */
    private void initDimensions() {
        viewHeight = (int) (65 * getContext().getResources().getDisplayMetrics().density);
        trackHeight = (int) (3 * getContext().getResources().getDisplayMetrics().density);
        labelOffsetY = (int) (5 * getContext().getResources().getDisplayMetrics().density);
        thumbSource = BitmapFactory.decodeResource(getResources(), R.mipmap.btn);
        thumbSize = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        thumbBitmap = Bitmap.createScaledBitmap(thumbSource, thumbSize, thumbSize, true);
        thumbWidth = thumbBitmap.getWidth();
        thumbHeight = thumbBitmap.getHeight();
        halfTrackHeight = trackHeight / 2;
        trackCornerRadius = halfTrackHeight * 5 / 2;
        halfThumbWidth = thumbWidth / 2;
    }

    /**
     * Animates thumbCenterX from startX to the stop for index over 200ms, redrawing on each frame.
     * With viewWidth 500 and halfThumbWidth 24 the usable span is 452, so with five titles index 2
     * ends at 24 + 2 * 113 = 250. For one title index is ignored and the end is the centre; for
     * two titles, index 0 and 1 end at one and two thirds of the span.
     */
    private void animateThumbTo(final int startX, int index) {
        ValueAnimator valueAnimator;
        if (titles.length == 1) {
            valueAnimator = ValueAnimator.ofInt(startX, halfThumbWidth + (int) ((viewWidth - 2 * halfThumbWidth) / 2F));
        } else if (titles.length == 2) {
            valueAnimator = ValueAnimator.ofInt(startX, halfThumbWidth + (int) ((index + 1) * ((viewWidth - 2 * halfThumbWidth) / 3F)));
        } else {
            valueAnimator = ValueAnimator.ofInt(startX, halfThumbWidth + (int) (index * ((float) (viewWidth - 2 * halfThumbWidth) / (float) (titles.length - 1))));
        }
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                thumbCenterX = (Integer) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    /**
     * Reads the default selectedIndex from the first styleable attribute and the titles from the
     * second. When no text array is given, the current titles are kept. The TypedArray is recycled
     * before returning.
     */
    public CharSequence[] getArraysTitles() {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumChooseView, defStyleAttr, defStyleAttr);
        selectedIndex = ta.getInteger(0, 0);
        CharSequence[] textArray = ta.getTextArray(1);
        if (textArray != null) {
            titles = textArray;
        }
        ta.recycle();
        return titles;
    }

    public CharSequence[] getTitles() {
        return titles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track and fill sit at a fixed y of 39px, the same value onMeasure uses, not scaled
        // by density.
        trackPaint.setColor(0xffeeeeee);
        canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, trackPaint);
        // The fill always starts at the left inset and ends at the thumb centre, so it grows and
        // shrinks with dragging and animation.
        activeRect.set(trackInset, 39, thumbCenterX, 39 + trackHeight);
        activePaint.setColor(activeColor);
        canvas.drawRoundRect(activeRect, trackHeight / 2, trackHeight / 2, activePaint);
        canvas.drawBitmap(thumbBitmap, thumbCenterX - thumbBitmap.getWidth() / 2,
                thumbCenterY - thumbBitmap.getHeight() / 2, null);
        // Each title is moved to the x of its stop, by the same rules as the thumb, and to a y of
        // labelOffsetY plus ten track heights, for example 10 + 60 = 70px at density 2.
        for (int i = 0; i < titles.length; i++) {
            if (i == selectedIndex) {
                titlePaint.setColor(activeColor);
            } else {
                titlePaint.setColor(0xff999999);
            }
            canvas.save();
            if (titles.length == 1) {
                titlePaint.setTextAlign(Paint.Align.CENTER);
                canvas.translate(halfThumbWidth + (int) ((viewWidth - 2 * halfThumbWidth) / 2F),
                        labelOffsetY + (10 * trackHeight));
            } else if (titles.length == 2) {
                titlePaint.setTextAlign(Paint.Align.CENTER);
                canvas.translate(halfThumbWidth + (int) ((i + 1) * ((viewWidth - 2 * halfThumbWidth) / 3F)),
                        labelOffsetY + (10 * trackHeight));
            } else if (i == 0) {
                titlePaint.setTextAlign(Paint.Align.CENTER);
                canvas.translate(halfThumbWidth,
                        labelOffsetY + (10 * trackHeight));
            } else if (i == titles.length - 1) {
                canvas.translate(viewWidth - halfThumbWidth,
                        labelOffsetY + (10 * trackHeight));
                titlePaint.setTextAlign(Paint.Align.CENTER);
            } else {
                canvas.translate((viewWidth - 2 * halfThumbWidth) * i / (titles.length - 1) + halfThumbWidth,
                        labelOffsetY + (10 * trackHeight));
                titlePaint.setTextAlign(Paint.Align.CENTER);
            }
            // The layout is as wide as the whole view, so a long title wraps only past that width.
            StaticLayout sl = new StaticLayout(titles[i], titlePaint, viewWidth, Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
            sl.draw(canvas);
            canvas.restore();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the spec size in every mode, and the height is always the fixed
        // 65dp value.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        trackRect.set(trackInset, 39, viewWidth - trackInset, 39 + trackHeight);
        // Runs while the thumb is unplaced. A setData call made before the first measure therefore
        // decides the start position through selectedIndex. Later measures leave the thumb where
        // it is.
        if ((thumbCenterY == -1) || (thumbCenterX == -1)) {
            // The centre of the track: with a 6px track, a bottom of 45 minus 3 gives 42.
            thumbCenterY = (int) (trackRect.bottom - trackRect.height() / 2f);
            if (titles.length == 1) {
                thumbCenterX = halfThumbWidth + (int) ((viewWidth - 2 * halfThumbWidth) / 2F);
            } else if (titles.length == 2) {
                thumbCenterX = halfThumbWidth + (int) ((selectedIndex + 1) * ((viewWidth - 2 * halfThumbWidth) / 3F));
            } else {
                thumbCenterX = halfThumbWidth + (int) (selectedIndex * ((float) (viewWidth - 2 * halfThumbWidth) / (float) (titles.length - 1)));
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        // Clamps the touch to the range of stop positions; with viewWidth 500 and halfThumbWidth
        // 24, any x below 24 becomes 24 and any x above 476 becomes 476.
        int newX = Math.max(halfThumbWidth, Math.min(eventX, viewWidth - halfThumbWidth));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = newX;
                downY = eventY;
                // A drag starts only when the press lands within two track heights of the thumb
                // centre, 12px either side for a 6px track; other presses are treated as taps on
                // release.
                if (newX > thumbCenterX - (trackHeight * 2) && newX < thumbCenterX + (trackHeight * 2)) {
                    dragging = true;
                }
                // Consuming the press keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Parents may not intercept while the finger moves, so an enclosing scroll
                // container does not take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (dragging) {
                    thumbCenterX = newX;
                    invalidate();
                    return true;
                } else {
                    // Jitter within the touch slop still counts as a tap. Larger movement lets the
                    // parent intercept again and returns false, so the parent can handle it as a
                    // scroll.
                    if (Math.abs(downX - newX) < touchSlop
                            && Math.abs(downY - eventY) <= touchSlop) {
                        return true;
                    }
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int index = 0;
                    int temIndex = -1;
                    if (titles.length == 1) {
                        // With one title the rounded quotient runs from 0 to 2, and every result
                        // becomes 1, so the index is always 0.
                        temIndex = (int) ((float) (newX - halfThumbWidth) / (float) ((viewWidth - 2 * halfThumbWidth) / 2F) + 0.5F);
                        if (temIndex == 0 || temIndex == 2) {
                            temIndex = 1;
                        }
                    } else if (titles.length == 2) {
                        // With two titles the step is a third of the span, so the rounded result
                        // runs from 0 to 3. 0 and 3 are folded into 1 and 2, and 1 is subtracted
                        // below. For example, span 452 and newX 124 give 100 / 150.67 + 0.5 =
                        // 1.16, so 1 and index 0.
                        temIndex = (int) ((float) (newX - halfThumbWidth) / (float) ((viewWidth - 2 * halfThumbWidth) / 3F) + 0.5F);
                        if (temIndex == 0) {
                            temIndex = 1;
                        } else if (temIndex == 3) {
                            temIndex = 2;
                        }
                    } else {
                        // Rounds to the nearest stop: span 452 with five titles makes a step of
                        // 113, so newX 200 gives 176 / 113 + 0.5 = 2.06, which is index 2.
                        index = (int) ((float) (newX - halfThumbWidth) / (float) ((viewWidth - 2 * halfThumbWidth) / (float) (titles.length - 1)) + 0.5F);
                    }
                    if (titles.length == 1 || titles.length == 2) {
                        // The thumb slides from the release point to the chosen stop; the listener
                        // fires only when the index differs from the current one.
                        animateThumbTo(newX, temIndex - 1);
                        if (temIndex - 1 != selectedIndex) {
                            selectedIndex = temIndex - 1;
                            valueChanged = true;
                            if (listener != null) {
                                listener.onValueChanged(selectedIndex, selectionMode, valueChanged);
                            }
                        }
                    } else {
                        animateThumbTo(newX, index);
                        if (index != selectedIndex) {
                            selectedIndex = index;
                            valueChanged = true;
                            if (listener != null) {
                                listener.onValueChanged(selectedIndex, selectionMode, valueChanged);
                            }
                        }
                    }
                    // A finished drag returns here without reaching super.onTouchEvent.
                    return true;
                } else {
                    // A tap: the tapped x picks the stop with the same rounding as a drag.
                    int temIndex1 = -1;
                    int index1 = 0;
                    if (titles.length == 1) {
                        temIndex1 = (int) ((float) (newX - halfThumbWidth) / (float) ((viewWidth - 2 * halfThumbWidth) / 2.0F) + 0.5F);
                        if (temIndex1 == 0 || temIndex1 == 2) {
                            index1 = 0;
                            temIndex1 = 1;
                        } else {
                            index1 = 0;
                        }
                    } else if (titles.length == 2) {
                        temIndex1 = (int) ((float) (newX - halfThumbWidth) / (float) ((viewWidth - 2 * halfThumbWidth) / 3F) + 0.5F);
                        if (temIndex1 == 0) {
                            temIndex1 = 1;
                        }
                        if (temIndex1 == 3) {
                            index1 = 0;
                            temIndex1 = 2;
                        } else {
                            index1 = 0;
                        }
                    } else {
                        index1 = (int) ((float) (newX - halfThumbWidth) / (float) ((viewWidth - 2 * halfThumbWidth) / (float) (titles.length - 1)) + 0.5F);
                    }
                    if (titles.length == 1 || titles.length == 2) {
                        // Nothing happens when the tapped stop is already selected. Otherwise the
                        // slide starts at the old selection's stop rather than at the touch point,
                        // so the thumb moves from stop to stop.
                        if (temIndex1 - 1 != selectedIndex) {
                            if (titles.length == 1) {
                                animateThumbTo(halfThumbWidth + (int) ((viewWidth - 2 * halfThumbWidth) / 2F),
                                        temIndex1 - 1);
                            } else if (titles.length == 2) {
                                animateThumbTo(halfThumbWidth + (int) ((selectedIndex + 1) * ((viewWidth - 2 * halfThumbWidth) / 3F)),
                                        temIndex1 - 1);
                            }
                            selectedIndex = temIndex1 - 1;
                            valueChanged = true;
                            if (listener != null) {
                                listener.onValueChanged(selectedIndex, selectionMode, valueChanged);
                            }
                        }
                    } else {
                        if (index1 != selectedIndex) {
                            animateThumbTo(halfThumbWidth + (int) (selectedIndex * ((float) (viewWidth - 2 * halfThumbWidth) / (float) (titles.length - 1))),
                                    index1);
                            selectedIndex = index1;
                            valueChanged = true;
                            if (listener != null) {
                                listener.onValueChanged(selectedIndex, selectionMode, valueChanged);
                            }
                        }
                    }
                    // After a tap the parent may intercept again, and the event also goes on to
                    // super.onTouchEvent.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            // getAction is compared unmasked, so multi-touch pointer actions arrive here too.
            default:
                // Any other action (e.g. cancel) settles a dragged thumb like a release
                if (dragging) {
                    int index = 0;
                    int temIndex = -1;
                    if (titles.length == 1) {
                        temIndex = (int) ((float) (newX - halfThumbWidth) / (float) ((viewWidth - 2 * halfThumbWidth) / 2F) + 0.5F);
                        if (temIndex == 0 || temIndex == 2) {
                            temIndex = 1;
                        }
                    } else if (titles.length == 2) {
                        temIndex = (int) ((float) (newX - halfThumbWidth) / (float) ((viewWidth - 2 * halfThumbWidth) / 3F) + 0.5F);
                        if (temIndex == 0) {
                            temIndex = 1;
                        }
                        if (temIndex == 3) {
                            temIndex = 2;
                        }
                    } else {
                        index = (int) ((float) (newX - halfThumbWidth) / (float) ((viewWidth - 2 * halfThumbWidth) / (float) (titles.length - 1)) + 0.5F);
                    }
                    if (titles.length == 1 || titles.length == 2) {
                        animateThumbTo(newX, temIndex - 1);
                        if (temIndex - 1 != selectedIndex) {
                            selectedIndex = temIndex - 1;
                            valueChanged = true;
                            if (listener != null) {
                                listener.onValueChanged(selectedIndex, selectionMode, valueChanged);
                            }
                        }
                    } else {
                        animateThumbTo(newX, index);
                        if (index != selectedIndex) {
                            selectedIndex = index;
                            valueChanged = true;
                            if (listener != null) {
                                listener.onValueChanged(selectedIndex, selectionMode, valueChanged);
                            }
                        }
                    }
                    return true;
                }
                // A gesture without a drag that ends this way lets the parent intercept again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Changes only the active color, not the view's background; the new color shows from the next
     * draw.
     */
    public void setBackgroundColor(int color) {
        this.activeColor = color;

    }

    /**
     * Returns early for a null array or an index at or past the end.
     */
    public void setData(int index) {
        if (titles == null || index >= titles.length) {
            return;
        }
        // Before the first measure there is no width to animate over, so only selectedIndex is
        // stored and onMeasure later places the thumb from it. Otherwise the slide starts at the
        // current selection's stop.
        if (viewWidth > 0) {
            if (titles.length == 1) {
                animateThumbTo(halfThumbWidth + (int) ((viewWidth - 2 * halfThumbWidth) / 2F), index);
            } else if (titles.length == 2) {
                animateThumbTo(halfThumbWidth + (int) ((selectedIndex + 1) * ((viewWidth - 2 * halfThumbWidth) / 3F)), index);
            } else {
                animateThumbTo(halfThumbWidth + (int) (selectedIndex * ((float) (viewWidth - 2 * halfThumbWidth) / (float) (titles.length - 1))), index);
            }
        }
        selectedIndex = index;
        // Marks the change as coming from code; the listener is called even when the index did not
        // change.
        valueChanged = false;
        if (listener != null) {
            listener.onValueChanged(selectedIndex, selectionMode, valueChanged);
        }
        invalidate();
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    public void setTitles(CharSequence[] titles) {
        // Replaces the titles without moving the thumb, resetting selectedIndex or redrawing.
        this.titles = titles;
    }

    /**
     * Receives the new index, selectionMode and the valueChanged flag, which is true for a touch
     * and false for setData.
     */
    public interface ValueListener {
        public void onValueChanged(int mThumbIndex, int mSelectMode, boolean isUpAction);
    }


}
