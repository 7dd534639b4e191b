/*
 * Runs a car-loan application screen: it loads a car's price, lists paged loan products below a
 * header form (name, phone, city, SMS captcha) and submits an order for one product. initData
 * attaches the presenters and asks for the price; showCarDetail writes the price into loanParams
 * and requests page one; showCarList fills the adapter and productList and preselects the first
 * item. Filter, car and city changes and pull-up paging all go back through loanParams and pageNo.
 * commit validates the form and then either sends the captcha for verification or submits the
 * order. A created order opens the loan screen, and returning from it shows a loading dialog that
 * a timer dismisses.
 */
package com.talderix.yxquoteprice.buycar.ui;

import android.Manifest;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.buycar.contract.BuyCarContract;
import com.talderix.yxquoteprice.buycar.contract.CarDetailContract;
import com.talderix.yxquoteprice.buycar.contract.OrderContract;
import com.talderix.yxquoteprice.buycar.contract.OrderSubmitContract;
import com.talderix.yxquoteprice.buycar.contract.UserContract;
import com.talderix.yxquoteprice.buycar.model.CarDetail;
import com.talderix.yxquoteprice.buycar.model.CarListResponse;
import com.talderix.yxquoteprice.buycar.model.OrderResult;
import com.talderix.yxquoteprice.buycar.model.PriceSettings;
import com.talderix.yxquoteprice.buycar.presenter.CarPricePresenter;
import com.talderix.yxquoteprice.buycar.presenter.LoginPresenter;
import com.talderix.yxquoteprice.buycar.presenter.OrderSubmitPresenter;
import com.talderix.yxquoteprice.buycar.presenter.ProListPresenter;
import com.talderix.yxquoteprice.buycar.presenter.VerifyCodePresenter;
import com.talderix.yxquoteprice.carloan.ui.CarLoanActivity;
import com.talderix.yxquoteprice.choosecar.ui.CarActivity;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.ui.CityActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.AesUtils;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.DensityUtil;
import com.talderix.yxquoteprice.util.PhoneNumberFormatter;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.view.EndLoadListView;
import com.talderix.yxquoteprice.view.LoadingDialog2;
import com.talderix.yxquoteprice.view.TitleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BuyCarByLoanActivity extends BaseAppCompatActivity implements
        OrderContract.OrderView, BuyCarContract.BuyCarView, CarDetailContract.CarDetailView, OrderSubmitContract.OrderSubmitView,
        UserContract.UserView, ProlistIntroduceView.IntroduceClickListener,
        PaymentFilterController.FilterCallback, LoanListAdapter.OnLoanItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Injected by the generated binder with required lookups, and set back to null by its unbind.
     */
    @Bind(R.id.title_view)              TitleView mTitleView;
    @Bind(R.id.list_car_loan)           EndLoadListView mLoanListView;
    @Bind(R.id.btn_commit)              Button btnSubmit;
    @Bind(R.id.ll_submit)               LinearLayout llSubmit;
    @Bind(R.id.condition_header_view)   ProListConditionView mFixedConditionView;
    /**
     * These are copied from resources once at bind time and are not cleared by unbind.
     */
    @BindColor(R.color.color_font_red)  int RED;
    @BindString(R.string.buy_car_by_loan)   String byCarByLoan;
    @BindString(R.string.official_customer_service_phone)
    String officialCustomerPhone;
    @BindString(R.string.call_consult) String callConsultStr;
    @BindString(R.string.call)         String callStr;
    @BindString(R.string.cancel)       String cancelStr;
    @BindString(R.string.validate_code_countdown_loan_list) String CODE_COUNTDOWN;
    @BindString(R.string.get_validate_code) String GET_CAPTCHA;
    @BindString(R.string.submit_success) String SUBMIT_SUCCESS;
    @BindString(R.string.please_type_phone_number) String PLEASE_TYPE_PHONE;
    @BindString(R.string.enquiry_name_hint) String PLEASE_TYPE_NAME;
    @BindString(R.string.please_choose_financial_product) String PLEASE_SELECT_PRODUCT;
    @BindString(R.string.err_not_tel) String PLEASE_TYPE_TRUE_PHONE_NUMBER;
    @BindString(R.string.default_city) String DEFAULT_CITY;
    @BindString(R.string.no_loan_product) String NO_LOAN_PRODUCT;
    @BindString(R.string.got_it) String GOT_IT;
    @BindString(R.string.apply_successful) String APPLY_SUCCESSFUL;
    @BindString(R.string.please_type_valid_name) String PLEASE_TYPE_TYPE_VALID_NAME;
    @BindString(R.string.please_type_captcha) String PLEASE_TYPE_CAPTCHA;
    @BindString(R.string.err_not_verification_code) String PLEASE_TYPE_CORRECT_CAPTCHA;

    /**
     * Header and footer views, found inside the layouts that initHeaderView inflates; they are
     * null until initView has run.
     */
    private View headerView;
    private View footerView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView warnStatementView;
    private EditText captchaEdit;
    private TextView captchaButton;
    private CaptchaCountdownTask captchaTask;
    private LinearLayout captchaLayout;
    private RelativeLayout cityLayout;
    private TextView cityNameView;
    private TextView noDealerHintView;

    private View headerPlaceholder;
    private ProlistIntroduceView introduceView;
    private ProListConditionView conditionView;
    /**
     * The last car detail and its price; commit and submitOrder send nothing unless carPriceInfo
     * has non-empty price text.
     */
    private CarDetail loanInfo;
    private CarDetail.CarPrice carPriceInfo;
    /**
     * Query object shared by every list request: carId, carPrice, down payment rate, repayment
     * period and page index are all written into it before loadProList.
     */
    private PriceSettings loanParams;
    private LoanListAdapter loanAdapter;
    private PaymentFilterController conditionHelper;
    /**
     * consultProduct is the item whose consult action was tapped, kept while the call permission
     * is requested. selectedProduct is the product the order is placed for; showCarList enables
     * submit when it is non-null.
     */
    private CarListResponse.ProductInfo consultProduct;
    private CarListResponse.ProductInfo selectedProduct;
    private CarListResponse loanProductList;
    private CarPricePresenter loanInfoPresenter = null;
    private ProListPresenter loanListPresenter = null;
    private LoginPresenter captchaPresenter;
    private OrderSubmitPresenter applyPresenter;
    private VerifyCodePresenter submitPresenter;

    /**
     * captchaTimer drives the SMS countdown. preventDuplicateOrderTimer drives the short loading
     * dialog shown after returning from the loan screen.
     */
    private Timer captchaTimer;
    private Timer preventDuplicateOrderTimer;
    private DialogDismissTask preventDuplicateOrderTimerTask;
    private LoadingDialog2 loadingDialog;

    /**
     * Becomes true once CALL_PHONE is held, so later consult taps open the dialog without asking
     * again.
     */
    private boolean callPermissionGranted = false;

    private User user;
    private String applyName;
    private String applyPhone;
    private String applyCaptcha;
    private String orderId = "";
    /**
     * Rows that come before the first product in list positions; item clicks subtract this value
     * to get a productList index.
     */
    private int headerItemCount = 2;
    private boolean isLoading = false;
    /**
     * pageNo is the 1-based page last requested, and pageCount is the total computed from the
     * rowCount of a non-append response. isLoadingMore tells showCarList to append rather than
     * replace.
     */
    private int pageNo = 1;
    private int pageCount = 0;
    private boolean isLoadingMore = false;

    private int carId;
    private float downPaymentRate;
    private int repaymentPeriod;
    private String sourceId;
    private String from;

    /**
     * Mirrors the adapter's product items so that click positions map to products and their
     * selection state.
     */
    private List<CarListResponse.ProductInfo> productList = new ArrayList<>();

    /**
     * Only carId, sourceId and from are passed, so onCreateBundle falls back to a 0.3 down payment
     * rate and 36 repayment periods.
     */
    public static void start(Context context, int carId, String _sourceId, String _from) {
        Intent intent = new Intent(context, BuyCarByLoanActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("sourceId", _sourceId);
        intent.putExtra("from", _from);
        context.startActivity(intent);
    }

    /**
     * The dialog message and the dialed number both use the adviser hotline, plus a comma and the
     * extension when one is present. When the product, its adviser or the hotline is missing, both
     * fall back to the official service number.
     */
    private void showConsultDialog(final CarListResponse.ProductInfo product) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if (product == null || product.getAdviserInfo() == null || StringUtils.isEmpty(product.getAdviserInfo().getHotline())) {
            builder.setMessage(officialCustomerPhone);
        } else {
            if (StringUtils.isEmpty(product.getAdviserInfo().getExtension())) {
                builder.setMessage(product.getAdviserInfo().getHotline());
            } else {
                builder.setMessage(product.getAdviserInfo().getHotline() + "," + product.getAdviserInfo().getExtension());
            }
        }

        builder.setTitle(callConsultStr);
        builder.setPositiveButton(callStr, new DialogInterface.OnClickListener() {
            @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent phoneIntent;
            if (product == null || product.getAdviserInfo() == null || StringUtils.isEmpty(product.getAdviserInfo().getHotline())) {
                phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000-000-000"));
            } else {
                if (StringUtils.isEmpty(product.getAdviserInfo().getExtension())) {
                    phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + product.getAdviserInfo().getHotline()));
                } else {
                    phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + product.getAdviserInfo().getHotline() + "," + product.getAdviserInfo().getExtension()));
                }
            }

            // ACTION_CALL dials at once, which is why onLoanItemClick makes sure CALL_PHONE is
            // held before this dialog is shown.
            BuyCarByLoanActivity.this.startActivity(phoneIntent);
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

    /**
     * Sets up the title bar with a back image whose click finishes this activity.
     */
    private void initTitleBar() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(byCarByLoan);
        mTitleView.setLeftImageResource(R.mipmap.back);
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                finish();
            }
        });
        mTitleView.setLineVisibility(View.VISIBLE);
    }

    /**
     * Adds the form header and a spacer footer to the inner ListView so the form scrolls together
     * with the products. It returns early if the list, its inner view or either inflated layout is
     * missing.
     */
    private void initHeaderView() {
        if (mLoanListView == null) {
            return;
        }
        ListView listView = mLoanListView.getRefreshableView();
        if (listView == null) return;

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headerView = getLayoutInflater().inflate(R.layout.layout_prolist_header, mLoanListView, false);
        // This must run before the captcha check below, because it loads the signed-in user into
        // the user field.
        initHeaderInputs();

        footerView = getLayoutInflater().inflate(R.layout.layout_space_footer, mLoanListView, false);
        if (headerView == null || footerView == null) return;
        headerView.setLayoutParams(layoutParams);
        footerView.setLayoutParams(layoutParams);

        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        introduceView = (ProlistIntroduceView) headerView.findViewById(R.id.prolist_introduce);
        introduceView.setParent(this);
        introduceView.setOnIntroduceViewClickListener(this);
        conditionView = (ProListConditionView) headerView.findViewById(R.id.condition_view);
        noDealerHintView = (TextView) footerView.findViewById(R.id.tv_no_dealer_hint);

        // the captcha is only needed while the user has no loan account yet
        captchaLayout = (LinearLayout) headerView.findViewById(R.id.ll_captcha);
        // Needs user to be non-null here. Both an empty loan user id and "0" count as having no
        // loan account.
        if (StringUtils.isEmpty(user.getLoanUserId()) || "0".equals(user.getLoanUserId())) {
            captchaLayout.setVisibility(View.VISIBLE);
        } else {
            captchaLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Wires the header form: the privacy statement link, the captcha button, the city picker
     * (result code 22), phone formatting and per-field tap analytics. It then prefills the city,
     * name and phone.
     */
    private void initHeaderInputs() {
        phoneEdit = (EditText)headerView.findViewById(R.id.et_phone);
        nameEdit = (EditText)headerView.findViewById(R.id.et_name);
        captchaEdit = (EditText)headerView.findViewById(R.id.et_captcha);
        captchaButton = (TextView) headerView.findViewById(R.id.tv_get_captcha);

        warnStatementView = (TextView) headerView.findViewById(R.id.tv_info_warn_statement);
        warnStatementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                PersonalStatementActivity.start(BuyCarByLoanActivity.this);
            }
        });

        captchaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                sendCaptcha();
            }
        });

        cityNameView = (TextView) headerView.findViewById(R.id.tv_city_name);
        cityLayout = (RelativeLayout) headerView.findViewById(R.id.rl_city);
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                // The picked city comes back in onActivityResult under request code 22.
                startActivityForResult(new Intent(BuyCarByLoanActivity.this, CityActivity.class), 22);
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                PhoneNumberFormatter.formatText(s, count, phoneEdit);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the phone shows a hidden captcha row again. After that, commit must
                // verify a captcha instead of submitting directly.
                if (captchaLayout != null && View.GONE == captchaLayout.getVisibility()) {
                    captchaLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        nameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HookUtil.hookOnTouch("onTouch", v, event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        StatisticsUtils.onEvent(BuyCarByLoanActivity.this, "applycar_change_name_click");
                        break;
                }
                // Returning false leaves the touch to the EditText, so focus and typing still
                // work; the listener only records the tap.
                return false;
            }
        });

        phoneEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HookUtil.hookOnTouch("onTouch", v, event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        StatisticsUtils.onEvent(BuyCarByLoanActivity.this, "applycar_change_phone_click");
                        break;
                }
                return false;
            }
        });

        captchaEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HookUtil.hookOnTouch("onTouch", v, event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        StatisticsUtils.onEvent(BuyCarByLoanActivity.this, "applycar_change_code_click");
                        break;
                }
                return false;
            }
        });

        // Falls back to DEFAULT_CITY when the cached city has no name.
        if (!StringUtils.isEmpty(CityRepository.getInstance().getMyCity().getCityName())) {
            cityNameView.setText(CityRepository.getInstance().getMyCity().getCityName());
        } else {
            cityNameView.setText(DEFAULT_CITY);
        }
        user = UserManager.getInstance().getUser();
        if (user != null) {
            // Verified users (isAuth equal to 1) are prefilled with their real name, all others
            // with their account name.
            if (user.getIsAuth() == 1) {
                if (!StringUtils.isEmpty(user.getRealName())) {
                    nameEdit.setText(user.getRealName());
                }
            } else {
                if (!StringUtils.isEmpty(user.getName())) {
                    nameEdit.setText(user.getName());
                }
            }
            if (!StringUtils.isEmpty(user.getTelphone()) && CommonUtils.isMobileNumber(user.getTelphone())) {
                // The phone is shown masked. resolvePhone turns the masked text back into the full
                // number whenever the field is read.
                phoneEdit.setText(StringUtils.maskPhone(user.getTelphone()));
            }
        }
    }

    /**
     * Creates the filter controller only once. It gets both the condition view inside the header
     * and the fixed one above the list, and this activity is its filter callback.
     */
    private void initConditionHelper() {
        if (conditionHelper == null) {
            conditionHelper = new PaymentFilterController(this, conditionView, mFixedConditionView);
            conditionHelper.setActivity(this);
            conditionHelper.setFilterCallback(this);
        }
    }

    private void initScrollListener() {
        if (mLoanListView == null) {
            return;
        }

        mLoanListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Does nothing while the first visible item is at index 0. After that, the first
                // child's top offset (made positive) and the item index go to
                // updateFilterVisibility.
                if (view == null || firstVisibleItem <= 0) return;
                View firstChild = view.getChildAt(0);
                if (firstChild != null) {
                    int scrollY = firstChild.getTop();
                    if (conditionHelper != null) {
                        conditionHelper.updateFilterVisibility(Math.abs(scrollY), firstVisibleItem);
                    }
                }
            }
        });
    }

    /**
     * Requests CALL_PHONE with request code 18. If the permission is already held, it sets the
     * flag and calls onLoanItemClick again, which then shows the dialog for consultProduct.
     */
    private void requestCallPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE }, 18);
        } else {
            callPermissionGranted = true;
            if (consultProduct != null) {
                onLoanItemClick(consultProduct);
            }
        }
    }

    /**
     * Checks the phone, then locks the captcha button and phone field and starts a one-second
     * countdown before asking captchaPresenter for a code for the unmasked number.
     */
    private void sendCaptcha() {
        if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.show(this, PLEASE_TYPE_PHONE);
            return;
        }

        // Spaces are stripped first, so formatted input can be compared with the masked prefill in
        // resolvePhone.
        String phoneNumber = resolvePhone(phoneEdit.getText().toString().replace(" ", ""));
        if (!CommonUtils.isMobileNumber(phoneNumber)) {
            ToastUtils.show(this, PLEASE_TYPE_TRUE_PHONE_NUMBER);
            return;
        }

        captchaButton.setEnabled(false);
        captchaEdit.requestFocus();
        phoneEdit.setEnabled(false);

        // The earlier task is cancelled so that an old countdown stops updating the button.
        captchaTimer = new Timer();
        if (captchaTask != null) {
            captchaTask.cancel();
        }
        captchaTask = new CaptchaCountdownTask();
        captchaTimer.schedule(captchaTask, 0, 1000);
        captchaPresenter.fetchToken(phoneNumber);
    }

    /**
     * Returns the signed-in user's full phone when the typed text is still the masked prefill,
     * otherwise the typed text.
     */
    private String resolvePhone(String typed) {
        // The comparison uses the mask with its spaces removed, because callers strip spaces from
        // the typed text as well.
        if (user != null && !StringUtils.isEmpty(user.getTelphone())
                && typed.equals(StringUtils.maskPhone(user.getTelphone()).replace(" ", ""))) {
            return user.getTelphone();
        }
        return typed;
    }

    /**
     * Does nothing until the list view, product response, car detail and adapter all exist;
     * showCarList calls it on every response for that reason.
     */
    private void initItemClickListener() {
        if (mLoanListView == null || loanProductList == null || loanInfo == null || loanAdapter == null) {
            return;
        }

        mLoanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HookUtil.hookOnItem("onItemClick", parent, view, position, id);
                // For example, with headerItemCount 2, position 3 maps to productList index 1, and
                // positions 0 and 1 are ignored.
                int targetIndex = position - headerItemCount;
                if (targetIndex < 0 || targetIndex >= productList.size()) {
                    return;
                }
                boolean isSelected = productList.get(targetIndex).isSelected();
                // Tapping the selected product deselects it and disables submit; tapping any other
                // product selects it. The new state is passed to the adapter with setItemChosen.
                if (isSelected) {
                    selectedProduct = null;
                    btnSubmit.setEnabled(false);
                } else {
                    StatisticsUtils.onEvent(BuyCarByLoanActivity.this, "applycar_change_product_click");
                    selectedProduct = productList.get(targetIndex);
                    btnSubmit.setEnabled(true);
                }
                loanAdapter.setItemChosen(targetIndex, !isSelected);
                loanAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The count is decremented before formatting. Starting from 60 with zero delay, the first tick
     * shows 59, and about 60 s later it reaches -1. That tick restores the button text, re-enables
     * the button and phone field and cancels captchaTimer. UI work is posted with runOnUiThread
     * because TimerTask runs on the timer's thread.
     */
    private class CaptchaCountdownTask extends TimerTask {
        private int remainingSeconds = 60;

        @Override
        public void run() {
            remainingSeconds--;
            final String countdownText = String.format(CODE_COUNTDOWN, "" + remainingSeconds);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!CommonUtils.isBlankString(countdownText)) {
                        captchaButton.setText(countdownText);
                    }
                    if (remainingSeconds < 0) {
                        captchaTimer.cancel();
                        captchaButton.setText(GET_CAPTCHA);
                        captchaButton.setEnabled(true);
                        phoneEdit.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Ticks 2, 1 and 0 at one-second steps, then -1 at about 3 s. At that point it cancels its
     * timer and dismisses loadingDialog if it is still showing and the activity is not finishing.
     */
    private class DialogDismissTask extends TimerTask {
        private int remainingTicks = 3;

        @Override
        public void run() {
            remainingTicks--;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (remainingTicks < 0) {
                        preventDuplicateOrderTimer.cancel();
                        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * pageNo is always incremented, but a request is sent only while it stays within pageCount.
     * For example, pageNo 3 with pageCount 3 becomes 4 and nothing is loaded.
     */
    private void loadNextPage() {
        pageNo++;
        if (pageNo <= pageCount) {
            isLoadingMore = true;
            if (loanParams != null) {
                loanParams.setPageIndex(pageNo);
            }
            if (loanListPresenter != null) {
                loanListPresenter.loadProList(loanParams);
            }
        }
    }

    /**
     * Resets paging to page 1 without sending a request. Callers call loadCarPrice first, and the
     * showCarDetail that follows requests the list with these params.
     */
    private void resetList() {
        pageNo = 1;
        isLoadingMore = false;

        if (headerPlaceholder != null && mLoanListView != null) {
            ListView listView = mLoanListView.getRefreshableView();
            if (listView != null) {
                listView.removeHeaderView(headerPlaceholder);
            }
        }
        if (loanParams != null) {
            loanParams.setPageIndex(pageNo);
        }
    }

    /**
     * Same reset as resetList, but it requests page 1 immediately, for filter changes where the
     * car price does not change.
     */
    private void reloadList() {
        pageNo = 1;
        isLoadingMore = false;

        if (headerPlaceholder != null && mLoanListView != null) {
            ListView listView = mLoanListView.getRefreshableView();
            if (listView != null) {
                listView.removeHeaderView(headerPlaceholder);
            }
        }
        if (loanParams != null) {
            loanParams.setPageIndex(pageNo);
        }
        if (loanListPresenter != null) {
            loanListPresenter.loadProList(loanParams);
        }
    }

    /**
     * Posts the user-reload event, then submits the same order as the last step of commit; it
     * sends nothing when no price text is known.
     */
    @Override
    public void submitOrder() {
        //重新刷新用户信息
        org.greenrobot.eventbus.EventBus.getDefault().post("event_reload_user_fragment", new BaseResponseEvent());
        if (carPriceInfo == null || StringUtils.isEmpty(carPriceInfo.getPriceText())) {
            return;
        }
        // the price text is given in units of ten thousand
        double price = Double.parseDouble(carPriceInfo.getPriceText()) * 10000;
        // For example, price text 12.5 gives 125000.0, which is sent as the string "125000.0". The
        // product key is packageId_productId_0, and the phone and name go through
        // AesUtils.encrypt.
        applyPresenter.submitOrder(carId, price + "", AesUtils.encrypt(applyPhone), selectedProduct.getPackageId() + "_" + selectedProduct.getProductId() + "_" + 0,
                AesUtils.encrypt(applyName), sourceId, "1063", StringUtils.getDeviceId());
    }

    /**
     * The loan screen opens only when an order id came back. Its RESULT_OK return under code 31
     * starts the dismiss timer.
     */
    @Override
    public void showOrder(OrderResult result) {
        if (!StringUtils.isEmpty(result.getOrderId())) {
            Intent intent =  new Intent(BuyCarByLoanActivity.this, CarLoanActivity.class);
            intent.putExtra("OrderId", result.getOrderId());
            startActivityForResult(intent, 31);
        }
    }

    @Override
    public void onLoanItemClick(CarListResponse.ProductInfo productInfo) {
        // The product is stored first so that the permission callback can show the dialog for it.
        consultProduct = productInfo;
        if (!callPermissionGranted) {
            requestCallPermission();
        } else {
            showConsultDialog(consultProduct);
        }
    }

    /**
     * Handles each product page. Once a car detail exists it shows the submit row and the title's
     * right item. It creates the adapter on first use, then either appends (load-more) or replaces
     * the items and preselects the first one.
     */
    @Override
    public void showCarList(CarListResponse carListResponse) {
        loanProductList = carListResponse;

        if (loanInfo != null) {
            if (View.GONE == llSubmit.getVisibility()) {
                llSubmit.setVisibility(View.VISIBLE);
            }
            mTitleView.setRightVisibility(View.VISIBLE);
        }

        if (carListResponse != null) {
            List<CarListResponse.ProductInfo> carList = carListResponse.getProductInfos();
            // An empty page ends the refresh and disables submit. The no-product hint appears only
            // on page 1, so an empty later page keeps the items already shown.
            if (carList != null && carList.size() == 0) {
                if (mLoanListView != null) {
                    btnSubmit.setEnabled(false);
                    mLoanListView.onRefreshComplete();
                }
                if (pageNo == 1 && noDealerHintView != null) {
                    noDealerHintView.setVisibility(View.VISIBLE);
                    noDealerHintView.setText(NO_LOAN_PRODUCT);
                }
            }

            if (loanAdapter == null) {
                loanAdapter = new LoanListAdapter();
                loanAdapter.setOnLoanItemClickListener(this);
                if (mLoanListView != null) {
                    mLoanListView.setAdapter(loanAdapter);
                }
            }
            initItemClickListener();
            // Load-more appends to both the adapter and productList so that click indexes stay
            // aligned.
            if (isLoadingMore) {
                loanAdapter.appendItems(carList);
                productList.addAll(carList);
                isLoadingMore = false;
            } else {
                // ten products per page
                int rowCount = carListResponse.getRowCount();
                // For example, rowCount 25 gives 2 + 1 = 3 pages, rowCount 20 gives 2, and 0 gives
                // 0.
                if (rowCount % 10 == 0) {
                    pageCount = rowCount / 10;
                } else {
                    pageCount = (rowCount / 10 ) + 1;
                }

                if (carList.size() > 0) {
                    // The first product is preselected, so submit is usable as soon as the list
                    // loads.
                    carList.get(0).setSelected(true);
                    selectedProduct = carList.get(0);
                    loanAdapter.setItems(carList);
                                                            productList.clear();
                    if (productList != null) {
                        productList.addAll(carList);
                    }
                } else {
                    selectedProduct = null;
                    productList.clear();
                    loanAdapter.setItems((List<CarListResponse.ProductInfo>)null);
                }
            }

            btnSubmit.setEnabled(selectedProduct != null);
            if (mLoanListView != null) {
                mLoanListView.onRefreshComplete();
                // End loading stays on only while pages remain; with pageNo 1 and pageCount 1 it
                // is turned off.
                mLoanListView.setEndLoadEnable(pageNo < pageCount);
            }
        }
    }


    @Override
    public void showCarDetail(CarDetail carDetail) {
        loanInfo = carDetail;

        if (carDetail != null) {
                if (introduceView != null) {
                    introduceView.bindData(this, carDetail);
                }

            carPriceInfo = carDetail.getCarPrice();
            if (carPriceInfo != null) {
                String priceText = carPriceInfo.getPriceText();
                if (!StringUtils.isEmpty(priceText)) {
                    // The price text is parsed as a double and stored in the same units as it
                    // arrives, so it must be numeric.
                    loanParams.setCarPrice(Double.parseDouble(priceText));
                    if (introduceView != null) {
                        introduceView.setCarPrice(priceText);
                    }
                }
            }

            // carId is 0 when the screen was started without one; in that case the car id from the
            // detail is used.
            if (carId == 0) {
                carId = (int)carDetail.getCarId();
                if (loanParams != null) {
                    loanParams.setCarId(carId);
                }
            }

            if (loanListPresenter != null) {
                loanListPresenter.loadProList(loanParams);
            }
        }
    }

    @Override
    public void showUser(User user) {
        captchaPresenter.login(applyPhone, applyCaptcha);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { }

    @Override
    public void showMessage(String message) {
        if (!StringUtils.isEmpty(message)) {
            ToastUtils.show(this, message);
        }
    }

    @Override
    public void showLoading() { }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadNextPage();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_car_by_loan;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreateBundle(Bundle arguments) {
        Intent intent = getIntent();
        downPaymentRate = intent.getFloatExtra("downPaymentRate", 0.3F);
        repaymentPeriod = intent.getIntExtra("repaymentPeriod", 36);
        from = intent.getStringExtra("from");
    }

    @Override
    protected void initData() {
        carId = getIntent().getIntExtra("carId", 0);
        sourceId = getIntent().getStringExtra("sourceId");
        if (StringUtils.isEmpty(sourceId)) {
            sourceId = "1053";
        }

        if (loanInfoPresenter == null) {
            loanInfoPresenter = new CarPricePresenter();
        }
        loanInfoPresenter.attachView(this);
        loanInfoPresenter.loadCarPrice(carId);

        if (loanListPresenter == null) {
            loanListPresenter = new ProListPresenter();
        }
        if (loanParams == null) {
            loanParams = new PriceSettings();
            loanParams.setCarId(carId);
            loanParams.setDownPaymentRate(downPaymentRate);
            loanParams.setRepaymentPeriod(repaymentPeriod);
        }
        loanListPresenter.attachView(this);

        if (captchaPresenter == null) {
            captchaPresenter = new LoginPresenter();
        }
        captchaPresenter.attachView(this);

        if (applyPresenter == null) {
            applyPresenter = new OrderSubmitPresenter();
        }
        applyPresenter.attachView(this);

        if (submitPresenter == null) {
            submitPresenter = new VerifyCodePresenter();
        }
        submitPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        initTitleBar();
        initHeaderView();
        initConditionHelper();
        initScrollListener();
        mLoanListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mLoanListView.setOnRefreshListener(this);
        mLoanListView.setEndLoadEnable(true);
        mLoanListView.setPullToRefreshEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (captchaTask != null) {
            captchaTask.cancel();
        }
        if (preventDuplicateOrderTimerTask != null) {
            preventDuplicateOrderTimerTask.cancel();
        }
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        if (preventDuplicateOrderTimer != null) {
            preventDuplicateOrderTimer.cancel();
        }
        if (productList != null && !productList.isEmpty()) {
            productList.clear();
        }
        if (loanListPresenter != null) {
            loanListPresenter.cancel();
        }
        if (loanInfoPresenter != null) {
            loanInfoPresenter.cancel();
        }
        if (consultProduct != null) {
            consultProduct = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onErrorReload() {

        if (loanInfoPresenter != null) {
            loanInfoPresenter.loadCarPrice(carId);
            resetList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    carId = data.getIntExtra("carId", 0);
                    // A car id of 0 means no car was picked, so nothing reloads.
                    if (carId != 0) {
                        loanParams.setCarId(carId);
                        loanInfoPresenter.loadCarPrice(carId);
                        resetList();
                    }
                    break;
                case 22:
                    data.getExtras().getInt("cityId", 0);
                    String cityName = data.getExtras().getString("cityName");
                    // Only a non-empty city name updates the label and reloads the price and list.
                    if (!StringUtils.isEmpty(cityName)) {
                        cityNameView.setText(cityName);
                        loanInfoPresenter.loadCarPrice(carId);
                        resetList();
                    }
                    break;
                case 31:
                    // Shows a loading dialog for about 3 seconds; DialogDismissTask dismisses it.
                    preventDuplicateOrderTimer = new Timer();
                    if (preventDuplicateOrderTimerTask != null)
                        preventDuplicateOrderTimerTask.cancel();
                    preventDuplicateOrderTimerTask = new DialogDismissTask();
                    preventDuplicateOrderTimer.schedule(preventDuplicateOrderTimerTask, 0, 1000);
                    loadingDialog = new LoadingDialog2(BuyCarByLoanActivity.this);
                    if (!isFinishing()) {
                        loadingDialog.show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 18:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPermissionGranted = true;
                    showConsultDialog(consultProduct);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.onEventWithFrom(this, "View_loanOrder", from);
    }


    @Override
    public void showCheckResult(String errMsg) {
        if (!StringUtils.isEmpty(errMsg)) {
            ToastUtils.show(BuyCarByLoanActivity.this, errMsg);
        } else {
            ToastUtils.show(BuyCarByLoanActivity.this, PLEASE_TYPE_CORRECT_CAPTCHA);
        }
    }

    @Override
    public void onFilterChanged() {
        if (mLoanListView == null) {
            return;
        }

        ListView listView = mLoanListView.getRefreshableView();
        int paddingTopAndBottom = introduceView.getMeasuredHeight() + DensityUtil.dpToPx(this, 10.0F) * 2;
        if (listView != null) {
            listView.setSelectionFromTop(1, -paddingTopAndBottom);
        }
    }

    @Override
    public void onInitialPaymentSelected(String text) {
        // Keeps only the digits of the label: a stripped value of 30 becomes a rate of 0.3, and
        // then page 1 is reloaded.
        if (!StringUtils.isEmpty(text)) {
            String number = StringUtils.stripNonNumeric(text);
            loanParams.setDownPaymentRate(Double.parseDouble(number) / 100.0D);
            reloadList();
        }
    }

    @OnClick(R.id.btn_commit)
    void commit() {
        StatisticsUtils.onEvent(BuyCarByLoanActivity.this, "applycar_submit_click");
        applyName = nameEdit.getText().toString().replaceAll(" ", "");
        // resolvePhone turns the masked prefill back into the full number before validation.
        applyPhone = resolvePhone(phoneEdit.getText().toString().replaceAll(" ", ""));
        applyCaptcha = captchaEdit.getText().toString().replaceAll(" ", "");

        if (StringUtils.isEmpty(applyName)) {
            ToastUtils.show(this, PLEASE_TYPE_NAME);
            return;
        }

        if (StringUtils.isEmpty(applyPhone)) {
            ToastUtils.show(BuyCarByLoanActivity.this, PLEASE_TYPE_PHONE);
            return;
        }

        if (!CommonUtils.isMobileNumber(applyPhone)) {
            ToastUtils.show(BuyCarByLoanActivity.this, PLEASE_TYPE_TRUE_PHONE_NUMBER);
            return;
        }

        if (selectedProduct == null) {
            ToastUtils.show(BuyCarByLoanActivity.this, PLEASE_SELECT_PRODUCT);
            return;
        }

        if (captchaLayout != null && captchaLayout.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(applyCaptcha)) {
                ToastUtils.show(BuyCarByLoanActivity.this, PLEASE_TYPE_CAPTCHA);
                return;
            } else {
                submitPresenter.requestVerifyCode(applyPhone, applyCaptcha);
                return;
            }
        }

        if (carPriceInfo == null || StringUtils.isEmpty(carPriceInfo.getPriceText())) {
            return;
        }

        double price = Double.parseDouble(carPriceInfo.getPriceText()) * 10000;
        applyPresenter.submitOrder(carId, price + "", AesUtils.encrypt(applyPhone), selectedProduct.getPackageId() + "_" + selectedProduct.getProductId() + "_" + 0,
                AesUtils.encrypt(applyName), sourceId, "1063", StringUtils.getDeviceId());
    }

    @Override
    public void onRepaymentSelected(String text) {
        // Keeps only the digits of the label: a stripped value of 24 sets 24 periods, and then
        // page 1 is reloaded.
        if (!StringUtils.isEmpty(text)) {
            String number = StringUtils.stripNonNumeric(text);
            loanParams.setRepaymentPeriod(Integer.parseInt(number));
            reloadList();
        }
    }

    /**
     * Counts zero or one adapter rows as empty, and returns false while no adapter exists.
     */
    public boolean isProductListEmpty() {
        return loanAdapter != null && (loanAdapter.getCount() == 1 || loanAdapter.getCount() == 0);
    }

    public TitleView getTitleView() {
        return mTitleView;
    }

    @Override
    public void onIntroduceClick() {
        StatisticsUtils.onEvent(BuyCarByLoanActivity.this, "buy_car_by_loan_switch_car_type_click");
        Intent intent = new Intent(BuyCarByLoanActivity.this, CarActivity.class);
        intent.putExtra("serialId", loanInfo.getCarSerialId());
        intent.putExtra("onlyOnSale", true);
        startActivityForResult(intent, 11);
    }


}
