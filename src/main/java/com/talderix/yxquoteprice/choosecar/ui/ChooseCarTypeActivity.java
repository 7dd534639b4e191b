/*
 * Lists a brand's car series in an expandable list under a header with the brand logo and name,
 * and acts on a tapped car according to the sourceType in the intent. Callers start it through one
 * of three static launchers that put the brand id, name, source type and optional extras into the
 * intent, and onCreateBundle reads them back. initData asks a CarConfigPresenter for the brand's
 * series. The presenter's showBrandSerials callback then adds the header and installs a
 * CarTypeExpandableAdapter. A tapped car either opens a detail page or is returned to the caller
 * as an activity result.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.choosecar.contract.BrandSerialContract;
import com.talderix.yxquoteprice.choosecar.model.BrandSerials;
import com.talderix.yxquoteprice.choosecar.presenter.CarConfigPresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.summarize.ui.SummarizeActivity;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.SlidingLayer;
import com.talderix.yxquoteprice.view.TitleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.List;

/**
 * 车型选择页面
 *
 */
public class ChooseCarTypeActivity extends BaseAppCompatActivity implements BrandSerialContract.View2{

    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefreshLayout;
    @Bind(R.id.cartype_expendlistview_id)
    ExpandableListView mCarTypeExpendListView;
    @Bind(R.id.prolist_slidinglayer_id)
    SlidingLayer mProListLayer;

    @Bind(R.id.prolist_expendlist_id)
    ExpandableListView mCarLoanProListExpendListView = null;

    private CarConfigPresenter presenter = null;
    private View emptyView = null;
    private String brandId;
    private String brandName;
    private boolean actionSliding = false;
    //sourceType：0-跳转综述页，1-返回所选车系，2-跳转车型参数页
    private int sourceType = 0;

    /**
     * Last tapped group and child positions, written on every child click.
     */
    private int groupPosition = 0;
    private int childPosition = 0;

    /**
     * Source id and origin label, passed unchanged to SummarizeActivity when sourceType is 0.
     */
    private String sourceId;
    private String fromSource;

