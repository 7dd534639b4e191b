/*
 * Shows a list of vendors for an enquiry record. startEnquiry opens the screen and puts the loan
 * user id in the intent, and onCreateBundle reads it back. initView sets up the title bar and an
 * empty adapter. initData creates a VendorListPresenter, attaches this screen to it and asks it to
 * load. Results arrive in showVendorList. A successful return from the single-dealer screen, or an
 * error reload, asks the presenter to load again. onDestroy cancels the presenter and drops it,
 * which turns those later reload requests into no-ops.
 */
package com.talderix.yxquoteprice.enquiry.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.enquiry.contract.VendorListContract;
import com.talderix.yxquoteprice.enquiry.presenter.VendorListPresenter;
import com.talderix.yxquoteprice.enquiry.data.VendorBean;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.view.TitleView;

import java.util.List;

/**
 * Lists the enquiry records as vendors loaded by VendorListPresenter. A null or empty result shows
 * rl_empty_view instead of rows.
 */
public class EnquiryActivity extends BaseAppCompatActivity implements VendorListContract.VendorListViewListener{


    /**
     * Created in initData and set to null in onDestroy; every reload path checks it for null
     * first.
     */
    VendorListPresenter presenter;
    private String loanUserId;
     /**
      * initView already creates this with no data, so after initView has run, showVendorList
      * updates it instead of replacing it.
      */
     VendorListAdapter adapter;
    List<VendorBean> vendors;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.title_view)
    TitleView mTitleView;

    @Bind(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;

    /***
     * 跳转到询价记录页面
     * @param activity
     * @param loanUserId
     */
    public static void startEnquiry(Activity activity, String  loanUserId) {
        Intent intent = new Intent(activity,EnquiryActivity.class);
        // The key "loanuserid" must match the one onCreateBundle reads.
        intent.putExtra("loanuserid",loanUserId);
        activity.startActivity(intent);
    }

    @Override
    public void showVendorList(List<VendorBean> vendorBeans) {

        // Only a non-empty list replaces the rows. A null or empty result just makes rl_empty_view
        // visible and leaves any rows already shown in place.
        if(vendorBeans!=null && vendorBeans.size()>0) {
            vendors = vendorBeans;
            if(adapter==null){
                adapter = new VendorListAdapter(this,vendorBeans);
                recyclerView.setAdapter(adapter);
            }
            else {

                adapter.setVendors(vendorBeans);
            }
        }else{

            rl_empty_view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enquiry;
    }

    @Override
    protected void initData() {

        presenter = new VendorListPresenter();
        presenter.attachView(this);
        presenter.loadVendorList();
    }

    @Override
    protected void initView() {
        //title
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(getString(R.string.enquiry_record));
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);

        adapter = new VendorListAdapter(this,null);
        adapter.setQueryPriceListener(new VendorListAdapter.QueryPriceListener() {
            @Override
            public void onQueryPrice(int position, int vendorId, String carId) {

                // Only a carId equal to "0" opens EnquirySingleDealerActivity for the tapped
                // position and vendor; any other carId does nothing. The blank check cannot fail
                // once the value equals "0".
                if(!CommonUtils.isBlankString(carId) && "0".equals(carId)){

                    EnquirySingleDealerActivity.startForResult(EnquiryActivity.this,position,vendorId,null);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so RESULT_OK from any screen started for a result reloads
        // the whole list.
        if(resultCode==RESULT_OK){

            if(presenter!=null)
            presenter.loadVendorList();
        }
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // A missing key yields "" rather than null, in both branches. If neither the saved
            // state nor the extras supply a bundle, loanUserId stays null.
            loanUserId = savedInstanceState.getString("loanuserid","");
        }else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                loanUserId = bundle.getString("loanuserid","");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and then clearing the field makes later onActivityResult or onErrorReload
        // calls skip loading.
        if(presenter!=null){
            presenter.cancel();
            presenter = null;
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The click is reported to HookUtil before the screen is finished.
            HookUtil.hookOnClick("onClick", view);
            EnquiryActivity.this.finish();
        }
    }

    @Override
    protected void onErrorReload() {
        if(presenter!=null)
            presenter.loadVendorList();
    }


}
