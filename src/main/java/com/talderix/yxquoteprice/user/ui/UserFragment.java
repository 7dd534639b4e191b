/*
 * Hosts the user screen: a title bar with a settings button, a user header and the tools list.
 * initView hands the hosting activity to both child views so they can start login from it, and
 * initData attaches a ProfileInfoPresenter whose showUpdatedUser callback refreshes both children.
 * Results with RESULT_OK and request codes 105 to 109 resume the action that a tools row had asked
 * for. Code 105 may fetch config through ConfigPresenter, whose showConfig fills the shared
 * OrderForm and cookie domain the same way the tools view does. onDestroyView cancels the profile
 * presenter and unbinds the child views.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.config.AppInfoCookie;
import com.talderix.yxquoteprice.config.OrderForm;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.enquiry.ui.EnquiryActivity;
import com.talderix.yxquoteprice.home.contract.ConfigContract;
import com.talderix.yxquoteprice.home.data.ConfigInfo;
import com.talderix.yxquoteprice.home.presenter.ConfigPresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseFragment;
import com.talderix.yxquoteprice.user.contract.UserUpdateContract;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.presenter.ProfileInfoPresenter;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.WebUrls;
import com.talderix.yxquoteprice.view.TitleView;

/**
 * 【我的】主界面
 */
public class UserFragment extends BaseFragment implements UserUpdateContract.UserUpdateView, ConfigContract.ConfigViewListener {

    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.tools_view)
    UserCenterToolsView mUserCenterToolsView;
    @Bind(R.id.header_view)
    UserHeaderView mUserCenterHeaderView;
    private ProfileInfoPresenter presenter;
    private ConfigPresenter configPresenter = null;
    /**
     * Kept apart from UserCenterToolsView.orderListUrl; it is set only in the 105 result case.
     */
    private String orderListUrl;
    private String domain;

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment;
    }

    @Override
    protected void initView() {
        // Each bound view is null-checked before it is used.
        if (mTitleView != null) {
            mTitleView.setLayoutFlag(TitleView.FLAG_TITLE_RIGHT_IMAGE);
            mTitleView.setTitle(YXQuotePriceApp.getAppContext().getString(R.string.user_fragment_title));
            mTitleView.setRightImageResource(R.mipmap.user_fragment_setting);
            mTitleView.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    HookUtil.hookOnClick("onClick",v);
                    SetupActivity.start(getActivity());
                }
            });
        }

        if (mUserCenterHeaderView != null) {
            mUserCenterHeaderView.setParent(getActivity());
        }
        if (mUserCenterToolsView != null) {
            mUserCenterToolsView.setParent(getActivity());
        }
    }

    @Override
    protected void initData() {
        // The presenter is created only when both child views are bound; otherwise it stays null
        // and loadUser does nothing.
        if (mUserCenterHeaderView != null && mUserCenterToolsView != null) {
            presenter = new ProfileInfoPresenter();
            presenter.attachView(this);
            // Profile info is fetched at start only for a user who has a loan user id but no
            // stored telephone; a logged-in user with a telephone skips the request.
            if (UserManager.getInstance().hasLoanUserId() && !UserManager.getInstance().hasTelephone()) {
                presenter.loadUserInfo();
            }
        }
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as the cancelled result from a backed-out login, is ignored,
        // so the requested action is dropped.
        if (resultCode == Activity.RESULT_OK) {
            boolean logined = UserManager.getInstance().hasLoanUserId();
            switch (requestCode){
                case 106:
                    //我的询价
                    if (logined) {
                        EnquiryActivity.startEnquiry(getActivity(), UserManager.getInstance().getLoanUserId());
                    } else {
                        Intent intent = new Intent(getContext(), LoginValidateCodeActivity.class);
                        getActivity().startActivityForResult(intent, 106);
                    }
                    break;

                case 105:
                    // 车贷订单
                    if (logined) {
                        // The order URL is read from the shared OrderForm's idCard, which
                        // showConfig fills; if it is still empty, loadConfig fetches config and
                        // showConfig opens the page.
                        orderListUrl = YXQuotePriceApp.getInstance().getH5ConfigInfo().getIdCard();
                        if(!TextUtils.isEmpty(orderListUrl)){
                            WebUrls.openWebPageWithTitle(getContext(), orderListUrl, getResources().getString(R.string.user_center_chedai_order), false);
                        } else {
                            loadConfig();
                        }
                    } else {
                        Intent intent = new Intent(getContext(), LoginValidateCodeActivity.class);
                        getActivity().startActivityForResult(intent, 105);
                    }
                    break;

                case 107:
                    //浏览记录
                    BrowsingHistoryActivity.start(getContext());
                    break;

                case 108:
                    //收藏夹
                    if (logined) {
                        FavoriteListActivity.start(getContext());
                    } else {
                        Intent intent = new Intent(getContext(), LoginValidateCodeActivity.class);
                        getActivity().startActivityForResult(intent, 108);
                    }
                    break;

                case 109:
                    //反馈中心
                    if (logined) {
                        FeedbackActivity.start(getActivity());
                    } else {
                        Intent intent = new Intent(getContext(), LoginValidateCodeActivity.class);
                        getActivity().startActivityForResult(intent, 109);
                    }
                    break;

                default:
                    ;
            }
        }
    }

    public void refreshChildViews() {
        // Resets the header to its logged-out state and asks the tools view to refresh.
        mUserCenterHeaderView.showLoggedOut();
        mUserCenterToolsView.refresh();
    }

    /**
     * 方法：接受加载配置值时的回调
     * @param configInfo
     */
    @Override
    public void showConfig(ConfigInfo configInfo) {
        if (configInfo != null) {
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
            if (StringUtils.isEmpty(domain)) {
                domain = ".talderix.com";
            }
            // As in the tools view, Domain is appended only if the shared header lacks it, so the
            // first config to arrive in either view sets the domain.
            if (AppInfoCookie.cookieHeader.indexOf("Domain=") == -1) {
                AppInfoCookie.cookieHeader.append("Domain=").append(domain);
            }
        }
    }

    /**
     * 更新用户信息
     * @param user
     */
    @Override
    public void showUpdatedUser(final User user) {
        // Both children get the loaded user; the tools view uses it only to copy the cached order
        // URL for a logged-in user.
        mUserCenterHeaderView.refreshUser(user);
        mUserCenterToolsView.refreshUser(user);
    }

    /**
     * 加载用户信息
     */
    public void loadUser() {
        if (presenter != null) {
            presenter.loadUserInfo();
        }
    }

    /**
     * 加载配置值
     */
    public void loadConfig(){
        // Created once and attached again on every call, as in UserCenterToolsView.loadConfig.
        if (configPresenter == null) {
            configPresenter = new ConfigPresenter();
        }
        configPresenter.attachView(this);
        configPresenter.loadConfig();
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void onDestroyView() {
        // The superclass runs first, then the profile presenter is cancelled and each child
        // releases its ButterKnife bindings.
        super.onDestroyView();
        if (presenter != null) {
            presenter.cancel();
        }
        if (mUserCenterHeaderView != null) {
            mUserCenterHeaderView.unbindViews();
        }
        if (mUserCenterToolsView != null) {
            mUserCenterToolsView.unbind();
        }
    }
}
