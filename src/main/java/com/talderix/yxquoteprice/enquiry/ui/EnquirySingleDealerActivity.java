/*
 * Collects a name and phone number to send a price enquiry for one car to one dealer.
 * onCreateBundle reads carId and dealerId, which the car request in initData needs. initView sets
 * up the title, refresh layout, phone formatting and focus handling, and initData prefills the
 * fields from the logged-in user, attaches both presenters and requests the car details. The car
 * presenter answers through showCarInfo, which reveals the form, and picking another car through
 * selectCar reloads it with the new id. commit validates, signs and encrypts the input for the
 * order presenter, whose answer arrives in showOrderResult or showOrderError.
 */
package com.talderix.yxquoteprice.enquiry.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.buycar.ui.PersonalStatementActivity;
import com.talderix.yxquoteprice.choosecar.ui.CarActivity;
import com.talderix.yxquoteprice.enquiry.contract.CarDetailContract;
import com.talderix.yxquoteprice.enquiry.contract.OrderSubmitContract;
import com.talderix.yxquoteprice.enquiry.data.CarInfo;
import com.talderix.yxquoteprice.enquiry.presenter.CarDetailPresenter;
import com.talderix.yxquoteprice.enquiry.presenter.OrderSubmitPresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.AesUtils;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.DeviceIdentifier;
import com.talderix.yxquoteprice.util.PhoneNumberFormatter;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.view.TitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

/**
 * 单经销商询价界面
 */

public class EnquirySingleDealerActivity extends BaseAppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, OrderSubmitContract.OrderSubmitViewListener, CarDetailContract.CarDetailViewListener {

