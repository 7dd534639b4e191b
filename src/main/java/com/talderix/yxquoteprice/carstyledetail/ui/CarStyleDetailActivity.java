/*
 * Shows one car style's detail screen: its price range, down and monthly payment, a list of
 * dealers selling it, a favorite toggle and a loan entry. start packs the arguments into an
 * Intent. onCreateBundle reads them back, and initView sets up the title bar, the payment text and
 * an empty adapter. initData attaches three presenters and asks CarStyleDetailPresenter to load
 * the car; showDetail then fills prices, favorite state and the dealer list. The favored flag is
 * shared between the title bar's click handler and the favorite callbacks, and onDestroy cancels
 * and drops all three presenters.
 */
package com.talderix.yxquoteprice.carstyledetail.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.carstyledetail.contract.CarStyleDetailContract;
import com.talderix.yxquoteprice.carstyledetail.data.CarStyleDetailBean;
import com.talderix.yxquoteprice.carstyledetail.presenter.CarStyleDetailPresenter;
import com.talderix.yxquoteprice.dealerdetail.ui.DealerDetailActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.summarize.presenter.AddFavoriteCarPresenter;
import com.talderix.yxquoteprice.summarize.presenter.DeleteFavoriteCarPresenter;
import com.talderix.yxquoteprice.summarize.contract.SummarizeLoadingContract;
import com.talderix.yxquoteprice.summarize.contract.SummarizeRefreshContract;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.ui.LoginValidateCodeActivity;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.view.TitleView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Acts as the view for the detail load and for two summarize contracts, whose showRefreshing and
 * showLoading callbacks here drive the favorite icon.
 */
