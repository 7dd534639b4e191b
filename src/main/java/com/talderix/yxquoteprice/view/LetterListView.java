/*
 * Draws a column of index letters and turns vertical touches into a current letter. setLetters
 * replaces the list and clears the selection. onDraw cuts the padded height into equal cells
 * through cellHeight, and onTouchEvent maps a touch's y into the same cells, so what is drawn and
 * what is hit always line up. The letters list and current index are protected, so a subclass that
 * edits them must call invalidate itself.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical letter index: the letters share the height evenly, the current one is drawn in red.
 * Touching or dragging over a letter makes it current and reports it through scrollToLetter.
 */
public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void scrollToLetter(String letter);
    }

    /**
     * Letters are drawn top to bottom in list order, and cell i is the i-th equal slice of the
     * padded height.
     */
    protected final List<String> letters = new ArrayList<>();
    /** Index of the current letter, -1 for none. */
    protected int current = -1;
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Upper bound on the text size: 12sp in pixels for this screen. A short view shrinks the text
     * below it.
     */
    private final float maxTextSize;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
    }

    public void setLetters(String[] letters) {
        this.letters.clear();
        // A null array leaves the index empty, so onDraw draws nothing and onTouchEvent falls back
        // to View's handling.
        if (letters != null) {
            this.letters.addAll(Arrays.asList(letters));
        }
        // The selection is reset because the old index may point at another letter or past the
        // end.
        current = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Callers check that the list is not empty before dividing by its size. Example: height 500,
     * top and bottom padding 10, and 24 letters give 20px cells.
     */
    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float cell = cellHeight();
        // Text takes 80% of a cell when that is under the cap, so letters don't overlap in a short
        // view.
        paint.setTextSize(Math.min(maxTextSize, cell * 0.8f));
        // ascent is negative, so subtracting the mean of ascent and descent puts the glyphs'
        // vertical middle at the cell's centre.
        float baseline = cell / 2 - (paint.ascent() + paint.descent()) / 2;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == current ? 0xFFE9474D : 0xFF666666);
            canvas.drawText(letters.get(i), x, getPaddingTop() + cell * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: y 75, top padding 10 and 20px cells give 65/20 = 3.25, truncated to index
            // 3. Drags above or below the view are clamped to the first or last letter.
            int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
            index = Math.max(0, Math.min(letters.size() - 1, index));
            // A move reports only when the letter changes, so a drag within one cell doesn't
            // repeat scrollToLetter. A down reports even on the current letter.
            if (index != current || action == MotionEvent.ACTION_DOWN) {
                current = index;
                invalidate();
                if (listener != null) {
                    listener.scrollToLetter(letters.get(index));
                }
            }
        }
        // Returning true keeps the gesture, so later MOVE events arrive. UP and CANCEL are
        // consumed and leave the current letter as it is.
        return true;
    }
}
