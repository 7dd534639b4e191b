/*
 * Shows a car's lowest-price enquiry page, where the user picks up to five dealers and submits a
 * name and phone number to them. Three presenters drive it. The car detail presenter loads the
 * car; showCarInfo resets the selection and asks the dealer presenter for dealers; showDealerInfo
 * preselects up to three of them; commit validates the form and hands a signed request to the
 * order presenter. vendorList and selectedVendors are shared by the item click handler, the submit
 * button state and commit, and each reload path empties the selection first. Car and city choices
 * come back through onActivityResult and feed the same reload path.
 */
package com.talderix.yxquoteprice.enquiry.ui;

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
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.talderix.sqllite.dbManager.EnquiryHistoryDBUtils;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.buycar.ui.PersonalStatementActivity;
import com.talderix.yxquoteprice.choosecar.ui.CarActivity;
import com.talderix.yxquoteprice.city.ui.CityActivity;
import com.talderix.yxquoteprice.enquiry.contract.CarDetailContract;
import com.talderix.yxquoteprice.enquiry.contract.DealerInfoContract;
import com.talderix.yxquoteprice.enquiry.contract.OrderSubmitContract;
import com.talderix.yxquoteprice.enquiry.data.CarInfo;
import com.talderix.yxquoteprice.enquiry.data.EnquiryDealerInfo;
import com.talderix.yxquoteprice.enquiry.presenter.CarDetailPresenter;
import com.talderix.yxquoteprice.enquiry.presenter.DealerInfoPresenter;
import com.talderix.yxquoteprice.enquiry.presenter.OrderSubmitPresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.util.AesUtils;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.DeviceIdentifier;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.view.EndLoadListView;
import com.talderix.yxquoteprice.view.TitleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 询底价详情页面
 */
