/*
 * Shows a pull-to-refresh list and opens city selection when left_layout is tapped. initData uses
 * listView with no null check, so the field must already be bound when it runs; it sets
 * pull-from-start mode, attaches a UsedCarAdapter with an empty list and keeps the inner list view
 * in innerListView.
 */
package com.talderix.yxquoteprice.usedcar.ui;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseFragment;
import com.talderix.yxquoteprice.view.EndLoadListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public class UsedCarFragment extends BaseFragment {
    @Bind(R.id.list_view)
    EndLoadListView listView;

    ListView innerListView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_used_car;
    }

    @OnClick(R.id.left_layout)
    void OnCityCick() {
        // The instanceof test is also false for null, so a tap does nothing while detached or when
        // hosted by another activity.
        if (null != getActivity() && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openCitySelect();
        }
    }

    @Override
    protected void initData() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(new UsedCarAdapter(new ArrayList<String>(), getContext()));
        innerListView = listView.getRefreshableView();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreateBundle(Bundle bundle) {

    }

}
