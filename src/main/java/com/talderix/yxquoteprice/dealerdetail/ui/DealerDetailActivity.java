/*
 * Shows one dealer's offer for one car (car name, price, business mode, brand logo, phone, address
 * and a map marker) and lets the user call the dealer, open the location page, ask for a price,
 * start a loan purchase or toggle a favorite. onCreateBundle loads the ids and names from saved
 * state or from the launching Intent. initView builds the title bar, and initData sets up the map
 * and three presenters and requests the vendor summary. The presenter answers through
 * showVendorInfo, which fills the views and stores dealerInfo, telephone and isFavorite; the
 * favorite, location and call actions depend on these values. Favorite changes come back through
 * setFavorite2 (added) and setFavorite (removed).
 */
package com.talderix.yxquoteprice.dealerdetail.ui;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.dealerdetail.contract.AddFavoriteContract;
import com.talderix.yxquoteprice.dealerdetail.contract.DeleteFavoriteContract;
import com.talderix.yxquoteprice.dealerdetail.contract.VendorSummaryContract;
import com.talderix.yxquoteprice.dealerdetail.model.VendorInfo;
import com.talderix.yxquoteprice.dealerdetail.presenter.AddFavoritePresenter;
import com.talderix.yxquoteprice.dealerdetail.presenter.DeleteFavoritePresenter;
import com.talderix.yxquoteprice.dealerdetail.presenter.VendorSummaryPresenter;
import com.talderix.yxquoteprice.enquiry.ui.EnquirySingleDealerActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.ui.LoginValidateCodeActivity;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.view.TitleView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Description：经销商详情
 */
