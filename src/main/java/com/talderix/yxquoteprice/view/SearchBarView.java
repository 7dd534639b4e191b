/*
 * Builds a horizontal search bar in code: a rounded grey MyEditText that takes the spare width,
 * and a cancel text on the right. Input reaches the listener in two ways. The TextWatcher sends
 * each trimmed change, as search or as onAssoCleared when only spaces remain, and the keyboard's
 * search action hides the keyboard and sends the trimmed text again. When the bar is created it
 * focuses the box and calls KeyboardUtils.showSoftInputDelayed with a 300 delay. release undoes
 * this wiring.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search bar of the search screen: an input box (with its clear icon) and a cancel button. Each
 * edit asks the listener to search the typed text; an emptied box clears the suggestions; cancel
 * closes the page.
 */
public class SearchBarView extends LinearLayout {

    public interface SearchBarListener {
        /** The box was emptied, so the suggestions should go. */
        void onAssoCleared();

        void search(String queryText);

        void closePage();
    }

    private MyEditText searchEdit;
    private TextView cancelView;
    /**
     * Null until setSearchBarListener is called and after release. Each callback checks it before
     * use.
     */
    private SearchBarListener searchBarListener;

    /**
     * Kept in a field so release can remove this same instance.
     */
    private final TextWatcher queryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (searchBarListener == null) {
                return;
            }
            // Trimmed so leading or trailing spaces don't start a new search, and text of only
            // spaces counts as empty.
            String queryText = s.toString().trim();
            // Example: deleting the last letter leaves "", which clears the suggestions instead of
            // searching for nothing.
            if (queryText.length() == 0) {
                searchBarListener.onAssoCleared();
            } else {
                searchBarListener.search(queryText);
            }
        }
    };

    public SearchBarView(Context context) {
        super(context);
        initViews(context);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(10);
        // No right padding here, because the cancel view's own padding gives the gap at that edge.
        setPadding(padding, dp(7), 0, dp(7));

        searchEdit = new MyEditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setHint("请输入品牌或车系");
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchEdit.setTextColor(Color.parseColor("#333333"));
        searchEdit.setHintTextColor(Color.parseColor("#999999"));
        // Shows a search key on the keyboard, which the editor action listener below handles.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F2F2"));
        background.setCornerRadius(dp(4));
        searchEdit.setBackgroundDrawable(background);
        // Width 0 with weight 1 lets the box fill what the cancel view leaves. Its height is fixed
        // at 30dp.
        addView(searchEdit, new LayoutParams(0, dp(30), 1));

        cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancelView.setTextColor(Color.parseColor("#333333"));
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(padding + dp(5), 0, padding + dp(5), 0);
        addView(cancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        searchEdit.addTextChangedListener(queryWatcher);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The watcher has already sent this text while typing, so pressing search repeats
                // that search. Empty text sends nothing, but the action is still consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    String queryText = v.getText().toString().trim();
                    if (searchBarListener != null && queryText.length() > 0) {
                        searchBarListener.search(queryText);
                    }
                    return true;
                }
                // Other actions return false so the default handling runs.
                return false;
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the listener runs, so it is down before the page
                // closes.
                hideSoftInput();
                if (searchBarListener != null) {
                    searchBarListener.closePage();
                }
            }
        });
        searchEdit.requestFocus();
        KeyboardUtils.showSoftInputDelayed(searchEdit, 300);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    public void setSearchBarListener(SearchBarListener listener) {
        this.searchBarListener = listener;
    }

    /**
     * Drops the listener and the watcher, so nothing reaches the page after it is destroyed.
     */
    public void release() {
        // After this, calling setSearchBarListener again restores only the cancel button's
        // callback, because the watcher and the editor action are gone.
        hideSoftInput();
        searchEdit.removeTextChangedListener(queryWatcher);
        searchEdit.setOnEditorActionListener(null);
        searchBarListener = null;
    }
}
