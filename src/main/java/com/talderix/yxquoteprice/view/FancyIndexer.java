package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Letter index whose top entries stand for the rows above the sections: addLetter puts a letter
 * on top, and setSections lists the sections under a "#" entry for the list's header.
 */
public class FancyIndexer extends LetterListView {

    public interface LetterChangeListener extends OnTouchingLetterChangedListener {
    }

    public FancyIndexer(Context context) {
        super(context);
    }

    public FancyIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyIndexer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchLetterChangedListener(LetterChangeListener listener) {
        setOnTouchingLetterChangedListener(listener);
    }

    public void setSections(String[] sections) {
        setLetters(sections);
        addLetter("#");
    }

    public void addLetter(String letter) {
        letters.add(0, letter);
        if (current >= 0) {
            current++;
        }
        invalidate();
    }

    public void setCurrentLetter(String letter) {
        current = letters.indexOf(letter);
        invalidate();
    }
}
