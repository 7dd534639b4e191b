/*
 * Shows the summary of one car series. The series id and source id come from saved state or the
 * activity intent, and SummarizeCarPresenter loads the car list and series info into a header view
 * and an expandable list of engine groups. The header and the adapter call back into this fragment
 * for ask-price, loan, detail, calculator and compare actions. A compare count read from the local
 * compare table drives the badge, which is reached by a flying-image animation after each insert
 * and reloaded when the compare list activity returns. The calculator URL comes from the app-wide
 * H5 config, which is fetched through ConfigPresenter only while no session id is stored.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.talderix.sqllite.dbManager.BrowsingHistoryDBUtils;
import com.talderix.sqllite.dbManager.CompareCarTypeDBUtils;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.config.AppInfoCookie;
import com.talderix.yxquoteprice.config.OrderForm;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.carstyledetail.ui.CarStyleDetailActivity;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.comparecar.ui.CompareListActivity;
import com.talderix.yxquoteprice.enquiry.ui.EnquiryMultiDealerActivity;
import com.talderix.yxquoteprice.home.contract.ConfigContract;
import com.talderix.yxquoteprice.home.data.ConfigInfo;
import com.talderix.yxquoteprice.home.presenter.ConfigPresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseFragment;
import com.talderix.yxquoteprice.summarize.presenter.SummarizeCarPresenter;
import com.talderix.yxquoteprice.summarize.contract.SummarizeCarListContract;
import com.talderix.yxquoteprice.summarize.data.SummarizeCarInfo;
import com.talderix.yxquoteprice.summarize.data.SummarizeCarList;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.view.webview.WebViewActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

public class SummarizeFragment extends BaseFragment implements ConfigContract.ConfigViewListener, SummarizeCarListContract.SummarizeCarListView, SummarizeHeaderView.OnAskPriceClickListener, SummarizeHeaderView.OnEngineListChangeListener, CarSummarizeAdapter.OnCarActionListener {
    @Bind(R.id.fixView)
    SummarizeYearView mFixedView;
    @Bind(R.id.view_bottom_line)
    View view_bottom_line;
    @Bind(R.id.view_top_line)
    View view_top_line;
    @Bind(R.id.summarize_list_view)
    ExpandableListView summarize_list_view;
    @Bind(R.id.fix_year)
    HorizontalScrollView fix_year;
    @Bind(R.id.refresh_summarize)
    TwinklingRefreshLayout mRefreshLayout;
    @Bind(R.id.err_layout)
    LinearLayout mErrLayout;
    @BindString(R.string.add_30_cars_at_most)
    String ADD_30_CARS_AT_MOST;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.tv_badge_more)
    TextView tvBadgeMore;
    @Bind(R.id.tv_badge)
    TextView tvBadge;
    @Bind(R.id.rl_compare)
    RelativeLayout rlCompare;

    private CarSummarizeAdapter adapter;
    private int serialId;
    private String sourceId;
    private SummarizeCarPresenter dataPresenter;
    /**
     * Set by showCarInfo; onDetailClick opens the detail page only while this is true.
     */
    private boolean hasPrice;
    /**
     * The series-level car id from showCarInfo, used by the header's ask-price and loan buttons;
     * per-row actions pass their own car id instead.
     */
    private int carId;
    private String serialName;
    /**
     * Number of rows in the local compare table, incremented on each successful insert;
     * onCompareClick refuses new cars at 30 or more.
     */
    private int compareCount = 0;
    private SummarizeHeaderView headerView;   // 头视图
    private View footerView;   // 底部视图
    /**
     * Engine groups last reported through onEngineListChanged; onCompareClick indexes it by the
     * adapter's group position, so it must hold the same groups the adapter shows.
     */
    private List<SummarizeCarList.CarEngineSelectorListBean> carEngineList = new ArrayList();
    private String domain;
    private ConfigPresenter priceCalcPresenter = null;
    /**
     * Car chosen for the calculator, kept so showConfig can open the page for it once an
     * asynchronous config load finishes.
     */
    private int selectedCarId;
    private String downPayment;
    private String monthlyPay;

    /**
     * 加入对比动效
     */
    private void animateBadgeToCompare(TextView textView) {
        // A temporary 60x60 image is added to the root for the flight and removed when the
        // animation ends.
        final ImageView moveImage = new ImageView(getContext());
        moveImage.setImageResource(R.mipmap.bg_badge);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(60, 60);
        rlRoot.addView(moveImage, params);

        // Window coordinates of the root, the tapped view and the badge are subtracted below to
        // get positions relative to the root.
        int[] rlRootLocation = new int[2];
        rlRoot.getLocationInWindow(rlRootLocation);

        int[] compareRoot = new int[2];
        textView.getLocationInWindow(compareRoot);

        int[] compareBadge = new int[2];
        tvBadge.getLocationInWindow(compareBadge);

        // Start is the tapped view's centre, e.g. root at window (0,200) and a 100x40 view at
        // (300,800) give start (300+50, 600+20) = (350,620); the halves use integer division.
        final float startX = compareRoot[0] - rlRootLocation[0] + textView.getWidth() / 2;
        final float startY = compareRoot[1] - rlRootLocation[1] + textView.getHeight() / 2;
        // End is a fifth of the way across the badge's top edge.
        final float endX = compareBadge[0] - rlRootLocation[0] + tvBadge.getWidth() / 5;
        final float endY = compareBadge[1] - rlRootLocation[1];
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits at the horizontal midpoint at the start height, so the image
        // first moves sideways and then curves onto the badge.
        path.quadTo((startX + endX) / 2, startY, endX, endY);
        final PathMeasure nominatePathMeasure = new PathMeasure(path, false);
        final float[] currentPosition = new float[2];
        // The animated value is a distance along the curve from 0 to its length; getPosTan turns
        // it into x,y, and the linear interpolator keeps the speed constant over 500 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0, nominatePathMeasure.getLength());
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                nominatePathMeasure.getPosTan(value, currentPosition, null);
                // The image has no position rules, so it sits at the top-left of the root's
                // content area and these translations move it to the root-relative point.
                moveImage.setTranslationX(currentPosition[0]);
                moveImage.setTranslationY(currentPosition[1]);
            }
        });
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The badge shows the new count only when the image arrives, and the temporary
                // image is then removed from the root.
                updateBadgeView();
                rlRoot.removeView(moveImage);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 加载对比数量
     */
    private void reloadCompareCount() {
        // The count is read again from the table because the compare list activity may have
        // changed it; notifying the adapter lets the rows redraw.
        compareCount = CompareCarTypeDBUtils.getInstance(getContext()).queryCompareListCount();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateBadgeView();
    }

    /**
     * 更新对比角标
     */
    private void updateBadgeView() {
        // Three cases: above 9 the "more" badge replaces the number, 0 hides both badges, and 1 to
        // 9 shows the digit. For example, 12 shows the "more" badge and 4 shows "4".
        if (compareCount > 9) {
            tvBadge.setVisibility(View.INVISIBLE);
            tvBadgeMore.setVisibility(View.VISIBLE);
        } else {
            if (compareCount == 0) {
                tvBadge.setVisibility(View.INVISIBLE);
                tvBadgeMore.setVisibility(View.INVISIBLE);
            } else {
                tvBadge.setVisibility(View.VISIBLE);
                tvBadgeMore.setVisibility(View.INVISIBLE);
                tvBadge.setText(String.valueOf(compareCount));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sumarize;
    }

    @Override
    protected void initData() {
        // The view is attached before the load so its results reach this fragment; the count read
        // afterwards is shown on the badge later, from onEngineListChanged.
        dataPresenter = new SummarizeCarPresenter();
        dataPresenter.attachView(this);
        dataPresenter.loadSummarize(serialId, true);
        compareCount = CompareCarTypeDBUtils.getInstance(getContext()).queryCompareListCount();
    }

    @Override
    protected void initView() {

        BezierLayout refreshHeader = new BezierLayout(getContext());
        mRefreshLayout.setHeaderView(refreshHeader);
        mRefreshLayout.setPureScrollModeOn();
        mErrLayout.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        // The header receives the fixed year strip and the two line views so it can show or hide
        // them while the list scrolls.
        headerView = new SummarizeHeaderView(getActivity(), mFixedView, fix_year, view_bottom_line, view_top_line, sourceId);
        summarize_list_view.addHeaderView(headerView);
        // The footer is only inflated here; showCarList adds it once data arrives.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.layout_summarize_space_footer, null);

        summarize_list_view.setGroupIndicator(null);
        headerView.setOnAskPriceClickListener(this);

        // The adapter starts with no data; rows come later from showCarList or
        // onEngineListChanged.
        adapter = new CarSummarizeAdapter(getActivity(), null);
        summarize_list_view.setAdapter(adapter);
        adapter.setListener(this);
        summarize_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so groups cannot be collapsed by tapping
                // and stay expanded after expandGroup.
                return true;
            }
        });
        ((TextView) mErrLayout.findViewById(R.id.reload)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                // The list is swapped back in before reloading; a further failure swaps in the
                // error layout again through showErrorView.
                mErrLayout.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                loadSummarizeData();
            }
        });
        // The header stays hidden until showCarInfo fills it and makes it visible.
        this.headerView.setVisibility(View.INVISIBLE);
        this.headerView.setOnUpdateListener(this);
        bindScrollListener();
    }

    protected void loadSummarizeData() {
        if (dataPresenter != null) {
            dataPresenter.loadSummarize(serialId, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, and 51 is the request code used by onCompare, so only a
        // successful return from the compare list reloads the count.
        if (-1 == resultCode) {
            switch (requestCode) {
                case 51:
                    reloadCompareCount();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.sdv_compare)
    void onCompare() {
        StatisticsUtils.onEvent(getContext(), "summarize_compare_click");
        Intent intent = new Intent(getContext(), CompareListActivity.class);
        startActivityForResult(intent, 51);
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent extras, so the ids survive recreation;
        // missing keys give 0 and "".
        if (savedInstanceState != null) {
            serialId = savedInstanceState.getInt("SerialId", 0);//传过来的车系id
            sourceId = savedInstanceState.getString("sourceId", "");
        } else {
            Bundle bundle = getActivity().getIntent().getExtras();
            serialId = bundle.getInt("SerialId", 0);
            sourceId = bundle.getString("sourceId", "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SerialId", serialId);
        outState.putString("sourceId", sourceId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests of both presenters are cancelled so their callbacks do not reach this
        // fragment after its views are gone.
        if (dataPresenter != null) {
            dataPresenter.cancel();
        }
        if (priceCalcPresenter != null) {
            priceCalcPresenter.cancel();
        }
        if (carEngineList != null && !carEngineList.isEmpty()) {
            carEngineList.clear();
        }
    }

    @Override
    public void showErrorView() {
        mErrLayout.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showCarList(SummarizeCarList carList) {
        headerView.bindYearViews(carList);
        headerView.bindConditionYearViews(carList);
        // Only the first selector entry's engine list is used; a null or empty selector list, or a
        // null first entry, leaves the rows unchanged.
        if (adapter == null) {
            if (carList.getViewCarSelectorList() != null && carList.getViewCarSelectorList().size() > 0 && carList.getViewCarSelectorList().get(0) != null) {
                adapter = new CarSummarizeAdapter(getActivity(), carList.getViewCarSelectorList().get(0).getCarEngineSelectorList());
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    summarize_list_view.expandGroup(i);
                }
            }
        } else {
            if (carList.getViewCarSelectorList() != null && carList.getViewCarSelectorList().size() > 0 && carList.getViewCarSelectorList().get(0) != null) {
                adapter.setCarEngineList(carList.getViewCarSelectorList().get(0).getCarEngineSelectorList());
                // Each group is expanded after the data changes so every row is visible, since
                // tapping a group does nothing.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    summarize_list_view.expandGroup(i);
                }
            }
        }
        // The footer-count check keeps a reload from adding the footer a second time.
        if (summarize_list_view.getFooterViewsCount() == 0) summarize_list_view.addFooterView(footerView);
    }

    @Override
    public void onEngineListChanged(List<SummarizeCarList.CarEngineSelectorListBean> carEngineList) {
        // A non-null list replaces the stored one and reveals the compare button; the badge is
        // refreshed only when there is a count to show.
        if (carEngineList != null) {
            this.carEngineList = carEngineList;
            rlCompare.setVisibility(View.VISIBLE);
            if (compareCount > 0)
                updateBadgeView();
        }

        if (adapter == null) {
            if (carEngineList != null) {
                adapter = new CarSummarizeAdapter(getActivity(), carEngineList);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    summarize_list_view.expandGroup(i);
                }
            }
        } else {
            if (carEngineList != null) {
                adapter.setCarEngineList(carEngineList);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    summarize_list_view.expandGroup(i);
                }
            }
        }
    }

    @Override
    public void onBuyCarClick(int carId) {
        BuyCarByLoanActivity.start(getActivity(), carId, sourceId, "carIndexList");
    }

    @Override
    public void onCompareClick(int carId, SummarizeCarList.CategoryCollectionListBean collectionListBean, int groupPosition, TextView animView) {
        // At 30 or more stored cars, the toast is shown and nothing is inserted.
        if (compareCount < 30) {
            // The tapped car is looked up by id within its group, and the loop stops at the first
            // match.
            List<SummarizeCarList.CategoryCollectionListBean> categoryCollectionListBean = carEngineList.get(groupPosition).getCategoryCollectionList();
            for (int i = 0; i < categoryCollectionListBean.size(); i++) {
                if (carId == categoryCollectionListBean.get(i).getId()) {
                    boolean isSave = CompareCarTypeDBUtils.getInstance(getContext()).insertData(carId, serialId,
                            collectionListBean.getGearBox(), collectionListBean.getSpell(),
                            collectionListBean.getPrice(), collectionListBean.getGuidancePrice(),
                            collectionListBean.getName(), serialName);
                    // The count rises only when insertData reports success, so a rejected insert
                    // changes neither the count nor the badge.
                    if (isSave) {
                        compareCount++;
                    }
                    if (adapter != null && isSave) {
                        // The adapter gets the list again so the row can redraw, and the animation
                        // starts from the tapped view.
                        adapter.setCarEngineList(carEngineList);
                        animateBadgeToCompare(animView);
                    }
                    break;
                }
            }


        } else {
            ToastUtils.show(getActivity(), ADD_30_CARS_AT_MOST);
        }

    }

    @Override
    public void onDetailClick(int carId, String carName, String currentCityId) {
        // Without a manufacturer or national price, a toast is shown instead of the detail page.
        if (hasPrice) {
            CarStyleDetailActivity.start(getActivity(), carId, carName, currentCityId, serialId, downPayment, monthlyPay, sourceId, serialName);
        } else {
            ToastUtils.show(getActivity(), YXQuotePriceApp.getInstance().getString(R.string.no_car_tip));
        }

    }

    @Override
    public void onAskPriceClick(View view) {
        EnquiryMultiDealerActivity.start(getActivity(), carId, "carIndexAll");
    }

    @Override
    public void showConfig(ConfigInfo configInfo) {
        if (configInfo != null) {
            // The config values are copied into the app-wide H5 config; its session id field
            // receives the domain, which hasComputeUrl later checks.
            OrderForm h5ConfigInfo = YXQuotePriceApp.getInstance().getH5ConfigInfo();
            domain = configInfo.getDomain();
            h5ConfigInfo.setSessionId(configInfo.getDomain());
            h5ConfigInfo.setMobile(configInfo.getHelpLoan());
            h5ConfigInfo.setName(configInfo.getSummaryHelpLoan());
            h5ConfigInfo.setAddress(configInfo.getLoanCalc());//计算器
            h5ConfigInfo.setBankCard(configInfo.getErshouche());
            h5ConfigInfo.setIdCard(configInfo.getOrderList());

            // A blank domain falls back to a fixed default before it goes into the cookie header.
            if (StringUtils.isEmpty(domain)) {
                domain = ".site.example";
            }
            // "Domain=" is appended only if absent, so repeated config loads do not add it twice.
            if (AppInfoCookie.cookieHeader.indexOf("Domain=") == -1) {
                AppInfoCookie.cookieHeader
                        .append("Domain=")
                        .append(domain);
            }

        }

        // After a config load, the calculator opens for selectedCarId, building the same URL as
        // onComputePriceClick.
        if (!CommonUtils.isBlankString(YXQuotePriceApp.getInstance().getH5ConfigInfo().getAddress())) {
            int localCityId = CityRepository.getInstance().getMyCityId();
            if (localCityId == 0) {
                localCityId = 201;
            }
            // %26 is the URL-encoded "&". For example, address "X", city 5 and car 7 give
            // "X%26cityId=5%26carId=7".
            String data = YXQuotePriceApp.getInstance().getH5ConfigInfo().getAddress() + "%26cityId=" + localCityId + "%26carId=" + selectedCarId;
            WebViewActivity.start(getActivity(), getActivity().getString(R.string.compute_car), data);
        }
    }

    @Override
    public void showCarInfo(SummarizeCarInfo result) {
        this.downPayment = result.getDownPayment();
        this.monthlyPay = result.getMonthlyPay();
        carId = result.getCarId();

        // hasPrice is false only when both the manufacturer price and the national price are
        // blank.
        if (CommonUtils.isBlankString(result.getManufacturerPrice()) &&
                CommonUtils.isBlankString(result.getNationalPrice())) {
            hasPrice = false;
        } else {
            hasPrice = true;
        }
        headerView.bindCarInfo(result);
        headerView.setVisibility(View.VISIBLE);

        if (!CommonUtils.isBlankString(result.getCarSerialShowName())) {
            // The cast requires this fragment to be hosted by SummarizeActivity; the title and
            // collected state are updated only when a series name is present.
            SummarizeActivity activity = (SummarizeActivity) getActivity();
            activity.getTitleView().setTitle(result.getCarSerialShowName());
            this.serialName = result.getCarSerialShowName();
            activity.setCollected(result.isFav());   // 更新收藏状态
        }

        if (result != null) {
            // Each successful info load records the series in the browsing history table.
            BrowsingHistoryDBUtils.getInstance(getActivity()).insertData(serialId, result.getCarSerialShowName(),
                    result.getNationalPrice(), result.getCarSerialImgUrl());
        }
    }

    /**
     * 点击计算器后
     *
     * @param carId
     */
    @Override
    public void onComputePriceClick(int carId) {
        this.selectedCarId = carId;
        // Without a stored session id the config is fetched first, and showConfig then opens the
        // page using the selectedCarId saved above.
        if (!hasComputeUrl()) {
            requestComputeUrl();
        } else {
            if (!CommonUtils.isBlankString(YXQuotePriceApp.getInstance().getH5ConfigInfo().getAddress())) {

                // 当前城市为0时，默认给201
                int localCityId = CityRepository.getInstance().getMyCityId();
                if (localCityId == 0) {
                    localCityId = 201;
                }
                // A city id of 0 is replaced by 201 before the query is built, the same as in
                // showConfig.
                String data = YXQuotePriceApp.getInstance().getH5ConfigInfo().getAddress() + "%26cityId=" + localCityId + "%26carId=" + carId;
                WebViewActivity.start(getActivity(), getActivity().getString(R.string.compute_car), data);
            }
        }
    }

    /**
     * 点击贷款买车
     *
     * @param view
     */
    @Override
    public void onLoanClick(View view) {
        BuyCarByLoanActivity.start(getActivity(), carId, sourceId, "carIndexAll");
    }

    /**
     * Fragment绑定滚动条
     */
    public void bindScrollListener() {
        if (summarize_list_view != null) {
            summarize_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The header shows or hides its fixed condition strip from the first visible
                    // list position.
                    headerView.setFixedConditonViewVisiableState(firstVisibleItem);
                }
            });
        }
    }

    @Override
    public void onAskPriceClick(int carId) {
        EnquiryMultiDealerActivity.start(getActivity(), carId, "carIndexList");
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null while the fragment is detached.
        return getActivity();
    }

    /**
     * 是否已有H5配置
     *
     * @return Boolean true/false
     */
    public boolean hasComputeUrl() {
        // True once showConfig has stored a non-empty domain as the session id.
        return !StringUtils.isEmpty(YXQuotePriceApp.getInstance().getH5ConfigInfo().getSessionId());
    }

    /**
     * 加载计算器url
     */
    public void requestComputeUrl() {
        // One presenter is reused across calls; it is attached on each request and cancelled in
        // onDestroyView.
        if (priceCalcPresenter == null) {
            priceCalcPresenter = new ConfigPresenter();
        }
        priceCalcPresenter.attachView(this);
        priceCalcPresenter.loadConfig();
    }
}
