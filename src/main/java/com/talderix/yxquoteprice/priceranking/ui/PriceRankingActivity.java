/*
 * A screen that lists dealer price reductions page by page. The list can be sorted by order type
 * and filtered by car series and by city. initView sets up the toolbar, the refresh layout with
 * load-more only, the no-data view, the adapter and the sort popup. initData attaches the
 * presenter and asks for page 1. The presenter answers through showDealers, which adds each page
 * to dealerList and hands the whole list to the adapter. Choosing a city, a series or a sort order
 * resets to page 1, clears the list and asks again. Item taps open the summary, enquiry or
 * loan-purchase pages, or a call dialog that first needs the CALL_PHONE permission.
 */
package com.talderix.yxquoteprice.priceranking.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.choosecar.ui.ChooseCarBrandActivity;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.ui.CityActivity;
import com.talderix.yxquoteprice.enquiry.ui.EnquiryMultiDealerActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.priceranking.contract.PriceRankingContract;
import com.talderix.yxquoteprice.priceranking.presenter.PriceRankingPresenter;
import com.talderix.yxquoteprice.summarize.data.DealerInfo;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;
import com.talderix.yxquoteprice.view.ExpendTabItemView;
import com.talderix.yxquoteprice.view.popup.PopupListeners;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 降价排行页
 */

