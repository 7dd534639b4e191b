/*
 * Shows the user-centre tool list and routes each row tap by its position. Every constructor
 * inflates layout_user_tools into itself and then calls init, which binds views, installs the
 * click listener and creates the adapter. Taps on rows 0, 1, 3 and 4 need a loan user id; without
 * one, a login activity is started through the parent activity with request codes 105, 106, 108
 * and 109. Row 0 may instead load remote config through ConfigPresenter, whose showConfig callback
 * fills the app's shared OrderForm, opens the order page and adds a Domain to the shared cookie
 * header.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.config.AppInfoCookie;
import com.talderix.yxquoteprice.config.OrderForm;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.enquiry.ui.EnquiryActivity;
import com.talderix.yxquoteprice.home.contract.ConfigContract;
import com.talderix.yxquoteprice.home.data.ConfigInfo;
import com.talderix.yxquoteprice.home.presenter.ConfigPresenter;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.WebUrls;

/**
 * the user center tools view
 */
public class UserCenterToolsView extends LinearLayout implements ConfigContract.ConfigViewListener{
    /**
     * Static, so the order list URL set by refreshUser is shared by all instances of this view.
     */
    public static String orderListUrl;
    @Bind(R.id.user_center_list_view)
    ListView userCenterListView;

    private String domain;
    /**
     * Set only through setParent; the item listener uses it to start login for a result, so
     * setParent must run before rows are tapped while logged out.
     */
    private Activity activity;
    private UserCenterToolsAdapter adapter;
    private Context context;
    private ConfigPresenter presenter = null;

    public UserCenterToolsView(final Context context) {
        super(context);
        this.context = context;
        // Inflation with attachToRoot true must come before init, because ButterKnife.bind looks
        // up user_center_list_view among this view's children.
        LayoutInflater.from(context).inflate(R.layout.layout_user_tools, this, true);
        init();
    }

    public UserCenterToolsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_user_tools, this, true);
        init();
    }

    public UserCenterToolsView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_user_tools, this, true);
        init();
    }


    private void initAdapter() {
        // The first call creates and attaches the adapter; later calls only notify it, so the list
        // keeps the same adapter instance.
        if (adapter == null) {
            adapter = new UserCenterToolsAdapter(context);
            userCenterListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void init() {
        ButterKnife.bind(this);
        userCenterListView.setOnItemClickListener(new ItemClickListener());
        initAdapter();
    }

    public void unbind() {
        ButterKnife.unbind(this);
    }


    /**
     * 方法：接受加载配置值时的回调
     * @param configInfo
     */
    @Override
    public void showConfig(ConfigInfo configInfo) {
        if (configInfo != null) {
            // The app-wide OrderForm is filled from config: sessionId gets the domain, mobile the
            // help-loan value, name its summary, address the loan calculator value, bankCard the
            // ershouche value and idCard the order list URL, which refreshUser and the fragment
            // later read back through getIdCard.
            OrderForm orderForm = YXQuotePriceApp.getInstance().getH5ConfigInfo();
            domain = configInfo.getDomain();
            orderForm.setSessionId(configInfo.getDomain());
            orderForm.setMobile(configInfo.getHelpLoan());
            orderForm.setName(configInfo.getSummaryHelpLoan());
            orderForm.setAddress(configInfo.getLoanCalc());
            orderForm.setBankCard(configInfo.getErshouche());
            orderForm.setIdCard(configInfo.getOrderList());
            // 打开车贷订单
            if (!TextUtils.isEmpty(configInfo.getOrderList())) {
                WebUrls.openWebPageWithTitle(getContext(), configInfo.getOrderList(), getResources().getString(R.string.user_center_chedai_order), false);
            }
            // An empty config domain falls back to a fixed domain string before it is used for the
            // cookie.
            if (StringUtils.isEmpty(domain)) {
                domain = ".talderix.com";
            }
            // The indexOf check appends Domain only once: if cookieHeader already contains
            // "Domain=", any later domain is ignored.
            if (AppInfoCookie.cookieHeader.indexOf("Domain=") == -1) {
                AppInfoCookie.cookieHeader.append("Domain=").append(domain);
            }
        }
    }

    /**
     * 用户已登录时，从缓存的配置中取车贷订单地址
     * @param user
     */
    public void refreshUser(final User user) {
        // The URL is copied only for a user with a loan user id; otherwise orderListUrl keeps its
        // previous value. The user argument is not read.
        if (UserManager.getInstance().hasLoanUserId()) {
            orderListUrl = YXQuotePriceApp.getInstance().getH5ConfigInfo().getIdCard();
        }
    }

    public class ItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HookUtil.hookOnItem("onItemClick", parent, view, position, id);
            // Login state is read on each tap, so a login finished since the last tap takes effect
            // at once.
            boolean logined = UserManager.getInstance().hasLoanUserId();
            switch (position){
                case 0:
                    if (logined) {
                        if(!TextUtils.isEmpty(orderListUrl)){
                            WebUrls.openWebPageWithTitle(context, orderListUrl, getResources().getString(R.string.user_center_chedai_order), false);
                        } else {
                            // With no cached URL, the config is fetched, and showConfig opens the
                            // order page when the config arrives.
                            loadConfig();
                        }
                    } else {
                        // Started from the parent activity with code 105, a code that
                        // UserFragment.onActivityResult maps back to opening the order list.
                        Intent intent = new Intent(getContext(), LoginValidateCodeActivity.class);
                        activity.startActivityForResult(intent, 105);
                    }
                    break;

                case 1:
                    if (logined) {
                        EnquiryActivity.startEnquiry((Activity) context,UserManager.getInstance().getLoanUserId());
                    } else {
                        Intent intent = new Intent(getContext(), LoginValidateCodeActivity.class);
                        activity.startActivityForResult(intent, 106);
                    }
                    break;

                case 2:
                    // Browsing history opens without a login check.
                    BrowsingHistoryActivity.start(context);
                    break;

                case 3:
                    if (logined) {
                        FavoriteListActivity.start(context);
                    } else {
                        Intent intent = new Intent(getContext(), LoginValidateCodeActivity.class);
                        activity.startActivityForResult(intent, 108);
                    }
                    break;

                case 4:
                    if (logined) {
                        FeedbackActivity.start((Activity) context);
                    } else {
                        Intent intent = new Intent(getContext(), LoginValidateCodeActivity.class);
                        activity.startActivityForResult(intent, 109);
                    }
                    break;

                default:
                    // Positions past 4 do nothing.
                    ;
            }
        }
    }

    /**
     * 刷新的方法
     */
    public void refresh() {
    }

    /**
     * 加载配置值
     */
    public void loadConfig() {
        // The presenter is created once and reused, but attachView runs on every call before
        // loadConfig.
        if (presenter == null) {
            presenter = new ConfigPresenter();
        }
        presenter.attachView(this);
        presenter.loadConfig();
    }

    public void setParent(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showErrorView() {

    }

}