public class EnquiryMultiDealerActivity extends BaseAppCompatActivity implements OrderSubmitContract.OrderSubmitViewListener,
        DealerInfoContract.DealerInfoViewListener, CarDetailContract.CarDetailViewListener, EnquiryInfoTypeView.OnGetInfoListener,
        SortItemView.OnSortItemClickListener, EnquiryDealerAdapter.OnDealerChosenListener
{
    @Bind(R.id.title_view)
    TitleView mTitleView;//自定义导航条
    @Bind(R.id.list_multi_enquiry)
    EndLoadListView listView;
    @Bind(R.id.ll_submit)
    LinearLayout llSubmit;
    @Bind(R.id.page_no_data_stub)
    ViewStub viewStubNoData;
    @Bind(R.id.btn_enquiry_submit)
    Button btnSubmit;

    /**
     * These strings are injected by the generated binder after the layout is set and are null
     * until bind runs, so they are read only from callbacks.
     */
    @BindString(R.string.buy_car_by_loan)
    String byCarByLoan;
    @BindString(R.string.official_customer_service_phone)
    String officialCustomerPhone;
    @BindString(R.string.call_consult)
    String callConsultStr;
    @BindString(R.string.call)
    String callStr;
    @BindString(R.string.cancel)
    String cancelStr;
    @BindString(R.string.please_type_phone_number)
    String PLEASE_TYPE_PHONE;
    @BindString(R.string.enquiry_name_hint)
    String PLEASE_TYPE_NAME;
    @BindString(R.string.please_choose_dealer)
    String PLEASE_SELECT_DEALER;
    @BindString(R.string.err_not_tel)
    String PLEASE_TYPE_TRUE_PHONE_NUMBER;
    @BindString(R.string.enquiry_successful)
    String ENQUIRY_SUCCESS_TIPS;
    @BindString(R.string.choose_five_dealers_at_most)
    String CHOOSE_FIVE_AT_MOST;
    @BindString(R.string.got_it)
    String GOT_IT;
    @BindString(R.string.prolist_introduce_title)
    String INTRODUCE_TITLE_FORMAT;

    /**
     * Resolved once through the application context when the class loads, independent of binding.
     * commit uses it to build the title stored with the enquiry history.
     */
    private final static String introduceFormat = YXQuotePriceApp.getAppContext().getString(R.string.prolist_introduce_title);
    private TextView noDealerHint;
    private int carId;//车款Id
    private String fromSource;//来自哪里的请求

    private boolean isLoading = false;
    private DealerInfoPresenter dealerPresenter = null;
    private CarDetailPresenter carPresenter = null;
    private OrderSubmitPresenter submitPresenter = null;
    /**
     * Becomes true only when CALL_PHONE is already granted or the request result grants it.
     * onDealerChosen shows the hint dialog while it is false.
     */
    private boolean callPermissionGranted = false;
    /**
     * Holds the dealers of the latest load and is replaced wholesale in showDealerInfo. List
     * positions map onto it after the header offset.
     */
    private List<EnquiryDealerInfo.VendorInfo> vendorList = new ArrayList<>();
    /**
     * Holds the picked dealers in the order they were picked. commit sends them, and the item
     * click handler caps them at five.
     */
    private List<EnquiryDealerInfo.VendorInfo> selectedVendors = new ArrayList<>();
    /**
     * Sort order passed to loadDealerInfo: 1 for default and 2 for the more-enquiry ordering. It
     * is kept across city changes.
     */
    private int sortType = 1;

    // views
    private EnquiryIntroduceView introduceView;
    private EnquiryInfoTypeView infoTypeView;
    private EnquiryDealerAdapter dealerAdapter;
    private CarInfo carInfo;
    private SortItemView sortView;

    /**
     * Launch helper; the carId and from extras it sets are read back in onCreateBundle.
     */
    public static void start(Context context, int carId, String fromSource) {
        Intent intent = new Intent(context, EnquiryMultiDealerActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("from", fromSource);
        context.startActivity(intent);
    }

    // 列表项
    private void initListHeader() {
        if (listView != null) {
            ListView realListView = listView.getRefreshableView();
            if (realListView != null) {
                // header
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.MATCH_PARENT);

                // Inflated with the list as parent but not attached, so layout params resolve
                // against it. Both header and footer are added during initView, before
                // showDealerInfo later sets the adapter.
                View headerView = getLayoutInflater().inflate(R.layout
                                .layout_multi_enquiry_header, listView,
                        false);
                // footer
                View footerView = getLayoutInflater().inflate(R.layout
                                .layout_space_footer,
                        listView, false);
                if (headerView != null && footerView != null) {
                    headerView.setLayoutParams(param);
                    footerView.setLayoutParams(param);

                    realListView.addHeaderView(headerView);
                    realListView.addFooterView(footerView);

                    introduceView = ((EnquiryIntroduceView)
                            headerView.findViewById(R.id.enquiry_introduce_view));
                    introduceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // hook插桩
                            HookUtil.hookOnClick("onClick", view);
                            StatisticsUtils.onEvent(EnquiryMultiDealerActivity.this, "enquiry_price_switch_car_type_click");
                            // Without car details there is no serial id to browse, so the click
                            // only logs the event.
                            if (carInfo == null) {
                                return;
                            }
                            Intent intent = new Intent(EnquiryMultiDealerActivity.this,
                                    CarActivity.class);
                            intent.putExtra("serialId", carInfo.getCarSerialId());
                            intent.putExtra("onlyOnSale", true);
                            // Request code 21 is matched in onActivityResult, which reloads the
                            // page for the returned carId. onlyOnSale is passed to the picker as
                            // true.
                            startActivityForResult(intent,
                                    21);
                        }
                    });
                    infoTypeView = ((EnquiryInfoTypeView)
                            headerView.findViewById(R.id.enquiry_type_view));
                    sortView = ((SortItemView) headerView.findViewById(R.id.enquiry_sort_view));
                    // The no-dealer hint lives in the footer, so it appears under the header when
                    // the list has no dealer rows.
                    noDealerHint = ((TextView) footerView.findViewById(R.id.tv_no_dealer_hint));
                }
            }
        }
    }

    /**
     * Creates the form view only when the header did not supply one, so commit and
     * onActivityResult always have an instance to call.
     */
    private void initInfoTypeView() {
        if (infoTypeView == null) {
            infoTypeView = new EnquiryInfoTypeView(this);
            infoTypeView.setOnGetInfoListener(this);
        }
    }

    private void initTitleBar() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(getString(R.string.less_money));
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //hook插桩
            HookUtil.hookOnClick("onClick", v);
            finish();
        }
    }

    // 权限检查
    private void requestCallPermission() {
        // If the permission is missing and a rationale should be shown, no request is made and
        // callPermissionGranted stays false. Otherwise request code 18 is answered in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(EnquiryMultiDealerActivity.this, Manifest.permission
                .CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(EnquiryMultiDealerActivity.this, Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(EnquiryMultiDealerActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 18);
            }
        } else {
            callPermissionGranted = true;
        }
    }

    // list view setup
    private void setupItemClickListener() {
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HookUtil.hookOnItem("onItemClick", parent, view, position, id);
                    // Clicks are ignored until car details and at least one dealer are loaded.
                    if (carInfo != null && dealerAdapter != null && vendorList != null && vendorList.size() > 0) {
                        // the list has two rows above the first dealer
                        int vendorPos = position - 2;
                        if (vendorPos >= 0 && (vendorPos) < vendorList.size()) {
                            boolean isSelected = vendorList.get(vendorPos).isSelected();
                            // Deselecting is always allowed, but a sixth selection is refused with
                            // a dialog. This keeps selectedVendors at five or fewer through this
                            // handler.
                            if (!isSelected && selectedVendors.size() >= 5) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(EnquiryMultiDealerActivity.this);
                                builder.setMessage(CHOOSE_FIVE_AT_MOST);
                                builder.setPositiveButton(GOT_IT,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        }).setCancelable(false);
                                builder.create().show();
                            } else {
                                // The flag on the dealer object and its presence in
                                // selectedVendors change together. The adapter is then refreshed
                                // so the row redraws its check state.
                                vendorList.get(vendorPos).setSelected(!isSelected);
                                if (!isSelected) {
                                    StatisticsUtils.onEvent(EnquiryMultiDealerActivity.this, "askprice_change_dealer_click");
                                    selectedVendors.add(vendorList.get(vendorPos));
                                } else {
                                    selectedVendors.remove(vendorList.get(vendorPos));
                                }
                                updateSubmitButton();
                                dealerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }
    }

    // update submit button state
    private void updateSubmitButton() {
        // Submit is enabled only while at least one dealer is selected.
        if (selectedVendors != null) {
            if (selectedVendors.size() == 0) {
                btnSubmit.setEnabled(false);
            } else {
                btnSubmit.setEnabled(true);
            }
        }
    }

    /**
     * View callback
     */

    @Override
    public void showNoDealer() {
        // Passing null clears the adapter's rows. The adapter exists only after a first non-null
        // showDealerInfo.
        if (dealerAdapter != null) {
            dealerAdapter.setDealers(null);
        }
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void showCarInfo(CarInfo carInfo) {
        // A new car invalidates the old dealers, so both lists are emptied before dealers for
        // carId are requested with the current sort.
        this.carInfo = carInfo;
        if (selectedVendors != null && vendorList != null) {
            selectedVendors.clear();
            vendorList.clear();
        }
        if (carInfo != null) {
            if (introduceView != null) {
                introduceView.bindCarInfo(carInfo);
            }
            if (dealerPresenter != null) {
                dealerPresenter.loadDealerInfo(carId, sortType);
            }
        }
    }

    @Override
    public void onDealerChosen(final EnquiryDealerInfo.VendorInfo vendor) {
        // 弹出consultDialog
        if (!callPermissionGranted) {
            showTelErrorDialog();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(EnquiryMultiDealerActivity.this);
            // The dialog shows the dealer's sales number when it is not blank, and the official
            // service number otherwise.
            if (vendor != null && (!StringUtils.isBlank(vendor.getVciSaleTel()))) {
                if (!StringUtils.isBlank(vendor.getVciSaleTel())) {
                    builder.setMessage(vendor.getVciSaleTel());
                }
            } else {
                builder.setMessage(officialCustomerPhone);
            }
            builder.setTitle(callConsultStr);
            builder.setPositiveButton(callStr,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            Intent intent = null;
                            // ACTION_CALL dials straight away instead of opening the dialer.
                            if (vendor != null && (!StringUtils.isBlank(vendor.getVciSaleTel()))) {
                                intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + vendor.getVciSaleTel()));
                            } else {
                                intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:4000-000-000"));
                            }
                            startActivity(intent);
                        }
                    });
            builder.setNegativeButton(cancelStr,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    public void showDealerInfo(EnquiryDealerInfo data) {
        if (data != null) {
            // The submit bar becomes visible on the first dealer response, even an empty one.
            if (View.GONE == llSubmit.getVisibility()) {
                llSubmit.setVisibility(View.VISIBLE);
            }
            // The response list replaces the previous one, so selection flags set on old entries
            // are not carried over.
            vendorList = data.getVendorList();
            // Adapter and click handler are created once, on the first response. Later responses
            // only change the adapter's data.
            if (dealerAdapter == null) {
                dealerAdapter = new EnquiryDealerAdapter();
                dealerAdapter.setOnDealerChosenListener(this);

                if (listView != null) {
                    listView.setAdapter(dealerAdapter);
                }
                if (selectedVendors != null) {
                    selectedVendors.clear();
                }
                setupItemClickListener();
            }
            if (vendorList != null && vendorList.size() != 0) {
                if (noDealerHint != null) {
                    noDealerHint.setVisibility(View.GONE);
                }
                // Up to the first three dealers are preselected and appended to selectedVendors.
                // With 5 dealers, indexes 0 to 2 are chosen; with 2 dealers, both are. Reload
                // paths empty selectedVendors beforehand, so these join an empty selection.
                for (int i = 0; i < vendorList.size(); ++i) {
                    if (i == 3) {
                        break;
                    }
                    vendorList.get(i).setSelected(true);
                    selectedVendors.add(vendorList.get(i));
                }
                updateSubmitButton();
                dealerAdapter.setDealers(vendorList);
            } else {
                // An empty or missing list disables submit and shows the footer hint instead of
                // rows.
                btnSubmit.setEnabled(false);
                dealerAdapter.setDealers(null);
                if (noDealerHint != null) {
                    noDealerHint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showOrderResult(Object object) {
        // The dialog cannot be cancelled, so the user must confirm, and confirming closes the
        // page.
        AlertDialog.Builder builder = new AlertDialog.Builder(EnquiryMultiDealerActivity.this);
        builder.setMessage(ENQUIRY_SUCCESS_TIPS);
        builder.setPositiveButton(GOT_IT,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setCancelable(false);
        builder.create().show();
    }

    @Override
    public void showOrderError(String errMsg) {
        // Blank error messages are not shown.
        if (!StringUtils.isBlank(errMsg)) {
            ToastUtils.showToast(this, errMsg);
        }
    }

    @Override
    public void onSwitchCity() {
        // The selection is cleared and the dealers reloaded in onActivityResult once a city
        // comes back.
        startActivityForResult(new Intent(this, CityActivity.class), 32);
    }

    @Override
    public void onPersonalStatement() {
        startActivity(new Intent(this, PersonalStatementActivity.class));
    }

    @OnClick(R.id.btn_enquiry_submit)
    void commit() {
        // Checks run in a fixed order and stop at the first failure: name, phone present, phone
        // format, at least one dealer, then at most five dealers.
        StatisticsUtils.onEvent(this, "askprice_submit_click");
        String name = infoTypeView.getNameEditText();
        // Spaces are stripped before checking, so "123 4567" is validated and sent as "1234567".
        String phoneNumber = infoTypeView.getPhoneEditText().replaceAll(" ", "");
        if (StringUtils.isBlank(name)) {
            ToastUtils.showToast(this, PLEASE_TYPE_NAME);
        } else if (StringUtils.isBlank(phoneNumber)) {
            ToastUtils.showToast(this, PLEASE_TYPE_PHONE);
        } else if (!CommonUtils.isMobileNumber(phoneNumber)) {
            ToastUtils.showToast(this, PLEASE_TYPE_TRUE_PHONE_NUMBER);
            infoTypeView.showPhoneAlert();
        } else if (selectedVendors == null || selectedVendors.size() == 0) {
            ToastUtils.showToast(this, PLEASE_SELECT_DEALER);
        } else if (selectedVendors.size() > 5) {
            ToastUtils.showToast(this, CHOOSE_FIVE_AT_MOST);
        } else {
            // 插入数据库
            EnquiryHistoryDBUtils.getInstance(this).insertDealerList(selectedVendors,
                    String.format(introduceFormat, carInfo.getCarSerialShowName(),
                            String.valueOf(carInfo.getCarYear()),
                            carInfo.getCarName()), carId);

            // Builds a comma-separated id list in selection order. Ids 11, 12, 13 give "11,12,13",
            // and a single id 11 gives "11" with no trailing comma.
            StringBuffer sb = new StringBuffer();
            sb.append(selectedVendors.get(0).getVendorId());
            if (selectedVendors.size() > 1) {
                sb.append(",");
            }
            for (int i = 1; i < selectedVendors.size(); ++i) {
                sb.append(selectedVendors.get(i).getVendorId());
                if (i != selectedVendors.size() - 1) {
                    sb.append(",");
                }
            }
            // Seconds since the epoch. The same value goes into both the token and the request, so
            // the two must match.
            long timeStamp = System.currentTimeMillis() / 1000;
            // The token is MD5 applied twice to carId, the id list, the device id, the phone, the
            // timestamp and a fixed suffix, concatenated in that order; changing any part or the
            // order changes the signature. Phone and name are passed through AesUtils.encrypt,
            // while the id list and carId go as plain values.
            String token = CommonUtils.md5Hex(CommonUtils.md5Hex(carId + sb.toString()
                    + DeviceIdentifier.getDeviceId2() + phoneNumber + timeStamp
                    + "SIGN_SALT_PLACEHOLDER"));
            // 提交视图经销商信息
            submitPresenter.submitOrder(sb.toString(), AesUtils.encrypt(phoneNumber),
                    AesUtils.encrypt(name), "EnquiryMultiDealerActivity",
                    carId, timeStamp, token);
        }
    }

    @Override
    public void onDefaultSelected() {
        // Switches to sort 1, drops the current selection and reloads, so showDealerInfo
        // preselects afresh. Nothing happens before initData creates the presenter.
        if (dealerPresenter != null) {
            sortType = 1;
            if (selectedVendors != null && selectedVendors.size() > 0) {
                selectedVendors.clear();
            }
            dealerPresenter.loadDealerInfo(carId, sortType);
        }
    }

    @Override
    public void onMoreEnquirySelected() {
        // Same as onDefaultSelected, but with sort 2.
        if (dealerPresenter != null) {
            sortType = 2;
            if (selectedVendors != null && selectedVendors.size() > 0) {
                selectedVendors.clear();
            }
            dealerPresenter.loadDealerInfo(carId, sortType);
        }
    }

    // 权限提示对话框
    public void showTelErrorDialog() {
        // Shown in place of the call dialog while CALL_PHONE is not granted. It only informs and
        // offers no way to request the permission again.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.hint_tel_err));
        builder.setTitle(getString(R.string.hint_title));
        builder.setPositiveButton(getString(R.string.hint_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * BaseActivity abstract methods or others
     */

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_dealer_enquiry;
    }

    @Override
    protected void initData() {
        // Presenters are created once and reattached each time. The car detail load starts the
        // chain that ends in showDealerInfo; dealers are not requested here.
        if (carPresenter == null) {
            carPresenter = new CarDetailPresenter();
        }
        carPresenter.attachView(this);
        carPresenter.loadCarDetail(carId);
        if (dealerPresenter == null) {
            dealerPresenter = new DealerInfoPresenter();
        }
        dealerPresenter.attachView(this);
        if (submitPresenter == null) {
            submitPresenter = new OrderSubmitPresenter();
        }
        submitPresenter.attachView(this);
        requestCallPermission();
    }

    @Override
    protected void initView() {
        // initListHeader must run before the setup below because it finds the introduce, form and
        // sort views inside the header.
        initTitleBar();
        initListHeader();
        initInfoTypeView();

        // setParent
        if (introduceView != null) {
            introduceView.setParent(this);
        }
        if (infoTypeView != null) {
            infoTypeView.setOnGetInfoListener(this);
        }
        if (sortView != null) {
            sortView.setParent(this);
            sortView.setEnquirySortItemClickListener(this);
        }

        // Pull-to-refresh and end-of-list loading are both off, so the list changes only through
        // presenter callbacks.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setEndLoadEnable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 21: {
                    // 0 is the default when no carId extra comes back and leaves the current car
                    // in place. Otherwise showCarInfo clears the lists and reloads dealers for the
                    // new car.
                    int changeCarId = data.getIntExtra("carId", 0);
                    if (changeCarId != 0) {
                        carId = changeCarId;
                        carPresenter.loadCarDetail(changeCarId);
                    }
                }
                break;
                case 32: {
                    // A returned city name updates the form, clears the selection and reloads
                    // dealers for the same car and sort. A blank name changes nothing.
                    Bundle bundle = data.getExtras();
                    String cityName = bundle.getString("cityName");
                    if (!StringUtils.isBlank(cityName)) {
                        infoTypeView.setCityName(cityName);
                        if (selectedVendors != null && selectedVendors.size() > 0) {
                            selectedVendors.clear();
                        }
                        dealerPresenter.loadDealerInfo(carId, sortType);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {
        // A saved-state bundle takes precedence over the launch intent. In both cases a missing
        // carId becomes 0.
        if (bundle != null) {
            carId = bundle.getInt("carId", 0);
            fromSource = bundle.getString("from");
        } else {
            Bundle b = getIntent().getExtras();
            carId = b.getInt("carId", 0);
            fromSource = b.getString("from");
        }
    }

    @Override
    protected void onDestroy() {
        // Each presenter's pending work is cancelled and its reference dropped before the base
        // class is destroyed.
        if (submitPresenter != null) {
            submitPresenter.cancel();
            submitPresenter = null;
        }
        if (carPresenter != null) {
            carPresenter.cancel();
            carPresenter = null;
        }
        if (dealerPresenter != null) {
            dealerPresenter.cancel();
            dealerPresenter = null;
        }
        if (vendorList != null && !vendorList.isEmpty()) {
            vendorList.clear();
        }
        if (selectedVendors != null && !selectedVendors.isEmpty()) {
            selectedVendors.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onErrorReload() {
        // Retry restarts from the car detail load, which again leads to the dealer load.
        if (carPresenter != null) {
            carPresenter.loadCarDetail(carId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 18: {
                // Only a grant of the first requested permission under code 18 sets the flag; a
                // denial leaves it false.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPermissionGranted = true;
                }
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, tagged with the from value passed to start.
        StatisticsUtils.onEventWithFrom(this, "View_askPrice", fromSource);
    }
}
