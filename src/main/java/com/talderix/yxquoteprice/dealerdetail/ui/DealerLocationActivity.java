/*
 * Shows one dealer on a Baidu map with its name, type, address and distance from the user, and
 * lets the user call the dealer or open its coordinates in another map app. start puts the dealer
 * data into extras, and onCreateBundle reads it back. initData asks for location permission,
 * starts the location client through initMap and fills the text views. Each location fix reaches
 * DealerLocationListener, which draws the user's position and the dealer marker, computes the
 * distance, posts the text update through the handler and centres the map once. Calling needs
 * CALL_PHONE, which is requested on the first tap and resumed from onRequestPermissionsResult.
 */
package com.talderix.yxquoteprice.dealerdetail.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.view.TitleView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class DealerLocationActivity extends BaseAppCompatActivity {

    /**
     * These request codes tell the two permission answers apart in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 82;
    private static final int REQUEST_CODE_CALL_PHONE_PERMISSION = 98;

    @Bind(R.id.mapview)
    MapView mMapView;
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.tv_dealer_type)
    TextView mTvType;//经销商类型
    @Bind(R.id.tv_dealer_name)
    TextView mTvDealerName;//经销商名称
    @Bind(R.id.tv_distance)
    TextView mTvDistance;//距离
    @Bind(R.id.tv_address)
    TextView mTvAddress;//地址

    /**
     * The generated view binder fills these from string resources; they serve as dialog button
     * labels, toast texts and the distance unit.
     */
    @BindString(R.string.call_consult)
    String CALL_CONSULT;

    @BindString(R.string.call)
    String CALL;

    @BindString(R.string.cancel)
    String CANCEL;

    @BindString(R.string.kilometer)
    String KILOMETER;

    @BindString(R.string.no_phone_number)
    String NO_PHONE_NUMBER;

    @BindString(R.string.please_install_map_app)
    String PLEASE_INSTALL_MAP_APP;

    private BaiduMap baiduMap;
    private BitmapDescriptor dealerIcon;
    /**
     * Set either in checkLocationPermission, when a permission is already held, or in
     * onRequestPermissionsResult after a grant.
     */
    private boolean locationPermissionGranted = false;
    /**
     * Gates call(): while this is false, a tap on the call button requests the permission instead
     * of showing the dialog.
     */
    private boolean callPermissionGranted = false;

    private DealerLocationListener locationListener = new DealerLocationListener();
    private LocationClient locationClient;

    /**
     * 地图经销商拼接数据
     */
    private String dealerName;//经销商名称
    private String dealerType;//经销商类型

    private String phoneNumber;//电话号码
    /**
     * A zero in either coordinate is treated as unknown, which skips the marker, the distance, the
     * centring and the geo intent.
     */
    private double latitude;//纬度
    private double longitude;//经度
    private String address;//地址

    /**
     * Metres between the dealer and the user, written by the location listener and read later by
     * the runnable it posts.
     */
    private double distance;//距离

    /**
     * Created in initData; posting through it moves the distance text update onto the thread the
     * handler was made on.
     */
    private DealerLocationHandler handler;

    /**
     * Makes the centring in onReceiveLocation happen once, so the fixes that keep coming every
     * second do not pull the map back each time.
     */
    private boolean mapCentered = false;

    /**
     * Stores the dealer data under the keys onCreateBundle reads; bizmode becomes the dealer type.
     * A latitude or longitude of 0 means the dealer has no position.
     */
    public static void start(Context context, String dealerName, String bizmode, String phoneNumber,
                              double latitude, double longitude, String address) {
        Intent intent = new Intent(context, DealerLocationActivity.class);
        intent.putExtra("dealerName", dealerName);
        intent.putExtra("bizmode", bizmode);
        intent.putExtra("phoneNum", phoneNumber);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    /**
     * Needs the bound mMapView, so it must run after binding; it keeps the map controller in
     * baiduMap for the listener to draw on.
     */
    private void initMap() {

        //获取地图控制器
        baiduMap = mMapView.getMap();

        //隐藏比例尺控件
        mMapView.showScaleControl(false);

        //隐藏缩放控件
        mMapView.showZoomControls(false);

        //开启定位
        startLocating();
    }

    private void startLocating() {

        //开启定位图层
        baiduMap.setMyLocationEnabled(true);

        // 定位初始化
        locationClient = new LocationClient(this);
        // The listener is an inner class, so it reads this activity's dealer fields and baiduMap
        // directly.
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        // Fixes arrive as bd09ll latitude and longitude, and are used as they are for the map
        // overlay and the distance.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms, so onReceiveLocation runs about once a second while the
        // client is running.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);

        //start
        locationClient.start();
    }

    private void checkLocationPermission() {
        int fineLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int coarseLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The request is made only when neither permission is held; holding either one already
        // counts as granted.
        if (fineLocation != PackageManager.PERMISSION_GRANTED
                && coarseLocation != PackageManager.PERMISSION_GRANTED) {
            // Both are requested; the answer arrives in onRequestPermissionsResult, and until it is
            // granted the distance text is not shown.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION_PERMISSION);

        } else {
            locationPermissionGranted = true;
        }
    }

    /**
     * Reached from call() when the permission flag is false; if the permission turns out to be
     * held already, it records that and re-enters call() to show the dialog.
     */
    private void checkCallPermission() {

        int callPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (callPhone != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}
                        , REQUEST_CODE_CALL_PHONE_PERMISSION);

        } else {
            callPermissionGranted = true;
            call();
        }
    }

    @OnClick(R.id.tv_call)
    void call() {
        // An empty number only shows a toast, and no permission is requested for it.
        if (StringUtils.isEmpty(phoneNumber)) {
            //toast 无电话号码
            ToastUtils.show(this, NO_PHONE_NUMBER);
        } else {
            if (callPermissionGranted) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(phoneNumber);
                builder.setPositiveButton(CALL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials at once without opening the dialer, which is why
                        // CALL_PHONE must be granted first.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            } else {
                checkCallPermission();
            }
        }
    }

    @OnClick(R.id.rl_call_map)
    void callMap() {
        // For example, a dealer at 39.9, 0 is ignored here as if it had no position, and the tap
        // does nothing.
        if (latitude == 0 || longitude == 0) {
            return;
        } else {
            try {
                // The geo URI lets any installed map app handle it; for 39.9 and 116.4 it reads
                // geo:39.9,116.4. If no app can take it, startActivity throws and the catch shows
                // the install-a-map toast.
                Uri uri = Uri.parse("geo:" + latitude + "," + longitude);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                //toast 您尚未安装地图应用
                ToastUtils.show(this, PLEASE_INSTALL_MAP_APP);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_location;
    }

    @Override
    protected void initData() {

        // The handler is created only once, even if initData runs again.
        if (handler == null) {
            handler = new DealerLocationHandler(this);
        }
        // The permission check does not wait for its answer: locating starts right away, and a
        // later grant restarts it in onRequestPermissionsResult.
        checkLocationPermission();
        initMap();

        if (!StringUtils.isEmpty(dealerName)) {
            mTitleView.setTitle(dealerName);
        }

        if (!StringUtils.isEmpty(dealerType)) {
            // The type gets a trailing hyphen because it is shown just before the name in the next
            // view.
            mTvType.setText(dealerType + "-");
        }
        if (!StringUtils.isEmpty(dealerName)) {
            mTvDealerName.setText(dealerName);
        }

        if (!StringUtils.isEmpty(address)) {
            mTvAddress.setText(address);
        }
    }

    @Override
    protected void initView() {

        //设置顶部标题栏
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setLeftImageResource(R.mipmap.back);
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                finish();
            }
        });
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

        // A restored bundle is read with the same keys as the launch extras; otherwise the extras
        // from start are used. A missing coordinate defaults to 0, which means unknown.
        if (savedInstanceState != null) {

            dealerName = savedInstanceState.getString("dealerName");
            dealerType = savedInstanceState.getString("bizmode");
            phoneNumber = savedInstanceState.getString("phoneNum");
            latitude = savedInstanceState.getDouble("latitude", 0);
            longitude = savedInstanceState.getDouble("longitude", 0);
            address = savedInstanceState.getString("address");

        } else {
            Bundle bundle = getIntent().getExtras();
            dealerName = bundle.getString("dealerName");
            dealerType = bundle.getString("bizmode");
            phoneNumber = bundle.getString("phoneNum");
            latitude = bundle.getDouble("latitude", 0);
            longitude = bundle.getDouble("longitude", 0);
            address = bundle.getString("address");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping the client ends the periodic fixes; mMapView is set to null below, and the
        // listener checks it so it can ignore any fix that still arrives.
        if (locationClient != null) {
            locationClient.stop();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }

        if (mMapView != null) {
            // The MapView is tied to the activity's lifecycle: onResume, onPause and onDestroy are
            // each forwarded to it.
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mMapView) {
            mMapView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION_PERMISSION: {
                // Only the first result is checked, which is coarse location. The old client is
                // stopped before startLocating builds a new one, so two clients do not both
                // deliver fixes.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationPermissionGranted = true;
                    if (locationClient != null) {
                        locationClient.stop();
                    }
                    startLocating();
                }
            }
            break;

            case REQUEST_CODE_CALL_PHONE_PERMISSION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPermissionGranted = true;
                    // After a grant, the original tap is resumed by calling call() again, which
                    // now shows the dialog.
                    call();
                }
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mMapView) {
            mMapView.onResume();
        }
    }

    /**
     * Static, with a weak reference, so a queued message does not keep a finished activity alive;
     * onDestroy also removes all pending callbacks. It handles no message type; the activity uses
     * it only to post runnables.
     */
    private static class DealerLocationHandler extends Handler {

        private final WeakReference<DealerLocationActivity> activityRef;

        public DealerLocationHandler(DealerLocationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DealerLocationActivity activity = activityRef.get();
            if (null != activity) {
                switch (msg.what) {

                    default:
                        break;
                }
            }
        }
    }

    private class DealerLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            //mapView 销毁后不在处理新接收的位置
            if (location == null || null == mMapView) {
                return;
            }

            float accuracy = location.getRadius();
            MyLocationData locationData = new MyLocationData.Builder().accuracy(accuracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            baiduMap.setMyLocationData(locationData);
            Log.d("location", "latitude:" + location.getLatitude() + ", longitude:" + location.getLongitude());
            dealerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_dealer_location);
            if (latitude != 0 && longitude != 0) {
                LatLng point = new LatLng(latitude, longitude);
                MarkerOptions option = new MarkerOptions().position(point).icon(dealerIcon);
                baiduMap.addOverlay(option);
            }

            if (latitude != 0 && longitude != 0) {
                // The distance is from the dealer to the user's current fix and is recomputed on
                // each fix.
                distance = DistanceUtil.getDistance(new LatLng(latitude, longitude),
                        new LatLng(location.getLatitude(), location.getLongitude()));

                if (handler != null) {
                    // The text view is updated in a posted runnable so the change runs on the
                    // handler's thread; the runnable reads distance when it runs, not when it is
                    // posted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (locationPermissionGranted) {
                                // A distance of exactly 0 leaves the earlier text in place.
                                if (distance != 0) {
                                    DecimalFormat format = new DecimalFormat("0.0");
                                    // Metres are divided into kilometres with one decimal. 2345 m
                                    // gives "2.3"; 450 m gives "0.5".
                                    String distanceString = format.format(distance / 1000) + KILOMETER;
                                    mTvDistance.setText(distanceString);
                                }
                            }
                        }
                    });
                }
            }
            // The first fix centres the map on the dealer coordinates, when known, not on the
            // user's position.
            if (!mapCentered && latitude != 0 && longitude != 0) {
                // The flag is set before animating, so only the first usable fix centres the map.
                mapCentered = true;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(latitude, longitude));
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