public class PriceRankingActivity extends BaseAppCompatActivity implements
                                                                PriceRankingContract.PriceRankingView,
                                                                DealerListAdapter.ItemClickListener,
                                                                OrderTypePopup.PopupActionListener {

    @BindColor(R.color.color_background_394043)
    int CITY_COLOR;

    @BindString(R.string.discount_most)
    String DISCOUNT_MOST_STRING;

    @BindString(R.string.most_expensive)
    String MOST_EXPENSIVE_STRING;

    @BindString(R.string.cheapest)
    String CHEAPEST_STRING;
    @BindString(R.string.price_reduction_ranking)
    String PRICE_RANKING_STRING;
    @BindString(R.string.no_car_type)
    String NO_CAR_STRING;
    @BindString(R.string.no_price_reduction_car)
    String NO_PRICE_REDUCTION_CAR;


    @BindString(R.string.call_consult) String callConsultStr;

    @BindString(R.string.call) String callStr;

    @BindString(R.string.cancel) String cancelStr;

    @BindString(R.string.official_customer_service_phone) String officialCustomerPhone;

    @Bind(R.id.title_view)
    LinearLayout           mTitleView;
    @Bind(R.id.filter_view)
    RelativeLayout         mFilterView;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.arrow)
    ImageView              mArrow;
    @Bind(R.id.tab_view_car_filter)
    ExpendTabItemView      mFilterTab;
    @Bind(R.id.right_text)
    TextView mCity;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView           mRecyclerView;
    @Bind(R.id.page_no_data_stub)
    ViewStub               viewStubNoData;

    @Bind(R.id.tab_view_order_type)
    ExpendTabItemView      mOrderTab;


    /**
     * Starts false on each new instance; it only becomes true once the permission is found
     * granted, and it is not saved.
     */
    private boolean hasCallPermission;

    /**
     * The phone of the last tapped item, kept so the call dialog can be shown again after the
     * permission result comes back.
     */
    private String customerPhone;

    private PriceRankingPresenter presenter;

    /**
     * 0 until a series is picked in onActivityResult; load-more only requests more while it is
     * above 0.
     */
    private int             serialId;
    /**
     * Sort order 1, 2 or 3, matching the three labels set in onOrderTypeChanged.
     */
    private int orderType = 1;
    private DealerListAdapter adapter;

    private int pageSize  = 20;
    /**
     * Paging is 1-based; page 1 is the only page whose empty result shows the no-data view.
     */
    private int pageIndex = 1;
    /**
     * Holds every page received so far; the adapter always gets this whole list, not just the new
     * page.
     */
    private List<DealerInfo> dealerList  = new ArrayList<>();
    /**
     * Set once a later page comes back empty; after that, load-more gestures only stop the
     * spinner.
     */
    private boolean           noMoreData = false;
    private String            serialName;
    private String            brandName;

    private View noDataView;
    private OrderTypePopup orderPopup;

    /**
     * Starts the screen with no extras, so it opens unfiltered with serialId 0 and the default
     * order.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PriceRankingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_ranking;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // An existing presenter is reused, but it is attached again each time before the first
        // request.
        if (presenter == null) {
            presenter = new PriceRankingPresenter();
        }
        presenter.attachView(this);
        // The first request always uses page 1 and the current serialId, which is 0 unless a
        // series was already set.
        presenter.loadPriceRankingList(serialId, pageIndex, pageSize, orderType);
    }

    private void initTitle() {
        mTitle.setText(PRICE_RANKING_STRING);
        mArrow.setVisibility(View.VISIBLE);
        mCity.setText(CityRepository.getInstance().getMyCity().getCityName());
        mCity.setTextColor(CITY_COLOR);
        mCity.setTextSize(14);
        mCity.setEllipsize(TextUtils.TruncateAt.END);
        // Long city names are cut at 8 ems with an ellipsis at the end, so they do not push other
        // toolbar items aside.
        mCity.setMaxEms(8);
    }

    @Override
    public void showNoData() {
        // This guard matters because noDataView only exists after initView inflates the stub.
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }
    @Override protected void initView() {
        initTitle();

        //初始化下拉刷新布局
        BezierLayout bezierLayout = new BezierLayout(getContext());
        mRefreshLayout.setHeaderView(bezierLayout);
        mRefreshLayout.setEnableOverScroll(true);
        mRefreshLayout.setEnableLoadmore(true);
        // Pull-down refresh is turned off, so the only gesture that loads data is load-more at the
        // bottom.
        mRefreshLayout.setEnableRefresh(false);

        //初始化暂无数据
        noDataView = viewStubNoData.inflate();

        TextView textView = (TextView) noDataView.findViewById(R.id.tv_no_data_hint);
        textView.setText(NO_PRICE_REDUCTION_CAR);
        // It stays hidden until a first page comes back empty.
        noDataView.setVisibility(View.GONE);

        LoadingView loadingView = new LoadingView(getContext());
        mRefreshLayout.setBottomView(loadingView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        if (orderPopup == null) {
            orderPopup = new OrderTypePopup(this);
        }
        orderPopup.setPopupActionListener(this);
        adapter = new DealerListAdapter();
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageIndex advances only when a request is made.
                if (!noMoreData) {
                    // With no series chosen (serialId 0), load-more only stops the spinner; for
                    // example, after page 1 loads unfiltered, scrolling down asks for nothing
                    // more.
                    if (presenter != null && serialId > 0) {
                        // The page number goes up before the request, so the presenter is asked
                        // for the next page; for example, 1 becomes 2.
                        pageIndex++;
                        presenter.loadPriceRankingList(serialId, pageIndex, pageSize, orderType);
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                } else {
                    mRefreshLayout.finishLoadmore();
                }
            }
        });

        adapter.setItemClickListener(this);
        // When the popup closes by any path, the order tab's expanded state is reset.
        orderPopup.setDismissListener(new PopupListeners.PopupDismissListener() {
            @Override public void onDismiss() {
                mOrderTab.setState(false);
            }
        });

    }

    @Override
    public void openSummary(int id) {
        StatisticsUtils.onEvent(this, "jiangjiapaihang_list_click");
        // An id of 0 is ignored; otherwise the summary opens with the fixed "1299" and the source
        // tag "priceRank".
        if (id != 0) {
            SummarizeActivity.start(this, id, String.valueOf(1299), "priceRank");
        }
    }

    @Override
    public void onEnquiry(DealerInfo info) {
        StatisticsUtils.onEvent(this, "jiangjiapaihang_xundijia_click");
        // The car id arrives as a string; an empty one skips the enquiry, and a non-numeric one
        // makes Integer.parseInt throw.
        if (!StringUtils.isEmpty(info.getNewCarId())) {
            EnquiryMultiDealerActivity.start(this, Integer.parseInt(info.getNewCarId()), "price");
        }
    }

    @Override
    public void onCustomerPhoneClick(final String customerPhone) {
        StatisticsUtils.onEvent(this, "jiangjiapaihang_400_click");
        this.customerPhone = customerPhone;
        // Without the flag, requestCallPermission either asks for the permission or, if it is
        // already granted, sets the flag and calls this method again, which then shows the dialog.
        if (!hasCallPermission) {

            requestCallPermission();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // An empty phone shows the official customer-service number in the dialog.
            if (StringUtils.isEmpty(customerPhone)) {
                builder.setMessage(officialCustomerPhone);
            } else {
                // Dashes are removed only from the displayed text; the dial intent below uses the
                // phone exactly as it was passed in.
                String string = customerPhone.replaceAll("-", "");

                builder.setMessage(string);
            }
            builder.setTitle(callConsultStr);
            builder.setPositiveButton(callStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent;
                    if (StringUtils.isEmpty(customerPhone)) {
                        // With no item phone, a fixed number in the URI is dialled directly.
                        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-000-000"));
                    } else {
                        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customerPhone));
                    }

                    // ACTION_CALL places the call without a confirm screen, which is why
                    // CALL_PHONE has to be granted before this dialog appears.
                    startActivity(intent);
                }
            });
            builder.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }


    @Override public void showDealers(List<DealerInfo> list) {
        // A null or empty list ends paging; a non-empty one is appended.
        if (list == null || list.size() == 0) { //没有数据了
            // An empty first page shows the no-data view and clears the adapter; it does not call
            // finishLoadmore.
            if (pageIndex == 1) { //第一页 无数据
                showNoData();
                if (adapter != null) {
                    adapter.setData((List<DealerInfo>) null);
                }
            } else {
                // For example, pages 1 and 2 add 20 and 5 items (25 in the list), and an empty
                // page 3 sets this flag, so later load-more gestures request nothing.
                noMoreData = true;
                mRefreshLayout.finishLoadmore();
            }
        } else {
            // Hides the no-data view in case an earlier empty first page showed it.
            noDataView.setVisibility(View.GONE);
            dealerList.addAll(list);
            if (adapter != null) {
                adapter.setData(dealerList);
            }
            mRefreshLayout.finishLoadmore();
        }
    }

    /**
     * Resets paging, empties the list and reloads before the tab label changes; the label changes
     * only for types 1 to 3.
     */
    @Override public void onOrderTypeChanged(int orderType) {
        this.orderType = orderType;
        pageIndex = 1;
        noMoreData = false;
        if (!dealerList.isEmpty()) {
            dealerList.clear();
        }
        presenter.loadPriceRankingList(serialId, pageIndex, pageSize, this.orderType);
        // 1 is discount-most, 2 is cheapest and 3 is most-expensive; any other value leaves the
        // current label in place.
        switch (orderType) {
            case 1:
                mOrderTab.setText(DISCOUNT_MOST_STRING);
                break;
            case 2:
                mOrderTab.setText(CHEAPEST_STRING);
                break;
            case 3:
                mOrderTab.setText(MOST_EXPENSIVE_STRING);
                break;
        }
    }

    @Override
    public void onBuyByLoan(DealerInfo info) {
        StatisticsUtils.onEvent(this, "jiangjiapaihang_daikuanmaiche_click");
        // Same rule as onEnquiry: an empty car id skips this, and a non-numeric one makes parseInt
        // throw.
        if (!StringUtils.isEmpty(info.getNewCarId())) {
            BuyCarByLoanActivity.start(this, Integer.parseInt(info.getNewCarId()),
                                   String.valueOf(1299),"priceRank");
        }
    }

    @Override protected void onDestroy() {
        if (presenter != null) {
            // Pending presenter requests are cancelled before the activity is torn down, so late
            // results do not reach its views.
            presenter.cancel();
        }
        if (!dealerList.isEmpty()) {
            dealerList.clear();
        }
        // The popup is dismissed if it is showing.
        if (orderPopup !=null && orderPopup.isShowing()) {
            orderPopup.dismiss();
        }
        super.onDestroy();
    }

    private void requestCallPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            // Request code 70 has to match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE },
                                              70);

        } else {
            hasCallPermission = true;
            onCustomerPhoneClick(customerPhone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        switch (requestCode) {
            case 70:
                // An empty result array, or a denial, leaves the flag false and shows no dialog;
                // the next phone tap asks again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    hasCallPermission = true;
                    onCustomerPhoneClick(customerPhone);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        // The activity serves as its own Context for the view contract and for the views built in
        // initView.
        return this;
    }

    @Override protected void onResume() {
        super.onResume();
        // The page-view event is logged on every resume, including returns from pages opened here.
        StatisticsUtils.onEvent(this,"jiangjiapaihang_PV");
    }

    @OnClick(R.id.left_layout)
    void back() {
        finish();
    }

    /**
     * 城市列表
     */
    @OnClick(R.id.right_layout)
    void chooseCity() {
        Intent intent = new Intent(this, CityActivity.class);
        // Request code 161 is handled in onActivityResult, which reloads from page 1 with the new
        // city.
        startActivityForResult(intent, 161);
    }

    /**
     * 车系选择
     */
    @OnClick(R.id.tab_view_car_filter)
    void filterCar() {
        // The tab stays expanded while the chooser is open; onActivityResult collapses it whatever
        // the result.
        mFilterTab.setState(true);
        ChooseCarBrandActivity.start(this, "PriceRank", 1);
    }

    /**
     * 排序方式
     */
    @OnClick(R.id.tab_view_order_type)
    void order() {
        // Stops the popup from opening twice or on a finishing activity; it opens anchored to
        // mFilterView.
        if (!isFinishing() && !orderPopup.isShowing()) {
            orderPopup.show(mFilterView);
            mOrderTab.setState(true);
        }
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //恢复筛选车系 状态
        mFilterTab.setState(false);
        // A cancelled or failed result only collapses the filter tab and keeps the current list.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 161:
                    pageIndex = 1;
                    noMoreData = false;
                    if (!dealerList.isEmpty()) {
                        dealerList.clear();
                    }
                    // Only the displayed city text is passed on here; the request itself gets the
                    // same serialId, page, size and order as before.
                    mCity.setText(CityRepository.getInstance().getMyCity().getCityName());
                    presenter.loadPriceRankingList(serialId, pageIndex, pageSize, orderType);
                    break;
                case 1000:
                    if (data != null) {
                        if (!dealerList.isEmpty()) {
                            dealerList.clear();
                        }
                        pageIndex = 1;
                        noMoreData = false;
                        // A missing extra gives serialId 0, which loads unfiltered and turns off
                        // load-more.
                        serialId = data.getIntExtra("price_rank_serial_id_key", 0);
                        serialName = data.getStringExtra("price_rank_serial_name_key");
                        brandName = data.getStringExtra("price_rank_brand_name_key");
                        if (!StringUtils.isEmpty(serialName) && !StringUtils.isEmpty(brandName)) {
                            // The brand is removed from the series name so it is not shown twice;
                            // for example, brand "BrandA" and series "BrandA Q5" give "BrandA Q5",
                            // not "BrandABrandA Q5".
                            mFilterTab.setText(brandName + serialName.replace(brandName, ""));
                        }
                        // The reload happens even when the series name or brand is empty; in that
                        // case the tab text stays as it was.
                        presenter.loadPriceRankingList(serialId, pageIndex, pageSize, orderType);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
