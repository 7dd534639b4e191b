/*
 * Shows a side-by-side parameter comparison for the car id the screen is started with.
 * onCreateBundle stores carId. initData then gets the parameter group template, from the local
 * cache or through CarTemplatePresenter and showGroups. Either way it ends in
 * CompareCarPresenter.compare(carId), whose per-car header maps reach showCompareData, which
 * builds one ParamListAdapter shared by the header view and the pinned list. paramGroups and
 * compareCount are shared state: the filter dialog and onFilterSelected read the groups to jump
 * the list, and each removal in onPriceTypeChanged lowers the count. onConfigurationChanged swaps
 * the title bar for a full-screen back icon in landscape.
 */
package com.talderix.yxquoteprice.comparecar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.carparam.contract.CarParamGroupContract;
import com.talderix.yxquoteprice.carparam.model.CarParamGroup;
import com.talderix.yxquoteprice.carparam.model.CarParamParser;
import com.talderix.yxquoteprice.carparam.model.CarParamResponse;
import com.talderix.yxquoteprice.carparam.presenter.CarTemplatePresenter;
import com.talderix.yxquoteprice.carparam.ui.CarTypeParamHeaderView;
import com.talderix.yxquoteprice.carparam.ui.ParamCallbacks;
import com.talderix.yxquoteprice.carparam.ui.ParamFilterDialog;
import com.talderix.yxquoteprice.carparam.ui.ParamListAdapter;
import com.talderix.yxquoteprice.comparecar.contract.CompareCarContract;
import com.talderix.yxquoteprice.comparecar.presenter.CompareCarPresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.util.DataCache;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.util.UrlUtils;
import com.talderix.yxquoteprice.view.PinnedSectionListView;
import com.talderix.yxquoteprice.view.TitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompareParamActivity extends BaseAppCompatActivity implements CarParamGroupContract.CarParamGroupViewContract, ParamCallbacks.PriceTypeListener, ParamCallbacks.FilterSelectListener, CompareCarContract.View2 {

    /**
     * These are package-private so the binder in this package can fill them. The title is
     * CAR_TYPE_COMPARE, with the car count appended as "(n)" once data arrives.
     */
    @BindString(R.string.car_type_compare)
    String CAR_TYPE_COMPARE;
    @BindString(R.string.no_compare_car_data)
    String NO_COMPARE_CAR_DATA;
    @BindString(R.string.landscape_more_car_type)
    String LANDSCAPE_MORE_CAR_TYPE;

    /**
     * Assigned by the binder. mParamFilterBtn and mIconBack also get its debounced click
     * listeners.
     */
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.page_no_data_stub)
    ViewStub viewStubNoData;

    @Bind(R.id.compare_page_header_view)
    CarTypeParamHeaderView mHeaderView;
    @Bind(R.id.compare_page_listview)
    PinnedSectionListView mListView;
    @Bind(R.id.compare_page_pop_btn)
    SimpleDraweeView mParamFilterBtn;
    @Bind(R.id.iv_full_screen_back)
    ImageView mIconBack;
    @Bind(R.id.top_line_view)
    View mLine;

    private String carId;
    /**
     * Set from the header data size and lowered by one on each removal in onPriceTypeChanged.
     */
    private int compareCount;
    private ParamFilterDialog filterPopup = null;
    private CompareCarPresenter comparePresenter = null;
    private CarTemplatePresenter paramPresenter = null;
    /**
     * Replaced by the cached or loaded template. This is the list handed to ParamListAdapter and,
     * on each tap, to the filter dialog.
     */
    private List<CarParamGroup> paramGroups = new ArrayList<>();
    private List<Map<String, Object>> headerMaps = new ArrayList<>();
    private ParamListAdapter paramAdapter = null;

    /**
     * The id travels under the extra key "carId", which onCreateBundle reads back.
     */
    public static void start(Activity activity, String carId) {
        Intent intent = new Intent(activity, CompareParamActivity.class);
        intent.putExtra("carId", carId);
        activity.startActivity(intent);
    }

    private void initTitleBar() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setLeftImageResource(R.mipmap.back);
        // The left title image closes the screen, as back() does for the landscape icon.
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick",v);
                finish();
            }
        });
        mTitleView.setTitle(CAR_TYPE_COMPARE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compare_param;
    }

    @Override
    protected void initView() {
        initTitleBar();
        if (null != mListView) {
            mListView.setShadowVisible(false);
        }
        // The dialog is created once and reused for every tap. The activity is its
        // FilterSelectListener, so a picked group name comes back to onFilterSelected.
        if (null == filterPopup) {
            filterPopup = new ParamFilterDialog(this);
            filterPopup.setListener(this);
        }
        // A view holds a single click listener, so whichever of this one and the binder's is set
        // last handles the taps.
        mParamFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick",v);
                // Items are reset on every tap so the dialog reflects groups loaded after
                // initView; a second tap while it is showing dismisses it.
                filterPopup.setItems(paramGroups);
                if (!filterPopup.isShowing()) {
                    filterPopup.show();
                } else {
                    filterPopup.dismiss();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (null == comparePresenter) {
            comparePresenter = new CompareCarPresenter();
        }
        comparePresenter.attachView(this);

        // A null or empty cache result loads the template remotely, and showGroups then starts the
        // comparison; a non-empty one compares immediately. compare relies on carId having been
        // set by onCreateBundle.
        paramGroups = loadCachedGroups();
        if (paramGroups == null || paramGroups.isEmpty()) {
            if (null == paramPresenter) {
                paramPresenter = new CarTemplatePresenter();
            }
            paramPresenter.attachView(this);
            paramPresenter.loadTemplate();
        } else {
            comparePresenter.compare(carId);
        }
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        // A saved bundle takes precedence; otherwise the extra put by start is used.
        if (savedInstanceState != null) {
            carId = savedInstanceState.getString("carId");
        } else {
            carId = getIntent().getExtras().getString("carId");
        }
    }

    @OnClick(R.id.iv_full_screen_back)
    void back() {
        finish();
    }

    @OnClick(R.id.compare_page_pop_btn)
    void filterParam() {

    }

    /**
     * Retry hook that reruns initData's cache-or-load path, reusing the compare presenter that
     * initData attached.
     */
    @Override
    protected void onErrorReload() {
        // As in initData, a null or empty result triggers a template load here.
        paramGroups = loadCachedGroups();
        if (paramGroups == null || paramGroups.isEmpty()) {
            if (null == paramPresenter) {
                paramPresenter = new CarTemplatePresenter();
            }
            paramPresenter.attachView(this);
            paramPresenter.loadTemplate();
        } else {
            comparePresenter.compare(carId);
        }
    }

    @Override
    public void showCompareData(List<Map<String, Object>> headerData) {
        // The list holds one map per compared car. For example, three maps set compareCount to 3
        // and the title to CAR_TYPE_COMPARE + "(3)".
        if (null != headerData && !headerData.isEmpty()) {
            mParamFilterBtn.setVisibility(View.VISIBLE);
            mParamFilterBtn.setVisibility(View.VISIBLE);
            ToastUtils.showToast(this, LANDSCAPE_MORE_CAR_TYPE);
            compareCount = headerData.size();
            if (compareCount > 0) {
                mTitleView.setTitle(CAR_TYPE_COMPARE + "(" + compareCount + ")");
            }
            // Kept so onDestroy can clear it.
            headerMaps = headerData;
            if (null != mHeaderView) {
                mHeaderView.setVisibility(View.VISIBLE);
                mHeaderView.setCompareData(headerData, this);
                mParamFilterBtn.setVisibility(View.VISIBLE);
            }
            // The adapter is built once, from the groups and header data present at that moment;
            // later calls reuse it as is.
            if (null == paramAdapter) {
                paramAdapter = new ParamListAdapter(getContext(), paramGroups, headerData, mHeaderView, mListView);
            }
            if (null != mHeaderView) {
                // The same adapter receives the header's scroll events and its show/hide-same-item
                // events.
                mHeaderView.setHeaderViewScroll4ItemDataListener(paramAdapter);
                mHeaderView.setShowHideSameItemListener(paramAdapter);
            }
            if (null != mListView) {
                mListView.setAdapter(paramAdapter);
            }
        } else {
            // Null or empty header data shows the no-data stub instead.
            showEmptyView();
        }
    }

    @Override
    public void showEmptyView() {
        // inflate replaces the stub in the layout and returns the inflated view, whose hint text
        // is then set.
        View view = viewStubNoData.inflate();
        TextView tvNoData = (TextView) view.findViewById(R.id.tv_no_data_hint);
        tvNoData.setText(NO_COMPARE_CAR_DATA);
    }

    @Override
    public void showGroups(List<CarParamGroup> groups) {
        // Only a non-empty list is kept and starts the comparison; null or empty input changes
        // nothing.
        if (null != groups && !groups.isEmpty()) {
            paramGroups = groups;
            comparePresenter.compare(carId);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape shows the back icon instead of the title bar and pushes the top line down by
        // the status bar height; portrait sets the margin back to 0.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mLine.getLayoutParams();
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            mIconBack.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.GONE);
            marginLayoutParams.topMargin = UrlUtils.getStatusBarHeight(this);
        } else {
            mIconBack.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);
            marginLayoutParams.topMargin = 0;
        }
    }

    @Override
    public void onPriceTypeChanged(String selectType, int itemPosition) {

        // The car at itemPosition is dropped from both the header and the adapter's scroll views
        // before the count is lowered.
        if (null != mHeaderView) {
            mHeaderView.removeHeaderItem(itemPosition);
        }

        --compareCount;
        if (null != paramAdapter) {
            paramAdapter.removeScrollView(itemPosition);
        }

        // fewer than two cars left: nothing to compare
        if (compareCount == 0 || compareCount == 1) {
            mTitleView.setTitle(CAR_TYPE_COMPARE);
            showEmptyView();
            mHeaderView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mParamFilterBtn.setVisibility(View.GONE);
            mIconBack.setVisibility(View.GONE);
        } else {
            mTitleView.setTitle(CAR_TYPE_COMPARE + "(" + compareCount + ")");
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onFilterSelected(String filterName) {
        // Null or empty groups, or an empty name, return without scrolling.
        if (null == paramGroups || paramGroups.isEmpty() || StringUtils.isEmpty(filterName))
            return;
        // position becomes the flat index of the chosen group's first row: the sum of the counts
        // of the groups before it. With groups A(5), B(8) and C(4), picking C gives 5 + 8 = 13.
        // Null groups add nothing, and an unmatched name gives the total of all counts.
        int position = 0;
        for (int i = 0; i < paramGroups.size(); ++i) {
            CarParamGroup group = paramGroups.get(i);
            if (null != group) {
                String name = group.getName();
                if (!StringUtils.isEmpty(name) && name.equals(filterName)) {
                    break;
                }
                position = position + group.getCount();
            }
        }
        if (null != mListView) {
            mListView.setSelection(position);
        }
    }

    @Override
    protected void onDestroy() {
        // Both presenters are cancelled before the dialog and lists are torn down.
        if (null != paramPresenter) {
            paramPresenter.cancel();
        }
        if (null != comparePresenter) {
            comparePresenter.cancel();
        }
        // The dialog is dismissed here if it is still showing.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        filterPopup = null;
        if (!headerMaps.isEmpty()) {
            headerMaps.clear();
        }
        if (paramGroups != null && !paramGroups.isEmpty()) {
            paramGroups.clear();
        }
        super.onDestroy();
    }

    // reads the parameter group template from the local cache, null if absent
    private List<CarParamGroup> loadCachedGroups() {
        // Returns null when there is no cache instance, no entry under the key, or no parsed
        // response or data. Otherwise it returns the group list, which may be empty; callers treat
        // null and empty alike.
        List<CarParamGroup> groups = null;
        DataCache dataCache = DataCache.getInstance(YXQuotePriceApp.getAppContext());
        if (dataCache != null) {
            String groupData = dataCache.get("cartype_template_cache");
            if (!StringUtils.isEmpty(groupData)) {
                CarParamResponse groupResponse = CarParamParser.parseResponse(groupData);
                if (groupResponse != null) {
                    CarParamResponse.CarParamData groupParamData = groupResponse.getData();
                    if (groupParamData != null) {
                        groups = groupParamData.getGroupList();
                    }
                }
            }
        }
        return groups;
    }

}
