/*
 * Binds SalesRankingFragment's list, empty-state stub and refresh container, plus the "no car
 * type" string, from a Finder source. It implements the binder interface directly, with no parent
 * binding. unbind() clears the three view fields and leaves the string set.
 */
package com.talderix.yxquoteprice.salesranking.ui;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class SalesRankingFragment$$ViewBinder<T extends SalesRankingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the inflated layout; the quoted text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.page_no_data_stub, "field 'viewStubNoData'");
        target.viewStubNoData = finder.castView(view, R.id.page_no_data_stub, "field 'viewStubNoData'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        Context context = finder.getContext(source);
        // The string is read once from the source's Context and is not cleared in unbind().
        target.NO_CAR_STRING = context.getResources().getString(R.string.no_car_type);
    }

    @Override
    public void unbind(T target) {
        // Dropping the view references lets the fragment's old view hierarchy be released.
        target.mRecyclerView = null;
        target.viewStubNoData = null;
        target.mRefreshLayout = null;
    }
}
