/*
 * Base for one filter section. The constructor inflates the subclass's layout and finds the title,
 * clear button and term grid in it. refresh then fills them from the abstract hooks: title text,
 * clear-button visibility, grid column count and adapter. getLayoutResId runs inside this
 * constructor, before any subclass field is assigned, so it must not rely on subclass state.
 * refresh can be called more than once, because the grid's decoration is removed before it is
 * added again.
 */
package com.talderix.yxquoteprice.chooseconditioncar.ui;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.chooseconditioncar.presenter.ConditionCarPresenter;
import com.talderix.yxquoteprice.util.DimensionUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.AbScrollRecycleView;

/**
 * 描述：筛选联动项
 */
public abstract class BudgetFilterTermView {
    private ViewGroup container = null;//联动项显示

    protected TextView titleView;
    protected TextView clearView;
    protected AbScrollRecycleView gridView;
    protected RecyclerView.Adapter adapter = null;
    private final SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration();

    public BudgetFilterTermView() {
        // Inflated with no parent, so the view stays detached until the caller adds getContainer
        // to a parent.
        container = (ViewGroup)LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(getLayoutResId(), null, false);
        if(null != container) {
            titleView = (TextView)container.findViewById(R.id.budget_filter_car_term_title);
            clearView = (TextView)container.findViewById(R.id.budget_filter_car_term_clean);
            gridView = (AbScrollRecycleView)container.findViewById(R.id.budget_filter_car_gridview_id);
            gridView.setHasFixedSize(true);
        }
    }

    public void refresh() {
        //设置标题
        String title = getTitle();
        if(!StringUtils.isEmpty(title) && null != titleView) {
            titleView.setText(title);
        }
        //是否需要清空，多选模式(200)才显示
        if(null != clearView) {
            // Only selection mode 200, which is multi-select, shows the clear button; a click
            // calls the presenter's loadData.
            if(getSelectionMode() == 200) {
                clearView.setVisibility(View.VISIBLE);
            } else {
                clearView.setVisibility(View.GONE);
            }
        }
        if(clearView.getVisibility() == View.VISIBLE) {
            clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HookUtil.hookOnClick("onClick", view);
                    getFilterListener().loadData();
                }
            });
        }
        //设置联动项
        if(null != getAdapter() && null != gridView) {
            int mode = getSelectionMode();
            //根据类型决定列数
            int columnNumber = 0;
            // Column count comes from the mode: mode 0 gives 5 columns, mode 4 gives 3, and 200 or
            // any other value gives 4.
            switch (mode) {
                case 0:
                    columnNumber = 5;
                    break;
                case 4:
                    columnNumber = 3;
                    break;
                default:
                    columnNumber = 4;
                    break;
            }
            // Vertical scrolling is turned off in the layout manager, so the grid does not scroll
            // on its own.
            gridView.setLayoutManager(new GridLayoutManager(YXQuotePriceApp.getAppContext(), columnNumber) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The shared decoration is removed first, so repeated refresh calls never stack
            // spacing. Five-column grids get no spacing at all.
            gridView.removeItemDecoration(spaceItemDecoration);
            if(columnNumber != 5) {
                gridView.addItemDecoration(spaceItemDecoration);
            }
            gridView.setAdapter(getAdapter());
        }
    }
    public ViewGroup getContainer() {
        return container;
    }

    protected abstract String getTitle();

    protected abstract int getLayoutResId();

    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract int getSelectionMode();

    protected abstract ConditionCarPresenter getFilterListener();

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item gets a 10dp gap on its right and bottom, converted to pixels on each
            // call.
            outRect.set(0, 0, (int)DimensionUtils.dpToPx(YXQuotePriceApp.getAppContext(), 10.0f), (int)DimensionUtils.dpToPx(YXQuotePriceApp.getAppContext(), 10.0f));
        }
    }
}
