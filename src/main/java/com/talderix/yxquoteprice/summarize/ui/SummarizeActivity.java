/*
 * Shows one car series in four tabs: summary, parameters, price reduction and a loan web page. All
 * four fragments share one container, and each tab method hides every fragment and then adds or
 * shows its own. The title's right button toggles the favorite through the add and delete
 * presenters. Those presenters report back through showLoading and showRefreshing, which set the
 * collected flag and the icon. A user without a loan user id is sent to log in first. The loan
 * page is built from app-wide H5 configuration. When that is missing, ConfigPresenter loads it and
 * showConfig fills it in, rebuilds the URL and reloads the fragment.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.config.AppInfoCookie;
import com.talderix.yxquoteprice.config.OrderForm;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.home.contract.ConfigContract;
import com.talderix.yxquoteprice.home.data.ConfigInfo;
import com.talderix.yxquoteprice.home.presenter.ConfigPresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.summarize.presenter.AddFavoriteCarPresenter;
import com.talderix.yxquoteprice.summarize.presenter.DeleteFavoriteCarPresenter;
import com.talderix.yxquoteprice.summarize.contract.SummarizeLoadingContract;
import com.talderix.yxquoteprice.summarize.contract.SummarizeRefreshContract;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.ui.LoginValidateCodeActivity;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.util.UrlUtils;
import com.talderix.yxquoteprice.util.WebUrls;
import com.talderix.yxquoteprice.carparam.ui.CarTypeParamFragment;
import com.talderix.yxquoteprice.view.TitleView;
import com.talderix.yxquoteprice.view.webview.ResponseCallback;
import com.talderix.yxquoteprice.view.webview.WebActionHandler;
import com.talderix.yxquoteprice.view.webview.WebActionManager;
import com.talderix.yxquoteprice.view.webview.WebViewFragment;

public class SummarizeActivity extends BaseAppCompatActivity implements ConfigContract.ConfigViewListener,
    SummarizeLoadingContract.SummarizeLoadingView, SummarizeRefreshContract.SummarizeRefreshView {
  /**
   * Used by openOrderPage to start the login. onActivityResult has no case for it, so that result
   * goes to the default branch.
   */
  private static final int REQUEST_CODE_LOGIN_LOAN_USER = 10001;
  /**
   * On RESULT_OK with a loan user id present, onActivityResult adds the favorite that was
   * requested before logging in.
   */
  private static final int REQUEST_CODE_LOGIN_LOAN_USER_FAV = 0x0004;

  @Bind(R.id.tv_summarize)
  TextView tv_summarize;//汇总
  @Bind(R.id.tv_parameter)
  TextView tv_parameter;//参数
  @Bind(R.id.tv_depreciate)
  TextView tv_depreciate;//降价
  @Bind(R.id.tv_loan)
  TextView tv_loan;//贷款
  @Bind(R.id.title_view)
  TitleView title_view;
  private FragmentManager fragmentManager;
  /************* fragment ****************/
  private SummarizeFragment summarizeFragment;//汇总
  private CarTypeParamFragment paramFragment;//参数
  private PriceReductionFragment depreciateFragment;//降价
  private WebViewFragment loanFragment;//贷款

  /**
   * Read only when the price reduction fragment is first created, as its "permissionsBool"
   * argument. A grant that arrives after that is not passed on.
   */
  private boolean permissionGranted = false;
  /**
   * Created only by loadHomeConfig, which runs when the loan tab opens with no H5 domain.
   */
  private ConfigPresenter homePresenter = null;
  private int serialId;
  private String sourceId, fromPage;
  /**
   * Decides whether the favorite button deletes or adds. It is kept in step with the right icon by
   * the presenter callbacks and setCollected.
   */
  private boolean collected;
  private DeleteFavoriteCarPresenter favCancelPresenter;
  private AddFavoriteCarPresenter favAddPresenter;
  private String domain;

  /**
   * Only the serial id is passed, so onCreateBundle falls back to "" for the source id and the
   * origin page.
   */
  public static void start(Activity context, int id) {
    Intent detailIntent = new Intent(context, SummarizeActivity.class);
    detailIntent.putExtra("SerialId", id);
    context.startActivity(detailIntent);
  }
  public static void start(Activity context,int id,String sersourceId,String from) {
    Intent detailIntent = new Intent(context, SummarizeActivity.class);
    detailIntent.putExtra("SerialId", id);
    detailIntent.putExtra("sourceId", sersourceId);
    detailIntent.putExtra("from", from);
    context.startActivity(detailIntent);
  }
  

  @Override
  protected int getLayoutId() {
    return R.layout.activity_summarize;
  }

  @Override
  protected void initData() {
    if (favCancelPresenter == null) {
      favCancelPresenter = new DeleteFavoriteCarPresenter();
      favCancelPresenter.attachView(SummarizeActivity.this);
    }
    if (favAddPresenter == null) {
      favAddPresenter = new AddFavoriteCarPresenter();
      favAddPresenter.attachView(SummarizeActivity.this);
    }
    requestCallPermission();
  }

  @Override
  protected void initView() {
    // After recreation the fragment manager brings back the earlier fragments. Picking them up by
    // the same tags the tab methods use keeps those methods from adding duplicates.
    fragmentManager = getSupportFragmentManager();
    summarizeFragment = (SummarizeFragment) fragmentManager.findFragmentByTag("summarize");
    paramFragment = (CarTypeParamFragment) fragmentManager.findFragmentByTag("param");
    depreciateFragment = (PriceReductionFragment) fragmentManager.findFragmentByTag("depreciate");
    loanFragment = (WebViewFragment) fragmentManager.findFragmentByTag("loan");
    title_view.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE_RIGHT_IMAGE);
    title_view.setLeftImageResource(R.mipmap.back);
    title_view.setRightImageResource(R.mipmap.collect);
    // The right image acts as the favorite toggle. The left image closes the screen with
    // RESULT_OK.
    title_view.setRightClickListener(new CollectClickListener());
    title_view.setLeftClickListener(new CloseClickListener());
    tv_summarize.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HookUtil.hookOnClick("onClick",v);
        showSummarizeTab();

      }
    });
    tv_parameter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HookUtil.hookOnClick("onClick",v);
        showParamTab();
      }
    });
    tv_depreciate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HookUtil.hookOnClick("onClick",v);
        showDepreciateTab();
      }
    });
    tv_loan.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HookUtil.hookOnClick("onClick",v);
        showLoanTab();
      }
    });
    // The summary tab is the one shown first.
    showSummarizeTab();
  }

  /**
   * Without a loan user id the user is sent to log in, and the favorite is added in
   * onActivityResult. With an id, the collected flag picks delete or add. The icon changes only
   * when the presenter calls back.
   */
  private class CollectClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      HookUtil.hookOnClick("onClick",view);
      StatisticsUtils.onEvent(SummarizeActivity.this, "summarize_collection_click");
      if (UserManager.getInstance().hasLoanUserId()) {
        if (collected) {
          favCancelPresenter.deleteFavorite(serialId, false);
        } else {
          favAddPresenter.addFavorite(serialId, false);
        }
      } else {
        Intent loginIntent = new Intent(getContext(), LoginValidateCodeActivity.class);
        startActivityForResult(loginIntent, REQUEST_CODE_LOGIN_LOAN_USER_FAV);
      }
    }
  }

  /**
   * Behaves like the back key in onKeyDown: it reports RESULT_OK to the caller and finishes.
   */
  private class CloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      HookUtil.hookOnClick("onClick",view);
      setResult(RESULT_OK);
      finish();
    }
  }
  private void hideAllFragments(FragmentTransaction fragmentTransaction) {
    if (summarizeFragment != null) {
      fragmentTransaction.hide(summarizeFragment);
    }
    if (paramFragment != null) {
      fragmentTransaction.hide(paramFragment);
    }
    if (depreciateFragment != null) {
      fragmentTransaction.hide(depreciateFragment);
    }
    if (loanFragment != null) {
      fragmentTransaction.hide(loanFragment);
    }
  }

  /**
   * The favorite button is visible only on this tab; the other three tab methods hide it. The
   * analytics event carries the origin page read in onCreateBundle.
   */
  private void showSummarizeTab(){
    StatisticsUtils.onEventWithFrom(this,"View_carIndex",fromPage);
    super.hideErrorView();
    resetTabColors();
    tv_summarize.setTextColor(getResources().getColor(R.color.color_person_privilege));
    title_view.setRightVisibility(View.VISIBLE);
    // Hiding everything and then adding or showing one fragment happens in a single transaction.
    // commitAllowingStateLoss lets the commit go through even after state has been saved, and the
    // change may then be lost on restore.
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    hideAllFragments(transaction);
    if (summarizeFragment == null) {
      summarizeFragment = new SummarizeFragment();
      Bundle bundle = new Bundle();
      // The serial id and source id become fragment arguments only when the fragment is created. A
      // restored fragment keeps its earlier arguments.
      bundle.putInt("SerialId", serialId);
      bundle.putString("sourceId", sourceId);
      summarizeFragment.setArguments(bundle);
      transaction.add(R.id.fl_container, summarizeFragment, "summarize");
    } else {
      transaction.show(summarizeFragment);
    }
    transaction.commitAllowingStateLoss();
  }
  private void showParamTab(){
    StatisticsUtils.onEvent(SummarizeActivity.this,"summarize_param_click");
    StatisticsUtils.onEvent(this,"View_configure");
    super.hideErrorView();
    title_view.setRightVisibility(View.GONE);
    resetTabColors();
    tv_parameter.setTextColor(getResources().getColor(R.color.color_person_privilege));
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    hideAllFragments(transaction);
    if (paramFragment == null) {
      paramFragment = new CarTypeParamFragment();
      Bundle bundle = new Bundle();
      // The parameters fragment takes the serial id under its own key, not "SerialId".
      bundle.putInt("cartype_param_serial_id_key", serialId);
      paramFragment.setArguments(bundle);
      transaction.add(R.id.fl_container, paramFragment, "param");
    } else {
      transaction.show(paramFragment);
    }

    transaction.commitAllowingStateLoss();
  }
  private void showDepreciateTab(){
    StatisticsUtils.onEvent(SummarizeActivity.this,"summarize_depreciate_click");
    StatisticsUtils.onEvent(this,"View_discount");
    super.hideErrorView();
    title_view.setRightVisibility(View.GONE);
    resetTabColors();
    tv_depreciate.setTextColor(getResources().getColor(R.color.color_person_privilege));
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    hideAllFragments(transaction);
    if (depreciateFragment == null) {
      depreciateFragment = new PriceReductionFragment();
      Bundle bundle1 = new Bundle();
      bundle1.putInt("SerialId", serialId);
      bundle1.putString("sourceId", sourceId);

      // Passes a snapshot of the permission state at creation time.
      bundle1.putBoolean("permissionsBool", permissionGranted);
      depreciateFragment.setArguments(bundle1);
      transaction.add(R.id.fl_container, depreciateFragment, "depreciate");
    } else {
      transaction.show(depreciateFragment);
    }
    transaction.commitAllowingStateLoss();
  }
  /**
   * If no H5 domain is stored, a config load starts. The fragment is still created now, possibly
   * with no URL. When the config arrives, showConfig sets the URL and reloads it.
   */
  private void showLoanTab(){
    StatisticsUtils.onEvent(SummarizeActivity.this,"summarize_help_loan_click");
    super.hideErrorView();
    resetTabColors();
    title_view.setRightVisibility(View.GONE);
    tv_loan.setTextColor(getResources().getColor(R.color.color_person_privilege));
    if (!hasH5Domain())//无H5 Domain
    {
      loadHomeConfig();
    }
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    hideAllFragments(transaction);
    if (loanFragment == null) {
      loanFragment = new WebViewFragment();
      // buildH5Url returns "" while the summary loan entry of the config is empty. In that case no
      // URL is set here.
      String Url = buildH5Url();//拼接URL
      if (!TextUtils.isEmpty(Url)) {
        loanFragment.setUrl(Url);
        loanFragment.setTitleConfig("", true);
      }
      // The handlers are registered whether or not a URL was built, so a page loaded later by
      // showConfig can still use them.
      registerPayResultHandler();
      WebUrls.registerPushUserHandler();
      loanFragment.setTitleConfig("", true);
      transaction.add(R.id.fl_container, loanFragment, "loan");
    } else {
      transaction.show(loanFragment);
    }

    transaction.commitAllowingStateLoss();
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_LOGIN_LOAN_USER_FAV:
          // The loan user id is checked again, not just the result code, before the favorite is
          // added.
          if (UserManager.getInstance().hasLoanUserId() && favAddPresenter != null) {
            favAddPresenter.addFavorite(serialId, false);
          }
          break;
        default:
          break;
      }
    }
  }

  @Override
  protected void onCreateBundle(Bundle bundle) {
    if (bundle != null) {
      serialId = bundle.getInt("SerialId", 0);
      sourceId = bundle.getString("sourceId", "");
      fromPage = bundle.getString("from", "");
    } else {
      serialId = getIntent().getExtras().getInt("SerialId", 0);
      sourceId = getIntent().getExtras().getString("sourceId", "");
      fromPage = getIntent().getExtras().getString("from", "");
    }
  }

  /**
   * 收到配置后更新H5配置并刷新贷款页
   */
  @Override
  public void showConfig(ConfigInfo configInfo) {
    // Copies config fields into the shared OrderForm. Later, hasH5Domain reads the domain back as
    // sessionId, buildH5Url reads the summary loan entry as name, and openOrderPage reads the
    // order list as idCard.
    OrderForm appInfoConfig = YXQuotePriceApp.getInstance().getH5ConfigInfo();
    if (configInfo != null) {
      domain = configInfo.getDomain();
      appInfoConfig.setSessionId(configInfo.getDomain());
      appInfoConfig.setMobile(configInfo.getHelpLoan());
      appInfoConfig.setName(configInfo.getSummaryHelpLoan());
      appInfoConfig.setAddress(configInfo.getLoanCalc());
      appInfoConfig.setBankCard(configInfo.getErshouche());
      appInfoConfig.setIdCard(configInfo.getOrderList());
      // The fallback domain is used only for the cookie header below; sessionId keeps the raw
      // value.
      if(StringUtils.isEmpty(domain)){
        domain=".cardealer.example";
      }
      // The cookie header is a shared static builder. The Domain attribute is appended only if
      // none is there yet, so the first domain to arrive is the one that stays.
      if(AppInfoCookie.cookieHeader.indexOf("Domain=")==-1) {
        AppInfoCookie.cookieHeader.append("Domain=").append(domain);
      }
    }

    // Only a loan tab that has already been opened is refreshed. reloadUrl is called even when no
    // URL could be built.
    if (loanFragment != null) { //有数据之后更新UI信息
      String Url = buildH5Url();//拼接URL
      if (!TextUtils.isEmpty(Url)) {
        registerPayResultHandler();
        WebUrls.registerPushUserHandler();
        loanFragment.setUrl(Url);
        loanFragment.setTitleConfig("", true);
      }
      loanFragment.reloadUrl();
    }
  }

  /**
   * Appends the city to the summary loan entry. For example, with entry N and no saved city (id
   * 0), the string passed to UrlUtils.buildUrl is N + "&CityId=201". It returns "" when the config
   * or its entry is empty.
   */
  private String buildH5Url() {
    String Url = "";
    OrderForm appInfoConfig = YXQuotePriceApp.getInstance().getH5ConfigInfo();
    if (appInfoConfig != null && !StringUtils.isEmpty(appInfoConfig.getName())) {
      int cityId = CityRepository.getInstance().getMyCityId();
      if (cityId == 0) {
        cityId = 201;
      }
      WebUrls.registerPushUserHandler();
      registerPayResultHandler();
      Url = UrlUtils.buildUrl(appInfoConfig.getName() + "&CityId=" + cityId).toString();
    }
    return Url;
  }

  /**
   * The presenter is reused across calls and attached again each time. Its result arrives in
   * showConfig.
   */
  public void loadHomeConfig() {
    if (homePresenter == null) {
      homePresenter = new ConfigPresenter();
    }
    homePresenter.attachView(this);
    homePresenter.loadConfig();
  }

  @Override
  protected void onDestroy() {
    // Each presenter is cancelled and dropped. The shared web action manager is released, and the
    // pay result handler registered with it refers to this activity.
    if (favCancelPresenter != null) {
      favCancelPresenter.cancel();
      favCancelPresenter = null;
    }
    if (favAddPresenter != null) {
      favAddPresenter.cancel();
      favAddPresenter = null;
    }
    if (homePresenter != null) {
      homePresenter.cancel();
      homePresenter = null;
    }
    WebActionManager.getInstance().release();
    super.onDestroy();
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void showLoading(boolean isFavorite) {
    if (isFavorite) {
      collected = false;
      title_view.setRightImageResource(R.mipmap.collect);
      ToastUtils.show(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.canel_fav));
    } else {
      collected = true;
      title_view.setRightImageResource(R.mipmap.collect_red);
    }

  }

  @Override
  public void showRefreshing(boolean isFavorite) {
    if (isFavorite) {
      collected = true;
      title_view.setRightImageResource(R.mipmap.collect_red);
      ToastUtils.show(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.add_fav));
    } else {
      collected = false;
      title_view.setRightImageResource(R.mipmap.collect);
    }
  }

  public TitleView getTitleView() {
    return title_view;
  }

  /**
   * Sets the flag and the icon together, so the next click on the favorite button picks the right
   * presenter.
   */
  public void setCollected(boolean collected) {
    this.collected = collected;
    if (this.collected) {
      title_view.setRightImageResource(R.mipmap.collect_red);
    } else {
      title_view.setRightImageResource(R.mipmap.collect);
    }
  }

  /**
   * showConfig stores the domain in sessionId, so an empty value means the config has not been
   * loaded yet.
   */
  public boolean hasH5Domain() {
    return !StringUtils.isEmpty(YXQuotePriceApp.getInstance().getH5ConfigInfo().getSessionId());
  }

  /**
   * Puts every tab label back to the default color; each tab method then highlights its own label.
   */
  public void resetTabColors() {
    tv_summarize.setTextColor(getResources().getColor(R.color.color_font_666666));
    tv_parameter.setTextColor(getResources().getColor(R.color.color_font_666666));
    tv_depreciate.setTextColor(getResources().getColor(R.color.color_font_666666));
    tv_loan.setTextColor(getResources().getColor(R.color.color_font_666666));
  }

  /**
   * The order page URL is held in the idCard field set by showConfig. The method returns quietly
   * if the config or URL is missing, and asks for a login when there is no loan user id.
   */
  private void openOrderPage() {
    OrderForm appInfoConfig = YXQuotePriceApp.getInstance().getH5ConfigInfo();
    if (appInfoConfig == null) {
      return;
    }
    String orderUrl = appInfoConfig.getIdCard();
    if (StringUtils.isEmpty(orderUrl)) {
      return;
    }
    if (!UserManager.getInstance().hasLoanUserId()) {
      Intent loanLoginIntent = new Intent(getContext(), LoginValidateCodeActivity.class);
      startActivityForResult(loanLoginIntent, REQUEST_CODE_LOGIN_LOAN_USER);
    } else {
      WebUrls.openWebPageWithTitle(this, orderUrl, getResources().getString(R.string.user_center_chedai_order), false);
    }
  }

  /**
   * "goHome" opens MainActivity and "goOrder" opens the order page. Empty or other actions are
   * ignored, and the callback is never used.
   */
  private void registerPayResultHandler() {
    WebActionManager.getInstance().registerHandler("payResultAction", new WebActionHandler() {
      @Override
      public void handleAction(String action, ResponseCallback callback) {
        if (!StringUtils.isEmpty(action)) {
          if (action.equals("goHome")) {
            Intent mainIntent = new Intent(getContext(), MainActivity.class);
            getContext().startActivity(mainIntent);
          } else if (action.equals("goOrder")) {
            openOrderPage();
          }
        }
      }
    });
  }

  /**
   * If the system says a rationale should be shown, no request is made and the flag stays false.
   * Request code 18 matches the case in onRequestPermissionsResult.
   */
  private void requestCallPermission() {
    int hasCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
    if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
      if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 18);
      }
    } else {
      permissionGranted = true;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
      case 18:
        // An empty grantResults array, as when the request is interrupted, leaves the flag
        // unchanged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          permissionGranted = true;
        }
        break;
      default:
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      setResult(RESULT_OK);
      finish();
    }
    return false;
  }
}
