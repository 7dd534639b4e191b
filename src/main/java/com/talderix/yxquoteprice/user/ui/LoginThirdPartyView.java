/*
 * Offers third-party sign-in buttons inside a host screen and turns each successful authorization
 * into a presenter login call. The constructors attach a QuickLoginPresenter, then inflate the
 * button layout and bind its views. The weixin, weibo and qq buttons go through ShareLoginHelper,
 * the baidu button goes through the BaiduLoginManager singleton, and loginWithUid lets the host
 * pass a uid directly; each path stores uid and platformType and calls loginByType. The presenter
 * reports back through showBindSuccess or showBindError, which forward to the host only when the
 * context is a LoginValidateCodeActivity.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.user.contract.BindContract;
import com.talderix.yxquoteprice.user.presenter.QuickLoginPresenter;
import com.talderix.yxquoteprice.util.BaiduLoginManager;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.ShareLoginHelper;
import com.talderix.yxquoteprice.networkrequest.model.BaiduModel;

public class LoginThirdPartyView extends LinearLayout  implements BaiduLoginManager.LoginListener,BindContract.BindView{

    @Bind(R.id.weixin)    LinearLayout weixin;
    @Bind(R.id.weibo)     LinearLayout weibo;
    @Bind(R.id.qq)        LinearLayout qq;
    @Bind(R.id.jd)        LinearLayout jd;
    @Bind(R.id.baidu)     LinearLayout baidu;

    private QuickLoginPresenter thirdPartyPresenter;
    /**
     * platformType and uid hold the last attempted login, so showBindError can pass them on.
     */
    private int platformType;
    private String uid;

    private ShareLoginHelper shareHelper = new ShareLoginHelper();
    private View rootView;
    /**
     * The construction context doubles as the host: handlers cast it to LoginValidateCodeActivity
     * or Activity.
     */
    private Context context;

    public LoginThirdPartyView(Context context) {
        super(context);
        this.context = context;
        // initPresenter runs before initLoginView, so the presenter exists by the time any bound
        // click handler can fire.
        initPresenter();
        initLoginView();
    }

    public LoginThirdPartyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPresenter();
        initLoginView();
    }

    @OnClick(R.id.weixin) void weixinOnCick() {
        if (context == null) {
            return;
        }
        // The name comes from the ShareSDK platform object, looked up with the application context
        // rather than this view's context.
        String platformWX = ShareSDK.getPlatform(YXQuotePriceApp.getAppContext(), Wechat.NAME).getName();
        loginWithPlatform(platformWX);
    }

    @OnClick(R.id.weibo) void weiboOnCick() {
        if (context == null) {
            return;
        }
        String platformWB = ShareSDK.getPlatform(YXQuotePriceApp.getAppContext(), SinaWeibo.NAME).getName();
        loginWithPlatform(platformWB);
    }

    @OnClick(R.id.qq) void qqOnCick() {
        if (context == null) {
            return;
        }
        String platformQQ = ShareSDK.getPlatform(YXQuotePriceApp.getAppContext(), QQ.NAME).getName();
        loginWithPlatform(platformQQ);

    }

    private void loginWithPlatform(String platformName){
        if (context == null) {
            return;
        }
        // One helper is reused across clicks: each login overwrites its platform name and callback
        // before authorize starts.
        shareHelper.setPlatformName(platformName);
        shareHelper.setCallback(new ShareLoginHelper.ShareAuthCallback() {
            String placeholder = "";

            @Override
            public boolean onAuthResult(String platForm, String uid) {
                LoginThirdPartyView.this.uid = uid;
                // Maps the reported platform to a presenter type; a name matching none of the
                // three leaves platformType at its previous value, while uid is still replaced.
                if (platForm.equals(Wechat.NAME)) {
                    platformType = QuickLoginPresenter.TYPE_TWO;
                } else if (platForm.equals(SinaWeibo.NAME)) {
                    platformType = QuickLoginPresenter.TYPE_THREE;
                } else if (platForm.equals(QQ.NAME)) {
                    platformType = QuickLoginPresenter.TYPE_ONE;
                }
                thirdPartyPresenter.loginByType(platformType, uid);
                return true;
            }
        });
        shareHelper.authorize(context);

    }

    private void initLoginView(){
        // Inflated with no parent, then added below with explicit match-parent width and
        // wrap-content height.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_third_party_login,null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        //粘黄油刀
        ButterKnife.bind(LoginThirdPartyView.this,rootView);
        //设备不支持微信时隐藏
        if (CommonUtils.isWeChatInstalled(context)) {
            weixin.setVisibility(View.VISIBLE);
        } else {
            weixin.setVisibility(View.GONE);
        }
        addView(rootView,layoutParams);
    }

    private void initPresenter(){
        thirdPartyPresenter = new QuickLoginPresenter();
        thirdPartyPresenter.attachView(LoginThirdPartyView.this);
    }
    @Override
    public void showBindSuccess() {
        if (context == null) {
            return;
        }
       // In any other host, a successful bind is ignored here.
       if (context instanceof LoginValidateCodeActivity) {
            ((LoginValidateCodeActivity) context).showOrderList();
       }
    }

    @Override
    public void showBindError() {
        if (context == null) {
            return;
        }
        // On failure, the host opens its validation-code step with the platformType and uid of the
        // attempt that just failed.
        if (context instanceof LoginValidateCodeActivity) {
            ((LoginValidateCodeActivity) context).openShareValidateCode(platformType,uid);
        }
    }

    @OnClick(R.id.jd)   void jdOnCick() {
        if (context == null) {
            return;
        }
        // Only that host can open the page; anywhere else the tap does nothing.
        if (context instanceof LoginValidateCodeActivity) {
            ((LoginValidateCodeActivity) context).openJdWebPage();
        }
    }

    @Override
    public void onLoginSuccess(BaiduModel baiduModel) {
        // A null model or empty uid is ignored, leaving the previous uid and type in place.
        if (baiduModel != null && !TextUtils.isEmpty(baiduModel.getUid())) {
            uid = baiduModel.getUid();
            platformType = QuickLoginPresenter.TYPE_SEVEN;
            thirdPartyPresenter.loginByType(QuickLoginPresenter.TYPE_SEVEN, baiduModel.getUid());
        }
    }

    @OnClick(R.id.baidu) void baiduOnCick() {
        if (context == null) {
            return;
        }
        BaiduLoginManager.getInstance().setLoginListener(this);
        // The cast requires the context to be an Activity and throws ClassCastException otherwise;
        // this view is registered on the shared manager first so the result reaches
        // onLoginSuccess.
        BaiduLoginManager.getInstance().login((Activity) context);
    }

    @Override
    public void onLoginFailed(String error) {

    }

    /**
     * Stops every login path: resets the share helper, logs out of the baidu manager, and cancels
     * the presenter's work.
     */
    public void cancelLogin(){
        if (shareHelper!=null) {
            shareHelper.reset();
        }
        BaiduLoginManager.getInstance().logout();
        thirdPartyPresenter.cancel();
    }

    /**
     * Takes a uid obtained elsewhere, sends it with TYPE_FOUR, and stores both so showBindError
     * can pass them on.
     */
    public void loginWithUid(String uid){
        this.uid = uid;
        platformType = QuickLoginPresenter.TYPE_FOUR;
        thirdPartyPresenter.loginByType(platformType, uid);
    }
}
