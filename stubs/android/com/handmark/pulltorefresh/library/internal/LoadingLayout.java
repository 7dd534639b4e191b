/* Stand-in for Android-PullToRefresh's LoadingLayout: the header row shown while a list is pulled or refreshing,
   with a spinner, a label that follows the pull state (pull / release / refreshing) and a "last updated" line. */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Android-PullToRefresh's LoadingLayout is abstract, is a FrameLayout, and is built per mode and
 * orientation around an indicator image; this stub is a concrete LinearLayout with only a spinner
 * and no image.
 */
public class LoadingLayout extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView labelView;
    private final TextView subLabelView;

    private CharSequence pullLabel = "Pull to refresh…";
    private CharSequence releaseLabel = "Release to refresh…";
    private CharSequence refreshingLabel = "Loading…";

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        int size = (int) (24 * getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.INVISIBLE);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = padding;
        addView(progressBar, progressParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        labelView = new TextView(context);
        subLabelView = new TextView(context);
        subLabelView.setVisibility(View.GONE);
        texts.addView(labelView);
        texts.addView(subLabelView);
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    /** The second line; hidden while empty. */
    public void setLastUpdatedLabel(CharSequence label) {
        subLabelView.setText(label);
        subLabelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    /** Pulled, but not yet far enough to refresh on release. */
    public void pullToRefresh() {
        // No indicator image shows while pulling here, where the library's layout shows its image
        // in this state.
        progressBar.setVisibility(View.INVISIBLE);
        labelView.setText(pullLabel);
    }

    /** Pulled far enough: releasing starts a refresh. */
    public void releaseToRefresh() {
        progressBar.setVisibility(View.INVISIBLE);
        labelView.setText(releaseLabel);
    }

    public void refreshing() {
        progressBar.setVisibility(View.VISIBLE);
        labelView.setText(refreshingLabel);
    }

    public void reset() {
        progressBar.setVisibility(View.INVISIBLE);
        labelView.setText(pullLabel);
    }
}