public class CarStyleDetailActivity extends BaseAppCompatActivity implements CarStyleDetailContract.CarStyleDetailView,
        SummarizeLoadingContract.SummarizeLoadingView, SummarizeRefreshContract.SummarizeRefreshView {

    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.tv_lastest_price_money)
    TextView tv_lastest_price_money;
    @Bind(R.id.tv_shop_price_money)
    TextView tv_shop_price_money;
    @Bind(R.id.tv_most_price_money)
    TextView tv_most_price_money;
    @Bind(R.id.tv_payment)
    TextView tv_payment;
    @Bind(R.id.tv_monthly)
    TextView tv_monthly;
    @Bind(R.id.bt_car_loan)
    Button bt_car_loan;
    @Bind(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;

    /**
     * Created with no vendors in initView; showDetail either refills it through setVendors or
     * creates it if it is missing.
     */
    private CarStyleDetailAdapter adapter;
    private CarStyleDetailPresenter carDetailPresenter;
    /**
     * summarizePresenter adds a favorite and favorPresenter deletes one; both fields are null
     * after onDestroy.
     */
    private AddFavoriteCarPresenter summarizePresenter;
    private DeleteFavoriteCarPresenter favorPresenter;

    private String title;
    private String price;
    private String sourceId;
    private int carId;
    private int serialId;
    private String downPayment;
    private String monthlyPay;
    /**
     * True while the car is shown as favorited. FavorClickListener reads it to choose between
     * delete and add.
     */
    private boolean favored;
    private String carSeriesName;

    /**
     * The extra keys must match those that onCreateBundle reads, including the capitalised
     * "SerialId". carId and serialId travel as ints and all other values as strings.
     */
    public static void start(Activity activity, int carId, String title, String price, int serialId, String downPayment, String monthlyPay, String sourceId, String seriesName) {
        Intent intent = new Intent(activity, CarStyleDetailActivity.class);
        intent.putExtra("carid", carId);
        intent.putExtra("title", title);
        intent.putExtra("price", price);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("SerialId", serialId);
        intent.putExtra("downPayment", downPayment);
        intent.putExtra("monthlyPay", monthlyPay);
        intent.putExtra("carSeriesName", seriesName);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carstyledetail;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        Bundle bundle;
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
            carId = bundle.getInt("carid", 0);
            title = bundle.getString("title", "");
            price = bundle.getString("price", "");
            sourceId = bundle.getString("sourceId", "");
            downPayment = bundle.getString("downPayment", "");
            monthlyPay = bundle.getString("monthlyPay", "");
            serialId = bundle.getInt("SerialId", 0);
            carSeriesName = bundle.getString("carSeriesName");
        } else {
            bundle = getIntent().getExtras();
            carId = bundle.getInt("carid", 0);
            title = bundle.getString("title", "");
            price = bundle.getString("price", "");
            sourceId = bundle.getString("sourceId", "");
            downPayment = bundle.getString("downPayment", "");
            monthlyPay = bundle.getString("monthlyPay", "");
            serialId = bundle.getInt("SerialId", 0);
            carSeriesName = bundle.getString("carSeriesName");
        }

    }

    @Override
    protected void initView() {
        // The right icon starts as the plain collect image until setFavorStatus applies the loaded
        // state.
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE_RIGHT_IMAGE);
        mTitleView.setLeftImageResource(R.mipmap.back);
        mTitleView.setRightImageResource(R.mipmap.collect);
        mTitleView.setRightClickListener(new FavorClickListener());
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setTitle(title);
        // The payment text comes from the launch arguments, so it appears before any load result.
        showPayment(downPayment, monthlyPay);
        // The adapter starts with a null list, so getCount is 0 until showDetail hands it the
        // dealers.
        adapter = new CarStyleDetailAdapter(this, null, sourceId);
        mListView.setAdapter(adapter);
        mListView.setEmptyView(rl_empty_view);
        // The list stays hidden until showDetail receives a non-null vendor list.
        mListView.setVisibility(View.INVISIBLE);
        bt_car_loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is reported to HookUtil and to two analytics events, then the loan
                // screen opens for this carId with "carSpecAll" as its source.
                HookUtil.hookOnClick("onClick",v);
                StatisticsUtils.onEventWithFrom(CarStyleDetailActivity.this, "Click_loanSubmit", "carSpecAll");
                StatisticsUtils.onEvent(CarStyleDetailActivity.this, "car_style_detail_loan_click");
                BuyCarByLoanActivity.start(CarStyleDetailActivity.this, carId, sourceId, "carSpecAll");
            }
        });
    }

    @Override
    protected void initData() {
        if (favorPresenter == null) {
            favorPresenter = new DeleteFavoriteCarPresenter();
            favorPresenter.attachView(this);
        }
        if (summarizePresenter == null) {
            summarizePresenter = new AddFavoriteCarPresenter();
            summarizePresenter.attachView(this);
        }
        if (carDetailPresenter == null) {
            carDetailPresenter = new CarStyleDetailPresenter();
            carDetailPresenter.attachView(this);
        }
        carDetailPresenter.loadDetail(carId);

    }

    @Override
    protected void onDestroy() {
        if (carDetailPresenter != null) {
            carDetailPresenter.cancel();
            carDetailPresenter = null;
        }
        if (favorPresenter != null) {
            favorPresenter.cancel();
            favorPresenter = null;
        }
        if (summarizePresenter != null) {
            summarizePresenter.cancel();
            summarizePresenter = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 4 is handled, the code FavorClickListener uses to start
        // the login screen. If the user is now logged in, the favorite is added, completing the
        // tap that sent them to log in.
        switch (resultCode) {
            case RESULT_OK:          //相应成功
                switch (requestCode) {
                    case 4://确定登录
                        if (summarizePresenter != null && UserManager.getInstance().hasLoanUserId())
                            summarizePresenter.addFavorite(carId, true);
                        break;
                }
                break;
        }
    }

    @Override
    public void showDetail(CarStyleDetailBean carDetail) {
        if (carDetail.getVendorList() != null) {
            mListView.setVisibility(View.VISIBLE);
        }

        if (carDetail != null) {
            showPrices(carDetail);
            setFavorStatus(carDetail.isFavorStatus());
        }

        if (adapter == null) {
            adapter = new CarStyleDetailAdapter(this, carDetail.getVendorList(), sourceId);
            mListView.setAdapter(adapter);
        } else {
            adapter.setVendors(carDetail.getVendorList());
        }
        // The item listener is set again on every result because it captures this exact list for
        // its position lookups.
        bindDealerList(carDetail.getVendorList());
    }

    @Override
    protected void onErrorReload() {
        super.onErrorReload();
        if (carDetailPresenter != null) {
            carDetailPresenter.loadDetail(carId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view event is sent on every resume, not only when the screen first opens.
        StatisticsUtils.onEvent(this, "View_carSpec");
    }

    /**
     * Logged-in users toggle the favorite: delete if favored, otherwise add. Other users go to the
     * login screen with request code 4, which onActivityResult picks up.
     */
    private class FavorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick",v);
            StatisticsUtils.onEvent(CarStyleDetailActivity.this, "car_style_detail_favorite_click");
            if (UserManager.getInstance().hasLoanUserId()) {//有登录过，已登录状态
                if (favored) {//已经被收藏
                    favorPresenter.deleteFavorite(carId, true);
                } else {
                    summarizePresenter.addFavorite(carId, true);
                }
            } else { //没有登录过，未登录状态
                Intent intent = new Intent(getContext(), LoginValidateCodeActivity.class);
                startActivityForResult(intent, 4);
            }
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick",v);
            finish();
        }
    }

    /**
     * true marks the car favorited, shows the red icon and the add_fav toast. false only resets
     * the flag and the icon, with no toast.
     */
    @Override
    public void showRefreshing(boolean show) {
        if (show) {//显示被收藏
            favored = true;
            mTitleView.setRightImageResource(R.mipmap.collect_red);
            ToastUtils.show(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.add_fav));
        } else {
            favored = false;
            mTitleView.setRightImageResource(R.mipmap.collect);
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {//取消收藏
            favored = false;
            mTitleView.setRightImageResource(R.mipmap.collect);
            ToastUtils.show(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.canel_fav));
        } else {
            favored = true;
            mTitleView.setRightImageResource(R.mipmap.collect_red);
        }
    }

    /**
     * Sets the flag and the icon from loaded data and shows no toast.
     */
    public void setFavorStatus(boolean favor) {
        favored = favor;
        if (favored) {//显示被收藏
            mTitleView.setRightImageResource(R.mipmap.collect_red);
        } else {
            mTitleView.setRightImageResource(R.mipmap.collect);
        }
    }


    /**
     * @param downPayment 首付
     * @param monthlyPay  月供
     * @describe 取出首付，月供
     */
    public void showPayment(String downPayment, String monthlyPay) {

        // Values above 10000 are shown in units of ten thousand: "35000" becomes "3.50万". Values
        // up to and including 10000 are rounded to whole numbers: "8000.6" shows as 8001.
        // Non-numeric text makes parseDouble throw NumberFormatException, and a blank string
        // leaves the TextView unchanged.
        if (!CommonUtils.isBlankString(downPayment)) {//如果首付不为空
            double downPay = Double.parseDouble(downPayment);//转化成double
            if (downPay > 10000) {//如果大于一万
                tv_payment.setText(Html.fromHtml("<font color=\"#394043\">首付 </font>" + formatAmountInWan(Math.round(downPay)) + "<font color=\"#394043\"> 元起</font>"));
            } else {
                tv_payment.setText(Html.fromHtml("<font color=\"#394043\">首付 </font>" + (int) Math.round(downPay) + "<font color=\"#394043\"> 元起</font>"));
            }

        }
        // The monthly payment follows the same rules: "2999.4" shows as 2999 and "12000" as
        // "1.20万".
        if (!CommonUtils.isBlankString(monthlyPay)) {//如果月供内容不为空
            double monthPay = Double.parseDouble(monthlyPay);
            if (monthPay > 10000) {//如果大于一万
                tv_monthly.setText(Html.fromHtml("<font color=\"#394043\">月供 </font>" + formatAmountInWan(Math.round(monthPay)) + "<font color=\"#394043\"> 元起</font>"));
            } else {
                tv_monthly.setText(Html.fromHtml("<font color=\"#394043\">月供 </font>" + (int) Math.round(monthPay) + "<font color=\"#394043\"> 元起</font>"));
            }

        }
    }

    /**
     * @param carDetail 车款详情
     * @describe 4S店最低，市场参考价最高，厂商指导价
     */
    public void showPrices(CarStyleDetailBean carDetail) {

        // formatAmount does not scale here, so "12.5" shows as "12.50万". A blank minimum or
        // maximum leaves the earlier text in place.
        if (!CommonUtils.isBlankString(carDetail.getVendorMinPrice())) {//4s最低
            double shopMinPrice = Double.parseDouble(carDetail.getVendorMinPrice());

            tv_lastest_price_money.setText(formatAmount(shopMinPrice));
        }

        if (!CommonUtils.isBlankString(carDetail.getVendorMaxPrice())) {//4s最高
            double shopMaxPrice = Double.parseDouble(carDetail.getVendorMaxPrice());
            tv_most_price_money.setText(formatAmount(shopMaxPrice));
        }
        // The guide price falls back to the price string from the launch Intent, shown as given,
        // and is cleared when both are blank.
        if (!CommonUtils.isBlankString(carDetail.getCarAdvicePrice())) {//厂商指导价
            double advicePrice = Double.parseDouble(carDetail.getCarAdvicePrice());
            tv_shop_price_money.setText(formatAmount(advicePrice));
        } else {
            if (!CommonUtils.isBlankString(price)) {
                tv_shop_price_money.setText(price);
            } else {
                tv_shop_price_money.setText("");
            }
        }

    }

    /**
     * Does nothing until the list and the adapter exist. A row tap opens the dealer screen with
     * that row's vendor id, name and price, this carId and sourceId, and a title that joins the
     * series name and the style title with no separator.
     */
    private void bindDealerList(final List<CarStyleDetailBean.VendorListBean> vendors) {
        if (mListView == null || adapter == null) {
            return;
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HookUtil.hookOnItem("onItemClick", parent, view, position, id);
                StatisticsUtils.onEvent(CarStyleDetailActivity.this, "car_style_detail_dealer_detail_click");
                DealerDetailActivity.start(CarStyleDetailActivity.this, vendors.get(position).getVendor_id(), carId, sourceId, carSeriesName + title, vendors.get(position).getVbi_name(), vendors.get(position).getVcl_VendorPrice());
            }
        });
    }

    /**
     * Formats with exactly two decimals and appends 万 without dividing: 21.98 gives "21.98万".
     */
    private String formatAmount(double amount) {
        DecimalFormat df = new DecimalFormat("0.00");
        double wan = amount;
        String result = df.format(wan);
        return result + "万";
    }

    /**
     * Divides by 10000 first, so 158000 gives "15.80万". DecimalFormat rounds HALF_EVEN by default.
     */
    private String formatAmountInWan(double amount) {
        DecimalFormat df = new DecimalFormat("0.00");
        double wan = amount / 10000;
        String result = df.format(wan);
        return result + "万";
    }


}
