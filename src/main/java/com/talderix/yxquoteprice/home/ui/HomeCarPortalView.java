/*
 * A home-screen strip that inflates the portal layout and sends each of its four tile taps to a
 * destination: the loan-calculator web page, the price-ranking list, the favourites list or the
 * loan-help web page. The constructor keeps the hosting Activity and builds the view at once.
 * ButterKnife.bind runs against the inflated content, so the @OnClick methods and @BindString
 * fields are wired from that content. Each handler logs a statistics event first and then decides
 * whether to navigate. Favourites needs a loan user id; without one, the login screen opens
 * instead.
 */
package com.talderix.yxquoteprice.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.config.OrderForm;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.PreferenceStore;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.priceranking.ui.PriceRankingActivity;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.ui.FavoriteListActivity;
import com.talderix.yxquoteprice.user.ui.LoginValidateCodeActivity;
import com.talderix.yxquoteprice.view.webview.WebViewActivity;

public class HomeCarPortalView extends LinearLayout {

  private View     contentView;
  /**
   * The hosting Activity is used for navigation, statistics and the activity-for-result login, so
   * the view has to be built with an Activity.
   */
  private Activity activity;

  @BindString(R.string.loan_help) String LOAN_HELP_STRING;

  @BindString(R.string.loan_calculator) String LOAN_CALCULATOR_STRING;

  public HomeCarPortalView(Activity activity) {
    super(activity);
    this.activity = activity;
    initView();
  }

  private void initView() {
    // The layout is inflated with no parent, so its root layout params are dropped, and the params
    // given to addView below decide the size.
    contentView = LayoutInflater.from(activity).inflate(R.layout.layout_home_portal_view, null);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Binding has to happen before any tap so that the click methods and the two label strings are
    // in place; the tiles live in contentView, not in this view.
    ButterKnife.bind(this, contentView);
    addView(contentView, layoutParams);
  }

  /**
   * 降价排行
   */
  @OnClick(R.id.ll_price_ranking)
  void openPriceRankingPage() {
    StatisticsUtils.onEvent(activity, "shouye_jiangjia_click");
    PriceRankingActivity.start(activity);
  }

  /**
   * 我的收藏
   */
  @OnClick(R.id.ll_car_favorite)
  void openFavoriteCarPage() {
    StatisticsUtils.onEvent(activity, "shouye_shoucang_click");
    if (UserManager.getInstance().hasLoanUserId()) {
      FavoriteListActivity.start(activity);
    } else {
      Intent intent = new Intent(getContext(), LoginValidateCodeActivity.class);
      // The login result goes to the hosting Activity's onActivityResult under request code 0x00ab
      // (171), not to this view.
      activity.startActivityForResult(intent, 0x00ab);
    }
  }

  /**
   * 贷款计算
   */
  @OnClick(R.id.ll_calculator)
  void calculate() {
    StatisticsUtils.onEvent(activity, "shouye_jisuanqi_click");
    OrderForm appConfig = YXQuotePriceApp.getInstance().getH5ConfigInfo();
    // If the H5 config or its address is missing, the tap does nothing beyond the logged event.
    if (appConfig == null || StringUtils.isEmpty(appConfig.getAddress())) {
      return;
    }

    int cityId = CityRepository.getInstance().getMyCityId();
    // A city id of 0 is treated as "no city chosen" and replaced by the fixed default 201.
    if (cityId == 0) {
      cityId = 201; // 默认城市
    }
    // The stored car id defaults to 0 when nothing has been saved under that key.
    int defaultCarId = PreferenceStore.getInstance().getInt2("loan_calculated_already", 0);
    // "%26" is the percent-encoded '&', so the parameters are added already encoded; for example,
    // with city 201 and no stored car the URL is the address followed by
    // "%26cityId=201%26carId=0".
    String url = appConfig.getAddress() + "%26cityId=" + cityId + "%26carId=" + defaultCarId;
    WebViewActivity.start(activity, LOAN_CALCULATOR_STRING, url);
  }

  /**
   * 帮你贷
   */
  @OnClick(R.id.ll_loan_help)
  void openLoanHelpPage() {
    StatisticsUtils.onEvent(activity, "shouye_bangnindai_click");
    // The help URL comes only from MainActivity; under any other host the tap only logs the event.
    if (activity instanceof MainActivity) {
      String url = ((MainActivity) activity).getHelpUrl();
      if (!TextUtils.isEmpty(url)) {
        WebViewActivity.start(activity, LOAN_HELP_STRING, url);
      }
    }
  }
}
