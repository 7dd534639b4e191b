/*
 * Binds the fragment's five view fields to views looked up by resource ID in the layout passed as
 * source, and releases them on unbind. Each lookup is followed by a cast to the field's declared
 * type, and the error text passed along names the field being bound.
 */
package com.talderix.yxquoteprice.search.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.view.AbScrollRecycleView;

public class SearchHotHisFragment$$ViewBinder<T extends SearchHotHisFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the ID is absent from the layout,
        // so every field is non-null once bind returns.
        view = finder.findRequiredView(source, R.id.hot_search_gridview_id, "field 'mHotSearchGridView'");
        target.mHotSearchGridView = (AbScrollRecycleView) finder.castView(view, R.id.hot_search_gridview_id, "field 'mHotSearchGridView'");
        view = finder.findRequiredView(source, R.id.history_search_listview_id, "field 'mSearchHistoryListView'");
        target.mSearchHistoryListView = (AbScrollRecycleView) finder.castView(view, R.id.history_search_listview_id, "field 'mSearchHistoryListView'");
        view = finder.findRequiredView(source, R.id.hot_search_layout_id, "field 'mHotSearchLayout'");
        target.mHotSearchLayout = (ViewGroup) finder.castView(view, R.id.hot_search_layout_id, "field 'mHotSearchLayout'");
        view = finder.findRequiredView(source, R.id.history_search_layout_id, "field 'mHistorySearchLayout'");
        target.mHistorySearchLayout = (ViewGroup) finder.castView(view, R.id.history_search_layout_id, "field 'mHistorySearchLayout'");
        view = finder.findRequiredView(source, R.id.history_clean_btn, "field 'mHistoryCleanBtn'");
        target.mHistoryCleanBtn = (TextView) finder.castView(view, R.id.history_clean_btn, "field 'mHistoryCleanBtn'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same five fields that bind set, so the fragment no longer holds these views;
        // the fragment's null checks on these fields cover this state.
        target.mHotSearchGridView = null;
        target.mSearchHistoryListView = null;
        target.mHotSearchLayout = null;
        target.mHistorySearchLayout = null;
        target.mHistoryCleanBtn = null;
    }
}
