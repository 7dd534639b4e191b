/*
 * Lists price-reduced dealer offers for one car series, loaded 30 per page by DealerInfoPresenter
 * and appended as the user pulls up to load more; pull-to-refresh is off. Arguments or saved state
 * supply the series id, a source id and whether calls are allowed. initData asks for page 1, and
 * showDealers merges each page into the shared dealers list that is handed to DealerInfoAdapter.
 * The adapter reports row taps back through OnDealerActionListener: a phone tap opens a call
 * dialog, while enquiry and loan taps log events and open the matching screen for the dealer's
 * car.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.enquiry.ui.EnquiryMultiDealerActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseFragment;
import com.talderix.yxquoteprice.summarize.contract.DealerListContract;
import com.talderix.yxquoteprice.summarize.data.DealerInfo;
import com.talderix.yxquoteprice.summarize.presenter.DealerInfoPresenter;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

public class PriceReductionFragment extends BaseFragment implements DealerListContract.DealerListView,
        DealerInfoAdapter.OnDealerActionListener {

    @Bind(R.id.price_reduction_list_view)
    ListView mLoadListview;
    @Bind(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @Bind(R.id.page_no_data_stub)
    ViewStub viewStubNoData;

    private DealerInfoAdapter adapter;
    private int serialId;
    private String sourceId;
    /**
     * One-based page last requested. onLoadMore bumps it before asking, and showDealers uses the
     * value 1 to tell an empty first load from the end of the list.
     */
    private int pageIndex = 1;
    /**
     * Set once a later page comes back empty; after that, load-more only closes the footer.
     */
    private boolean noMoreData = false;
    /**
     * Read from the "permissionsBool" argument; when false, the call dialog is replaced by an
     * error dialog.
     */
    private boolean hasPermission;

    private DealerInfoPresenter presenter;

    /**
     * Every page received so far, in arrival order; the whole list is handed to the adapter after
     * each page.
     */
    private List<DealerInfo> dealers = new ArrayList<>();
    @BindString(R.string.no_price_reduction_car)
    String NO_PRICE_REDUCTION_CAR;
    @BindString(R.string.official_customer_service_phone)
    String officialCustomerPhone;
    @BindString(R.string.call)
    String callStr;
    @BindString(R.string.call_consult)
    String callConsultStr;
    @BindString(R.string.cancel)
    String cancelStr;

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_price_reduction;
    }

    /**
     * Loads page 1 with 30 rows. A missing series id leaves serialId at 0, and then nothing is
     * requested.
     */
    @Override
    protected void initData() {
        presenter = new DealerInfoPresenter();
        presenter.attachView(this);

        if (null != presenter && serialId > 0) {
            presenter.loadDealerInfo(serialId, pageIndex, 30);
        }
    }

    /**
     * Only load-more is enabled. The Bezier header is set but refresh is switched off, and
     * LoadingView is the footer shown while a page loads.
     */
    @Override
    protected void initView() {
        BezierLayout headerView = new BezierLayout(getContext());
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setEnableOverScroll(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(false);
        LoadingView loadingView = new LoadingView(getContext());
        mRefreshLayout.setBottomView(loadingView);

        adapter = new DealerInfoAdapter(getActivity());
        mLoadListview.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageIndex++;
                if (!noMoreData) {
                    if (null != presenter && serialId > 0) {
                        presenter.loadDealerInfo(serialId, pageIndex, 30);
                    }
                } else {
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Saved state takes precedence; otherwise getArguments() must be non-null. The keys match
     * those written in onSaveInstanceState, including the capitalised "SerialId".
     */
    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            serialId = savedInstanceState.getInt("SerialId", 0);
            sourceId = savedInstanceState.getString("sourceId");
            hasPermission = savedInstanceState.getBoolean("permissionsBool");
        } else {
            serialId = getArguments().getInt("SerialId", 0);
            sourceId = getArguments().getString("sourceId");
            hasPermission = getArguments().getBoolean("permissionsBool");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SerialId", serialId);
        outState.putString("sourceId", sourceId);
        outState.putBoolean("permissionsBool", hasPermission);
    }

    /**
     * Cancels and drops the presenter, so later load-more pulls send nothing, and empties dealers.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != presenter) {
            presenter.cancel();
            presenter = null;
        }
        if (!dealers.isEmpty()) {
            dealers.clear();
        }
    }

    /**
     * One button, which only dismisses the dialog.
     */
    public void showPhoneErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.hint_tel_err));
        builder.setTitle(getString(R.string.hint_title));
        builder.setPositiveButton(getString(R.string.hint_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /******************************
     * MVPview回调
     ****************************/
    @Override
    public void showProgress() {
        // Ends the load-more footer animation instead of showing a spinner; hideProgress has
        // nothing to undo.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void hideProgress() {
    }

    /**
     * An empty page 1 inflates the no-data stub and sets its hint; a ViewStub inflates only once,
     * since its layout replaces it. An empty later page marks the end. A non-empty page is
     * appended, and the listener and the full list are passed to the adapter again.
     */
    @Override
    public void showDealers(List<DealerInfo> dealerInfos) {
        if (null != dealerInfos && dealerInfos.size() == 0) {
            if (pageIndex == 1) { // 第一次没有数据显示提示信息
                View noDataView = viewStubNoData.inflate();
                TextView tvNoDataHint = (TextView) noDataView.findViewById(R.id.tv_no_data_hint);
                tvNoDataHint.setText(NO_PRICE_REDUCTION_CAR);
            } else { // 不是第一次没有数据显示底部
                noMoreData = true;
                mRefreshLayout.finishLoadmore();
            }
        } else {
            dealers.addAll(dealerInfos);

            if (null != adapter) {
                adapter.setListener(this);
                adapter.setDealers(dealers);
            }
            mRefreshLayout.finishLoadmore();
        }
    }


    /**
     * Ends the load-more footer so it does not keep spinning when nothing arrives.
     */
    @Override
    public void showEmptyView() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
        }
    }

    /******************************
     * 对每一项子listView的子View事件监听监听
     *****************************/
    @Override
    public void onPhoneClick(final DealerInfo dealer) {
        // The dialog shows the dealer's sales number with hyphens removed, so "12-34" is shown as
        // "1234", or the official service number string when the dealer has none. The call button
        // dials the number as stored. ACTION_CALL places the call directly and needs the
        // CALL_PHONE permission; hasPermission, passed in by the caller, decides whether the
        // dialog is offered at all.
        StatisticsUtils.onEvent(getContext(), "price_reduction_item_phone_click");
        if (!hasPermission) {
            showPhoneErrorDialog();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            if (StringUtils.isEmpty(dealer.getVciSaleTel())) {
                builder.setMessage(officialCustomerPhone);
            } else {
                builder.setMessage(dealer.getVciSaleTel().replaceAll("-", ""));
            }
            builder.setTitle(callConsultStr);
            builder.setPositiveButton(callStr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent;
                            if (StringUtils.isEmpty(dealer.getVciSaleTel())) {
                                // Fixed dial target used when the dealer has no sales number.
                                intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000-000-000"));
                            } else {
                                intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + dealer.getVciSaleTel()));
                            }
                            startActivity(intent);
                        }
                    });
            builder.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Both events are logged even when the dealer has no new-car id; in that case nothing opens.
     * newCarId must be a decimal integer string, or parseInt throws NumberFormatException.
     */
    @Override
    public void onEnquiryClick(DealerInfo dealer) {
        StatisticsUtils.onEventWithFrom(getActivity(), "Click_askPriceSubmit", "price");
        StatisticsUtils.onEvent(getContext(), "price_reduction_item_enquiry_price_click");
        if (!StringUtils.isEmpty(dealer.getNewCarId())) {
            int carid = Integer.parseInt(dealer.getNewCarId());
            EnquiryMultiDealerActivity.start(getActivity(), carid, "price");
        }
    }

    /**
     * Same pattern as the enquiry tap, but it opens the loan screen with this fragment's sourceId
     * and the "discount" origin.
     */
    @Override
    public void onLoanClick(DealerInfo dealer) {
        StatisticsUtils.onEventWithFrom(getActivity(), "Click_loanSubmit", "discount");
        StatisticsUtils.onEvent(getContext(), "price_reduction_item_buy_car_click");
        if (!StringUtils.isEmpty(dealer.getNewCarId())) {
            int carid = Integer.parseInt(dealer.getNewCarId());
            BuyCarByLoanActivity.start(getActivity(), carid, sourceId, "discount");
        }
    }
}