    //设置头部
    private void setupTitle() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(getString(R.string.choose_car_type_title));
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick",v);
                finish();
            }
        });
        mTitleView.setLeftImageResource(R.mipmap.back);
    }

    /**
     * Always starts the screen for a result with request code 4, so context must be an Activity or
     * the cast fails.
     */
    public static void startForResult(Context context, String brandId, String brandName, int sourceType){
        Intent intent = new Intent(context, ChooseCarTypeActivity.class);
        intent.putExtra("BrandsId",brandId);
        intent.putExtra("BrandsName",brandName);
        intent.putExtra("car_source_type_key",sourceType);
        ((Activity)context).startActivityForResult(intent,4);
    }

    /**
     * With actionSliding set, the screen starts for a result with request code 2, and only when
     * context is an Activity. Otherwise it starts through a plain startActivity, and no result
     * comes back.
     */
    public static void startWithSliding(Context context, String brandId, String brandName, boolean actionSliding, int sourceType){
        Intent intent = new Intent(context, ChooseCarTypeActivity.class);
        intent.putExtra("BrandsId",brandId);
        intent.putExtra("BrandsName",brandName);
        intent.putExtra("actionSliding",actionSliding);
        intent.putExtra("car_source_type_key", sourceType);
        if(actionSliding){
            if(context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, 2);
            }
        }else{
            context.startActivity(intent);
        }
    }

    /**
     * Same launch rules as startWithSliding, plus the source id and origin label that a sourceType
     * of 0 forwards to the summary page.
     */
    public static void startWithSource(Context context, String brandId, String brandName, boolean actionSliding, int sourceType, String sourceId, String fromSource){
        Intent intent = new Intent(context, ChooseCarTypeActivity.class);
        intent.putExtra("BrandsId",brandId);
        intent.putExtra("BrandsName",brandName);
        intent.putExtra("actionSliding",actionSliding);
        intent.putExtra("car_source_type_key", sourceType);
        intent.putExtra("sourceId",sourceId);
        intent.putExtra("from",fromSource);

        if(actionSliding){
            if(context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, 2);
            }
        }else{
            context.startActivity(intent);
        }
    }

    /**
     * A null or empty logo or name is skipped, which leaves the header layout's own content in
     * that view.
     */
    private void bindHeader(View header, String brandLogo, String brandName){

        if(!StringUtils.isEmpty(brandLogo)){
            SimpleDraweeView brandImg = (SimpleDraweeView)header.findViewById(R.id.car_type_header_logo);
            brandImg.setImageURI(Uri.parse(brandLogo));
        }

        if(!StringUtils.isEmpty(brandName)) {
            TextView brand = (TextView)header.findViewById(R.id.car_type_header_title);
            brand.setText(brandName);
        }
    }

    private void addHeader(String brandLogo, String brandName){
        // Inflated with the application context and no parent. The header goes in before
        // setupCarTypeList sets the adapter, which showBrandSerials ensures by calling this method
        // first.
        View headerView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.layout_choose_car_type_header, null, false);
        if(mCarTypeExpendListView != null){
             mCarTypeExpendListView.addHeaderView(headerView);
        }
        bindHeader(headerView,brandLogo,brandName);
        if(sourceType == 1){
        }
    }

    /**添加列表*/
    private void setupCarTypeList(List<BrandSerials.Serial> serials){

        // A new adapter is built on each call; it gets the list view and sourceType before its
        // data is set.
        CarTypeExpandableAdapter adapter = new CarTypeExpandableAdapter(mCarTypeExpendListView,sourceType);
        mCarTypeExpendListView.setAdapter(adapter);

        adapter.setData(serials);
    }

    private void setupListeners(){

        // Both listeners go on the car type list, and they are installed only when the second list
        // view was bound.
        if(mCarLoanProListExpendListView != null){
            mCarTypeExpendListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                    // Returning true consumes group taps, so tapping a group header neither
                    // expands nor collapses it.
                    return true;
                }
            });

            mCarTypeExpendListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int gPosition, int cPosition, long id) {
                    HookUtil.hookOnChild("onChildClick",parent, v, gPosition, cPosition, id);
                    groupPosition = gPosition;
                    childPosition = cPosition;
                    CarTypeExpandableAdapter adapter = (CarTypeExpandableAdapter)mCarTypeExpendListView.getExpandableListAdapter();
                    // The child is read through the adapter currently set on the list, so it
                    // matches the serials that setupCarTypeList installed.
                    BrandSerials.Serial.SerialCar car = (BrandSerials.Serial.SerialCar) adapter.getChild(gPosition, cPosition);
                    if (car != null) {
                        // sourceType 0 opens the summary page with the source info, 1 returns the
                        // series to the caller, and 2 opens CarActivity. Other values open nothing,
                        // but the click is still consumed.
                        switch (sourceType) {
                            case 0:
                                SummarizeActivity.start(ChooseCarTypeActivity.this, Integer.valueOf(car.getCarId()), sourceId, fromSource);
                                break;
                            case 1:
                                Intent intent = new Intent();
                                intent.putExtra("price_rank_serial_id_key", Integer.valueOf(car.getCarId()));
                                intent.putExtra("price_rank_serial_name_key", car.getCarName());
                                intent.putExtra("price_rank_brand_name_key", brandName);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                break;
                            case 2:
                                CarActivity.start(ChooseCarTypeActivity.this, Integer.valueOf(car.getCarId()), true, true);
                                break;
                            default:
                                break;
                        }
                    }
                    // The tap is also consumed when the adapter returns no child.
                    return true;
                }
            });
        }
    }

    @Override
    protected void onErrorReload() {
        // The third argument is true exactly for sourceType 0 and 2, the cases that open a page
        // for the tapped car instead of returning to the caller.
        presenter.loadConfig(brandId, brandName, sourceType == 0 || 2 == sourceType );
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_cartype;
    }

    @Override
    protected void initData() {
        presenter = new CarConfigPresenter();
        presenter.attachView(this);
        presenter.loadConfig(brandId, brandName, sourceType == 0 || 2 == sourceType );
    }

    @Override
    protected void initView() {
        setupTitle();
        //使用 BezierLayout 作为刷新头
        BezierLayout headerView = new BezierLayout(this);
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setPureScrollModeOn();
        setupListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // A result code of -1 is Activity.RESULT_OK. A successful result for request code 8 that
        // carries data is handed unchanged to this screen's own caller, and this screen closes
        // too.
        if (-1 == resultCode && 8 == requestCode && data != null) {

            setResult(Activity.RESULT_OK,data);
            finish();
        }
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        brandId = getIntent().getStringExtra("BrandsId");
        brandName = getIntent().getStringExtra("BrandsName");
        actionSliding = getIntent().getBooleanExtra("actionSliding",false);
        // Missing extras leave the strings null, actionSliding false and sourceType 0, so a tap
        // then opens the summary page.
        sourceType = getIntent().getIntExtra("car_source_type_key",0);
        sourceId = getIntent().getStringExtra("sourceId");
        fromSource = getIntent().getStringExtra("from");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData created the presenter.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void showBrandSerials(BrandSerials model) {
        // The header is added before the list gets its adapter. A null serial list leaves the list
        // with the header and no adapter.
        addHeader(model.getBrandLogo(), model.getBrandName());
        List<BrandSerials.Serial> sialList = model.getSerials();
        if(sialList != null) {
            setupCarTypeList(sialList);
        }
    }
}
