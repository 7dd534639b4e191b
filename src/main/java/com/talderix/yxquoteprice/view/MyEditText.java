/*
 * Adds a clear button to an EditText. A delete icon is set as the right compound drawable while
 * the field has focus and holds text, and a touch released inside that right-hand strip empties
 * the text. The text watcher and the focus listener that every constructor installs both go
 * through updateCleanDrawable, which checks canClean and the current length. Losing focus removes
 * the icon. setCanClean and setCloseVisibility let callers turn the icon on or off outside that
 * cycle.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.talderix.yxquoteprice.R;

/**
 * 改进的EditText
 *
 */
public class MyEditText extends EditText implements View.OnFocusChangeListener {

    /**
     * When false, updateCleanDrawable never shows the icon and touches in the right strip do not
     * clear the text.
     */
    private boolean canClean = true;
    private Context context;
    private Drawable cleanDrawable;

    public MyEditText(Context context) {
        super(context);
        this.context = context;
        initListeners();
    }

    public MyEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initListeners();
    }

    public MyEditText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initListeners();
    }

    private void initListeners() {
        cleanDrawable = context.getResources().getDrawable(R.mipmap.edit_text_delete);
        addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                updateCleanDrawable();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        // A View keeps only one focus listener, so a later setOnFocusChangeListener call from
        // outside replaces this one, and the icon would then stop following focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateCleanDrawable();

                } else {
                    setCompoundDrawablesWithIntrinsicBounds(null, null,
                            null, null);
                }
            }
        });
    }

    /**
     * For example, typing the first character turns the icon on through afterTextChanged, and
     * deleting the last one turns it off.
     */
    private void updateCleanDrawable() {
        if (!canClean || length() == 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null,
                    cleanDrawable, null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Same logic as the listener installed in initListeners; it runs only where this view itself
     * is registered as a focus listener.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            updateCleanDrawable();

        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cleanDrawable != null
                && event.getAction() == MotionEvent.ACTION_UP) {
            int currentX = (int) event.getX();
            // getTotalPaddingRight includes the right drawable's width plus the padding, so with a
            // 300px view and 40px of total right padding, any x from 261 to 299 counts. The test
            // does not check whether the icon is shown; without it the strip is only the right
            // padding.
            boolean isCleanArea = currentX > getWidth() - getTotalPaddingRight() && currentX < getWidth();

            cleanDrawable.getBounds();
            int viewHeight = getHeight();

            int currentY = (int) event.getY();
            // viewHeight equals getHeight here, so the threshold is 0 and any y inside the view
            // passes.
            int clearThreshold = (getHeight() - viewHeight) / 2;

            boolean isClearTouch = isCleanArea && (currentY > clearThreshold && currentY < viewHeight + clearThreshold);
            if (isClearTouch && canClean) {
                setText("");
            }

        }
        // The event is still passed on, so cursor placement and focus handling run even for a
        // touch that cleared the text.
        return super.onTouchEvent(event);
    }

    public void setCanClean(boolean canClean) {
        // Unlike updateCleanDrawable, enabling shows the icon at once, even for empty text or an
        // unfocused field.
        this.canClean = canClean;
        if (canClean)
            setCompoundDrawablesWithIntrinsicBounds(null, null, cleanDrawable, null);
        else
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * true defers to updateCleanDrawable; false hides the icon without changing canClean.
     */
    public void setCloseVisibility(boolean isVisi) {
        if (isVisi) {
            updateCleanDrawable();
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        if (ellipsize == TextUtils.TruncateAt.MARQUEE) {
            throw new IllegalArgumentException("EditText cannot use the ellipsize mode "
                    + "TextUtils.TruncateAt.MARQUEE");
        }
        super.setEllipsize(ellipsize);
    }
}