    /**
     * Filled by the activity's view binder and set to null by its unbind.
     */
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefreshLayout;
    @Bind(R.id.iv_name_remove)
    ImageView ivNameClear;
    @Bind(R.id.iv_icon_name_alert)
    ImageView ivNameAlert;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.iv_phone_remove)
    ImageView ivPhoneClear;
    @Bind(R.id.iv_icon_phone_alert)
    ImageView ivPhoneAlert;
    @Bind(R.id.tv_personal_info_warn_statement)
    TextView tvStatement;
    @Bind(R.id.ll_content_view)
    LinearLayout contentView;
    @Bind(R.id.title_view)
    TitleView mTitleView;

    /**
     * Colour applied to the phone text when the number fails validation on blur.
     */
    @BindColor(R.color.color_font_red)
    int RED;

    /**
     * Messages shown by commit and onFocusChange, read from string resources when the activity is
     * bound.
     */
    @BindString(R.string.please_type_phone_number)
    String PLEASE_TYPE_PHONE;
    @BindString(R.string.enquiry_name_hint)
    String PLEASE_TYPE_NAME;
    @BindString(R.string.err_not_tel)
    String PLEASE_TYPE_TRUE_PHONE_NUMBER;
    @BindString(R.string.please_type_valid_name)
    String PLEASE_TYPE_TYPE_VALID_NAME;
    @BindString(R.string.enquiry_successful)
    String ENQUIRY_SUCCESS_TIPS;
    @BindString(R.string.got_it)
    String GOT_IT;

    /**
     * Car being enquired about; it comes from the intent or saved state and is replaced when
     * another car is picked, so commit and onErrorReload use the latest one.
     */
    private int carId;
    /**
     * Null until showCarInfo receives data, and selectCar does nothing while it is null.
     */
    private CarInfo carInfo;
    private EnquiryIntroduceView introduceView;
    /**
     * Zero means no dealer was given, and commit then sends nothing.
     */
    private int dealerId;
    /**
     * Created in initData, then cancelled and cleared in onDestroy.
     */
    private CarDetailPresenter carPresenter = null;
    private OrderSubmitPresenter enquiryPresenter = null;
    /**
     * Source label sent with the view event on every resume.
     */
    private String from;

    private void initTitleBar() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(getString(R.string.less_money));
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);
    }

    /**
     * Opens the form with request code 7; the caller gets RESULT_OK only after a successful
     * submit's dialog is dismissed, and RESULT_CANCELED if the user leaves by the back action.
     */
    public static void startForResult(Activity context, int carId, int dealerId, String from) {
        Intent intent = new Intent(context, EnquirySingleDealerActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("dealerId", dealerId);
        intent.putExtra("from", from);
        context.startActivityForResult(intent, 7);
    }

    /**
     * Takes the same extras as startForResult but returns no result to the caller.
     */
    public static void start(Context context, int carId, int dealerId, String from) {
        Intent intent = new Intent(context, EnquirySingleDealerActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("dealerId", dealerId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


    @Override
    public void showCarInfo(CarInfo carInfo) {
        // A null answer is ignored, leaving the form hidden or still showing the previous car.
        if (carInfo != null) {
            this.carInfo = carInfo;
            contentView.setVisibility(View.VISIBLE);
            // introduceView is looked up in initView and may be absent, in which case binding is
            // skipped.
            if (introduceView != null) {
                introduceView.bindCarInfo(this.carInfo);
            }
        }
    }

    @Override
    public void showOrderResult(Object data) {
        // The data payload is not read; a confirmation dialog is the whole success response.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(ENQUIRY_SUCCESS_TIPS);
        builder.setPositiveButton(GOT_IT, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        })
                .setCancelable(false);
        // The dialog cannot be cancelled, so only its button closes it, and that button both sets
        // RESULT_OK and finishes the activity.
        builder.create().show();
    }

    @Override
    public void showOrderError(String msg) {
        // Blank error messages are dropped without any feedback.
        if (!StringUtils.isBlank(msg)) {
            ToastUtils.showToast(this, msg);
        }
    }

    @OnClick(R.id.btn_submit)
    void commit() {
        // The tap is counted before validation, so failed attempts are counted too.
        StatisticsUtils.onEvent(this, "askprice_submit_click");
        String name = etName.getText().toString().trim();
        // Spaces are removed so that a number shown with grouping spaces is checked and signed as
        // bare digits.
        String phone = etPhone.getText().toString().replaceAll(" ", "");
        // Checks run in order and stop at the first failure: blank name, blank phone, then phone
        // format; only the format failure also shows the phone alert icon.
        if (StringUtils.isBlank(name)) {
            ToastUtils.showToast(this, PLEASE_TYPE_NAME);
        } else if (StringUtils.isBlank(phone)) {
            ToastUtils.showToast(this, PLEASE_TYPE_PHONE);
        } else if (!CommonUtils.isMobileNumber(phone)) {
            ToastUtils.showToast(this, PLEASE_TYPE_TRUE_PHONE_NUMBER);
            ivPhoneAlert.setVisibility(View.VISIBLE);
        } else {
            // Without a dealer id, nothing is sent and no message is shown.
            if (dealerId != 0) {
                // Seconds since the epoch; the same value is passed to submitOrder, so the sent
                // timestamp matches the signed one.
                long now = System.currentTimeMillis() / 1000L;
                // The signed text joins carId, dealerId, device id, bare phone and timestamp with
                // no separators, then a fixed suffix; for example, carId 12 and dealerId 345 make
                // it start with 12345.
                StringBuilder sb = new StringBuilder();
                sb.append(String.valueOf(carId))
                        .append(String.valueOf(dealerId))
                        .append(DeviceIdentifier.getDeviceId2())
                        .append(phone)
                        .append(now)
                        .append("SIGN_KEY_PLACEHOLDER");

                // The MD5 hex digest is taken twice; the second hash runs over the hex text of the
                // first.
                String sign = CommonUtils.md5Hex(CommonUtils.md5Hex(sb.toString()));
                // Name and phone are sent only in AES-encrypted form, and the plain phone appears
                // only inside the hashed text.
                enquiryPresenter.submitOrder(String.valueOf(dealerId), AesUtils.encrypt(phone), AesUtils.encrypt(name), "EnquirySingleDealerActivity", carId, now, sign);
            }
        }
    }

    /**
     * Opens the personal information statement; it is reached through the view binder's click
     * handler.
     */
    @OnClick(R.id.tv_personal_info_warn_statement)
    void scanWarnStatement() {
        PersonalStatementActivity.start(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_dealer_enquiry;
    }

    @Override
    protected void initData() {
        Log.d("decode", "username:" + AesUtils.decrypt("beyT3tLlHcWItVVZjO9ybg==") + ", phone: " + AesUtils.decrypt("R1sNdWeFLz3vucy4y4iWWA=="));
        // Only prefills the fields; with no user, both fields start blank.
        final User user = UserManager.getInstance().getUser();
        if (null != user) {
            // An authenticated user (isAuth equal to 1) gets the real name and anyone else gets
            // getName; a blank value leaves the field empty.
            if (user.getIsAuth() == 1) {
                if (!StringUtils.isBlank(user.getRealName())) {
                    etName.setText(user.getRealName());
                }
            } else {
                if (!StringUtils.isBlank(user.getName())) {
                    etName.setText(user.getName());
                }
            }
            // The stored phone is filled in only when it passes the same mobile check that commit
            // uses, and it is shown through StringUtils.formatPhone.
            if (!StringUtils.isBlank(user.getTelphone()) && CommonUtils.isMobileNumber(user.getTelphone())) {
                etPhone.setText(StringUtils.formatPhone(user.getTelphone()));
            }
        }

        // Presenters are created once and reused if initData runs again, but attachView is
        // repeated each time.
        if (null == carPresenter) {
            carPresenter = new CarDetailPresenter();
        }
        carPresenter.attachView(this);

        if (null == enquiryPresenter) {
            enquiryPresenter = new OrderSubmitPresenter();
        }
        enquiryPresenter.attachView(this);

        // Starts the car request, whose result arrives in showCarInfo; onErrorReload repeats it.
        carPresenter.loadCarDetail(carId);
    }

    @Override
    protected void initView() {
        initTitleBar();

        // The Bezier header is set, but pure scroll mode leaves only elastic overscroll, with no
        // refresh or load-more.
        BezierLayout header = new BezierLayout(this);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setPureScrollModeOn();

        // Looked up by id rather than bound, and may be null, which both this check and
        // showCarInfo allow for.
        introduceView = (EnquiryIntroduceView) findViewById(R.id.introduce_view);
        if (null != introduceView) {
            introduceView.setParent(this);
        }

        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reformats the phone text after each change, given count, the number of
                // characters just inserted.
                PhoneNumberFormatter.formatText(s, count, etPhone);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // One activity-level handler serves both fields, and onFocusChange tells them apart by id.
        etPhone.setOnFocusChangeListener(this);
        etName.setOnFocusChangeListener(this);
        ivNameClear.setOnClickListener(this);
        ivPhoneClear.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 31 comes from selectCar; other request codes and unsuccessful results are
        // ignored.
        if (requestCode == 31 && resultCode == RESULT_OK) {
            int switchedCarId = data.getIntExtra("carId", 0);
            // A missing or zero carId keeps the current car.
            if (switchedCarId != 0) {
                // carId is updated before the reload, so a later submit or error reload uses the
                // newly picked car.
                carId = switchedCarId;
                carPresenter.loadCarDetail(switchedCarId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        HookUtil.hookOnClick("onClick", v);
        // Only the two clear icons are routed here, and each empties its own field.
        switch (v.getId()) {
            case R.id.iv_name_remove:
                etName.setText("");
                break;
            case R.id.iv_phone_remove:
                etPhone.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        // Restored state takes precedence over the intent; a missing key reads as 0.
        if (null != savedInstanceState) {
            this.carId = savedInstanceState.getInt("carId", 0);
            this.dealerId = savedInstanceState.getInt("dealerId", 0);
        } else {
            Bundle bundle = getIntent().getExtras();
            this.carId = bundle.getInt("carId", 0);
            this.dealerId = bundle.getInt("dealerId", 0);
        }
        // from always comes from the intent, with or without restored state, and may be null.
        this.from = getIntent().getStringExtra("from");
    }

    @Override
    protected void onDestroy() {
        // Each presenter is cancelled and cleared before the base teardown; the null checks cover
        // an activity destroyed before initData ran.
        if (null != carPresenter) {
            carPresenter.cancel();
            carPresenter = null;
        }
        if (null != enquiryPresenter) {
            enquiryPresenter.cancel();
            enquiryPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onErrorReload() {
        // Retries the car request with the current carId; nothing happens if initData has not
        // created the presenter yet.
        if (null != carPresenter) {
            carPresenter.loadCarDetail(carId);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_name:
                // When the name field loses focus, its clear icon is hidden, and a name that is
                // blank once spaces are removed shows the alert.
                if (!hasFocus) {
                    if (ivNameClear.getVisibility() == View.VISIBLE) {
                        ivNameClear.setVisibility(View.GONE);
                    }
                    // The toast appears only when the alert was hidden, so leaving an empty name
                    // field again does not repeat it.
                    if (StringUtils.isBlank(etName.getText().toString().replaceAll(" ", "")) && View.GONE == ivNameAlert.getVisibility()) {
                        ivNameAlert.setVisibility(View.VISIBLE);
                        ToastUtils.showToast(this, PLEASE_TYPE_TYPE_VALID_NAME);
                    }
                } else {
                    // Gaining focus counts an event, shows the clear icon and hides any alert.
                    StatisticsUtils.onEvent(this, "askprice_change_name_click");
                    if (View.GONE == ivNameClear.getVisibility()) {
                        ivNameClear.setVisibility(View.VISIBLE);
                    }
                    if (ivNameAlert.getVisibility() == View.VISIBLE) {
                        ivNameAlert.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.et_phone:
                if (!hasFocus) {
                    if (ivPhoneClear.getVisibility() == View.VISIBLE) {
                        ivPhoneClear.setVisibility(View.GONE);
                    }
                    // A blank or non-mobile phone, spaces removed, shows the alert, hides the
                    // clear icon, turns the text red and shows a toast on every blur, unlike the
                    // name field.
                    if (StringUtils.isBlank(etPhone.getText().toString()) || !CommonUtils.isMobileNumber(etPhone.getText().toString().replaceAll(" ", ""))) {
                        ivPhoneAlert.setVisibility(View.VISIBLE);
                        if (ivPhoneClear.getVisibility() == View.VISIBLE) {
                            ivPhoneClear.setVisibility(View.GONE);
                        }
                        etPhone.setTextColor(RED);
                        ToastUtils.showToast(this, PLEASE_TYPE_TRUE_PHONE_NUMBER);
                    }
                } else {
                    StatisticsUtils.onEvent(this, "askprice_change_phone_click");
                    if (View.GONE == ivPhoneClear.getVisibility()) {
                        ivPhoneClear.setVisibility(View.VISIBLE);
                    }
                    // Resetting to black undoes the red set when the number failed on the previous
                    // blur.
                    etPhone.setTextColor(Color.BLACK);
                    if (View.GONE == ivPhoneClear.getVisibility()) {
                        ivPhoneClear.setVisibility(View.VISIBLE);
                    }
                    if (ivPhoneAlert.getVisibility() == View.VISIBLE) {
                        ivPhoneAlert.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, with the from label given at launch.
        StatisticsUtils.onEventWithFrom(this, "View_askPrice", from);
    }

    @OnClick(R.id.introduce_view)
    void selectCar() {
        // Needs loaded car info for the serial id, so before that the tap does nothing.
        if (carInfo != null) {
            StatisticsUtils.onEvent(this, "enquiry_price_switch_car_type_click");
            Intent intent = new Intent(this, CarActivity.class);
            intent.putExtra("serialId", carInfo.getCarSerialId());
            // Opens the car picker for this car's serial with onlyOnSale set; the picked carId
            // comes back to onActivityResult under request 31.
            intent.putExtra("onlyOnSale", true);
            startActivityForResult(intent, 31);
        }
    }

    /**
     * Title bar back action; it finishes without setting a result, so a caller using
     * startForResult gets RESULT_CANCELED.
     */
    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            EnquirySingleDealerActivity.this.finish();
        }
    }
}