public class DealerDetailActivity extends BaseAppCompatActivity implements VendorSummaryContract.VendorSummaryViewContract,
        AddFavoriteContract.AddFavoriteViewContract, DeleteFavoriteContract.DeleteFavoriteViewContract {
    /**
     * Request code for the CALL_PHONE runtime permission. It is matched in
     * onRequestPermissionsResult to resume call().
     */
    private static final int REQUEST_CALL_PERMISSION = 0x42;
    /**
     * Request code for the login screen. When that screen returns RESULT_OK, onActivityResult
     * retries adding the favorite.
     */
    private static final int REQUEST_LOGIN = 0x10;
    @Bind(R.id.mapview)
    MapView mMapView;
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.tv_car_name)
    TextView mTvCarName;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.tv_mode)
    TextView mTvMode;
    @Bind(R.id.tv_dealer_name)
    TextView mTvDealerName;
    @Bind(R.id.rl_tel)
    RelativeLayout mRlTel;
    @Bind(R.id.rl_location)
    RelativeLayout mRlLocation;
    @Bind(R.id.tv_enquiry_price)
    TextView mTvEnquiryPrice;
    @Bind(R.id.sdv_dealer_logo)
    SimpleDraweeView mLogo;
    @Bind(R.id.tv_tel)
    TextView mTvTel;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    /**
     * Read from the extras or saved state with a default of 0 when the key is absent, then sent to
     * every presenter and the follow-up activities.
     */
    private int carId;
    /**
     * Kept as a String but passed to the presenters through Integer.valueOf, so the value must be
     * a decimal integer when it is used.
     */
    private String dealerId;
    private String sourceId;
    private VendorSummaryPresenter dealerDetailPresenter;//经销商详情的presenter
    private BaiduMap baiduMap;
    private BitmapDescriptor locationIcon;
    private String carName;
    private String dealerName;
    private String carPrice;
    /**
     * These strings are filled in by the view binder from resources and are used for toasts,
     * dialog buttons and the price suffix.
     */
    @BindString(R.string.no_phone_number)
    String NO_PHONE_NUMBER;
    @BindString(R.string.call_consult)
    String CALL_CONSULT;
    @BindString(R.string.call)
    String CALL;
    @BindString(R.string.ten_thousand)
    String TEN_THOUSAND;
    @BindString(R.string.cancel)
    String CANCEL;
    @BindString(R.string.param_page_has_favorite_text)
    String FAVORITE_SUCCEED;
    @BindString(R.string.cancel_favorite_already)
    String CANCEL_FAVORITE;

    /**
     * Starts false, so the first tap on the phone row goes through requestCallPermission. That
     * method sets the flag once the permission is known to be granted.
     */
    private boolean hasCallPermission = false;
    /**
     * Set only from a non-empty vendor phone in showVendorInfo. Until then it is null, and call()
     * shows NO_PHONE_NUMBER.
     */
    private String telephone;//拨打电话要要用到的电话号码
    /**
     * Stays null until the presenter delivers a non-null VendorInfo. The favorite, map-click,
     * location and post-login actions do nothing while it is null.
     */
    private VendorInfo dealerInfo;
    private AddFavoritePresenter favoritePresenter;
    /**
     * Set to true by the server's favor flag or by setFavorite2, and set to false by
     * setFavorite(true). It decides whether the title's right icon adds or deletes the favorite.
     */
    private boolean isFavorite = false;//是否已收藏
    private DeleteFavoritePresenter cancelFavoritePresenter;

    /**
     * Sets up the title bar with a back image on the left and a favorite image on the right. The
     * title text is set only if dealerName came in non-empty.
     */
    private void initTitleBar() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE_RIGHT_IMAGE);
        if (!StringUtils.isEmpty(dealerName)) {
            mTitleView.setTitle(dealerName);
        }
        mTitleView.setLeftImageResource(R.mipmap.back);//返回按钮
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                // The back arrow always returns RESULT_OK to the caller, the same as the hardware
                // back key in onKeyDown.
                setResult(RESULT_OK);
                finish();
            }
        });
        mTitleView.setRightImageResource(R.mipmap.collect);
        mTitleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                StatisticsUtils.onEvent(DealerDetailActivity.this, "dealer_detail_favorite_click");
                // A logged-out user is sent to login with REQUEST_LOGIN, and onActivityResult adds
                // the favorite afterwards. A logged-in user toggles the favorite based on
                // isFavorite.
                if (UserManager.getInstance().hasLoanUserId()) {
                    //如果已收藏
                    if (isFavorite) {
                        // Deletes the favorite, passing carId as a String. The result arrives in
                        // setFavorite, which resets the icon.
                        cancelFavoritePresenter.deleteFavorite(String.valueOf(carId), dealerId, false);
                    } else {
                        //收藏
                        if (dealerInfo != null) {
                            favoritePresenter.addFavorite(carId, Integer.valueOf(dealerId), dealerInfo.getBizMode(), dealerName, carName, carPrice, dealerInfo.getVendorAddress());
                        }
                    }
                } else {
                    Intent intent = new Intent(DealerDetailActivity.this.getContext(), LoginValidateCodeActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                }
            }
        });
    }

    /**
     * Launches with startActivityForResult and request code 18, so the calling Activity receives
     * the RESULT_OK this screen sets on back. Both start methods put the same six extras that
     * onCreateBundle reads.
     */
    public static void start(Activity activity, String dealerId, int carId, String sourceId, String carName, String dealerName, String carPrice) {
        Intent intent = new Intent(activity, DealerDetailActivity.class);
        intent.putExtra("dealerId", dealerId);
        intent.putExtra("carId", carId);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("carName", carName);
        intent.putExtra("dealerName", dealerName);
        intent.putExtra("carPrice", carPrice);
        activity.startActivityForResult(intent, 18);
    }

    /**
     * The Context variant uses plain startActivity, so no result is delivered back to the caller.
     */
    public static void start(Context context, String dealerId, int carId, String sourceId, String carName, String dealerName, String carPrice) {
        Intent intent = new Intent(context, DealerDetailActivity.class);
        intent.putExtra("dealerId", dealerId);
        intent.putExtra("carId", carId);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("carName", carName);
        intent.putExtra("dealerName", dealerName);
        intent.putExtra("carPrice", carPrice);
        context.startActivity(intent);
    }

    /**
     * Gets the BaiduMap from the bound MapView, hides its scale and zoom controls, makes taps on
     * the map open the location page, and loads the marker icon. It must run before
     * showVendorInfo, which uses baiduMap and locationIcon.
     */
    private void initMap() {
        //地图基础操作
        baiduMap = mMapView.getMap();
        //不显示比例尺
        mMapView.showScaleControl(false);
        //是否显示地图中心缩放
        mMapView.showZoomControls(false);
        //这里是监听地图的点击事件，当点击时进入DealerLocationActivity
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                // Returning false leaves POI taps unhandled by this listener.
                return false;
            }

            /**
             * 地圖點擊
             */
            @Override
            public void onMapClick(LatLng latLng) {
                // Opens DealerLocationActivity with the loaded dealer's name, mode, phone,
                // coordinates and address. Taps made before the vendor summary arrives do nothing.
                if (dealerInfo != null) {
                    DealerLocationActivity.start(DealerDetailActivity.this, dealerName, dealerInfo.getBizMode(), dealerInfo.getVendorTel(),
                            Double.valueOf(dealerInfo.getLatitude()), Double.valueOf( dealerInfo.getLongitude()),
                            dealerInfo.getVendorAddress());
                }
            }
        });
        // 标注图标
        locationIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_dealer_location);
    }

    /**
     * Asks for CALL_PHONE only if it is not yet granted, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestCallPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted, ask for it; the answer arrives in onRequestPermissionsResult
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_CALL_PERMISSION);
        } else {
            // When the permission is already granted, the flag is recorded and call() runs again,
            // this time reaching the confirmation dialog instead of coming back here.
            hasCallPermission = true;
            call();
        }
    }

    /**
     * 获取经销商详情数据
     */
    @Override
    public void showVendorInfo(VendorInfo dealerInfo) {
        // A null result is ignored, so the fields and views keep whatever they showed before.
        if (null != dealerInfo) {
            this.dealerInfo = dealerInfo;
            if (!StringUtils.isEmpty(dealerInfo.getBizMode())) {
                // A hyphen is appended after the mode, so a mode of "4S" is shown as "4S-".
                mTvMode.setText(dealerInfo.getBizMode() + "-");
            }
            if (!StringUtils.isEmpty(dealerInfo.getBrandLogo())) {
                mLogo.setImageURI(Uri.parse(dealerInfo.getBrandLogo()));
            }
            if (!StringUtils.isEmpty(dealerInfo.getVendorTel())) {
                mTvTel.setText(dealerInfo.getVendorTel());
            }
            if (!StringUtils.isEmpty(dealerInfo.getVendorAddress())) {
                mTvAddress.setText(dealerInfo.getVendorAddress());
            }

            // The car name, price and dealer name come from the launch extras, but they are
            // written to the views only once vendor info has arrived.
            if (!StringUtils.isEmpty(carName)) {
                mTvCarName.setText(carName);
            }
            if (!StringUtils.isEmpty(carPrice)) {
                // The price is shown with the TEN_THOUSAND string appended, so a carPrice of
                // "12.5" becomes "12.5" followed by that resource text.
                mTvPrice.setText(carPrice + TEN_THOUSAND);
            }
            if (!StringUtils.isEmpty(dealerName)) {
                mTvDealerName.setText(dealerName);
            }
            if (!StringUtils.isEmpty(dealerInfo.getVendorTel())) {
                telephone = dealerInfo.getVendorTel();
            }
            //收藏
            if (dealerInfo.isFavor()) {
                isFavorite = dealerInfo.isFavor();
                mTitleView.setRightImageResource(R.mipmap.collect_red);
            }
            // Both coordinates must be non-empty. They are parsed with Double.valueOf, latitude
            // first, to build the LatLng.
            if (!StringUtils.isEmpty(dealerInfo.getLongitude()) && !StringUtils.isEmpty(dealerInfo.getLatitude())) {
                LatLng latLng = new LatLng(Double.valueOf(dealerInfo.getLatitude()),Double.valueOf( dealerInfo.getLongitude()));
                MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                        .draggable(false)
                        .zIndex(11)
                        .icon(locationIcon);
                // Adds a fixed marker with the dealer icon and z-index 11. Each call to
                // showVendorInfo adds another overlay.
                baiduMap.addOverlay(markerOptions);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(latLng.latitude, latLng.longitude));
                // Animates the map so that its centre target is the dealer's position.
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    /**
     * Messages from the presenters are dropped without being shown.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setFavorite(boolean isCancel) {
        if (isCancel) {
            isFavorite = false;
            mTitleView.setRightImageResource(R.mipmap.collect);
            ToastUtils.showToast(this, CANCEL_FAVORITE);
        }
    }

    @Override
    public Context getContext() {
        // The presenters get the activity itself as their Context.
        return this;
    }

    @OnClick(R.id.rl_tel)
    void call() {
        StatisticsUtils.onEvent(this, "dealer_detail_tel_click");
        if (StringUtils.isEmpty(telephone)) {
            ToastUtils.showToast(this, NO_PHONE_NUMBER);
        } else {
            if (!hasCallPermission) {
                requestCallPermission();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(telephone);
                builder.setPositiveButton(CALL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials straight away rather than opening the dialer, which is
                        // why the CALL_PHONE permission gate comes first.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone));
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; no call is placed.
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }

    @OnClick(R.id.tv_choose_loan_product)
    void chooseLoanProduct() {
        //选择贷款产品开始贷款买车
        StatisticsUtils.onEvent(this, "dealer_detail_loan_click");
        // Starts the loan purchase with this car and source id, and null for the last argument.
        BuyCarByLoanActivity.start(this, carId, sourceId, null);
    }

    @OnClick(R.id.tv_enquiry_price)
    void enquiryPrice() {
        //询底价
        StatisticsUtils.onEvent(this, "dealer_detail_ask_price_click");
        // Does nothing when dealerId is empty. Otherwise Integer.valueOf needs the id to be
        // numeric.
        if (!StringUtils.isEmpty(dealerId)) {
            EnquirySingleDealerActivity.start(this, carId, Integer.valueOf(dealerId), null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    /**
     * Each presenter is created only if it does not exist yet, so a repeated initData reuses them.
     * attachView is called every time so responses reach this activity.
     */
    @Override
    protected void initData() {
        //地图
        initMap();
        //获取经销商详情的网络请求
        if (dealerDetailPresenter == null) {
            dealerDetailPresenter = new VendorSummaryPresenter();
        }
        dealerDetailPresenter.attachView(this);
        //收藏的网络请求
        if (favoritePresenter == null) {
            favoritePresenter = new AddFavoritePresenter();
        }
        favoritePresenter.attachView(this);
        if (cancelFavoritePresenter == null) {
            cancelFavoritePresenter = new DeleteFavoritePresenter();
        }
        cancelFavoritePresenter.attachView(this);
        // Without a dealerId no request is made, and the detail views stay at their layout
        // defaults.
        if (!StringUtils.isEmpty(dealerId)) {
            //获取经销商详情数据
            dealerDetailPresenter.getVendorSummary(carId, Integer.valueOf(dealerId));
        }
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    @OnClick(R.id.rl_location)
    void located() {
        //详细地点
        StatisticsUtils.onEvent(this, "dealer_detail_address_click");
        if (dealerInfo != null && !StringUtils.isEmpty(dealerName) && !StringUtils.isEmpty(dealerInfo.getBizMode()) && !StringUtils.isEmpty(dealerInfo.getVendorTel())
                && !StringUtils.isEmpty(dealerInfo.getLatitude()) && !StringUtils.isEmpty(dealerInfo.getLongitude())) {
            DealerLocationActivity.start(this, dealerName, dealerInfo.getBizMode(), dealerInfo.getVendorTel(),
                    Double.valueOf(dealerInfo.getLatitude()), Double.valueOf(dealerInfo.getLongitude()), dealerInfo.getVendorAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and only for the login request.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN://登录页返回
                    // Login is checked again because a RESULT_OK alone does not guarantee a loan
                    // user id. The favorite is added automatically only if dealerInfo has loaded.
                    if (UserManager.getInstance().hasLoanUserId() && favoritePresenter != null) {
                        if (dealerInfo != null) {
                            favoritePresenter.addFavorite(carId, Integer.valueOf(dealerId), dealerInfo.getBizMode(), dealerName, carName, carPrice, dealerInfo.getVendorAddress());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        // Saved state takes priority over the Intent. Both are read with the same six keys that
        // start() writes.
        if (savedInstanceState != null) {
            carId = savedInstanceState.getInt("carId", 0);
            dealerId = savedInstanceState.getString("dealerId");
            sourceId = savedInstanceState.getString("sourceId");
            carName = savedInstanceState.getString("carName");
            dealerName = savedInstanceState.getString("dealerName");
            carPrice = savedInstanceState.getString("carPrice");
        } else {
            // Assumes the activity was started with extras, as both start methods do.
            Bundle bundle = getIntent().getExtras();
            carId = bundle.getInt("carId", 0);
            dealerId = bundle.getString("dealerId");
            sourceId = bundle.getString("sourceId");
            carName = bundle.getString("carName");
            dealerName = bundle.getString("dealerName");
            carPrice = bundle.getString("carPrice");
        }
    }

    /**
     * The MapView is destroyed and set to null, so the onPause and onResume guards skip it
     * afterwards. Each presenter is told to cancel so that pending work stops after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (dealerDetailPresenter != null) {
            dealerDetailPresenter.cancel();
        }
        if (favoritePresenter != null) {
            favoritePresenter.cancel();
        }
        if (cancelFavoritePresenter != null) {
            cancelFavoritePresenter.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //捕捉返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sets RESULT_OK and finishes, the same as the title bar's back arrow. The method
            // returns false for every key.
            setResult(RESULT_OK);
            finish();
        }
        return false;
    }

    @Override
    protected void onPause() {
        // The MapView's pause and resume follow the activity's lifecycle, as long as the view has
        // not been destroyed.
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the first grant result is checked, because the request asks for CALL_PHONE alone. A
        // denial or cancellation, which gives empty arrays, leaves hasCallPermission false, so the
        // next tap asks again.
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasCallPermission = true;
                    call();
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        // Resumes the MapView along with the activity, unless onDestroy has already released it.
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void setFavorite2(boolean isSuccess) {
        if (isSuccess) {
            isFavorite = true;
            mTitleView.setRightImageResource(R.mipmap.collect_red);
            ToastUtils.showToast(this, FAVORITE_SUCCEED);
        }
    }

}
