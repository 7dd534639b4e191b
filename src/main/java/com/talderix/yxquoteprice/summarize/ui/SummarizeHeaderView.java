/*
 * A header layout that shows one car's summary: down payment and monthly figures, a focus image
 * that can open a web page, a logo with an image count that can open the image gallery, and a
 * current price beside a struck-through older price. It also builds two matching rows of year
 * tabs, one inside the header and one in a condition row passed in from outside. Both rows record
 * their tabs by index in the maps, so a tap in either row selects that index in both and sends
 * that entry's engine list to the engine listener. Button taps are forwarded to the ask-price
 * listener. The outside condition views are set only by the six-argument constructor, and
 * bindConditionYearViews and setFixedConditonViewVisiableState use them.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.carimage.ui.CarImageActivity;
import com.talderix.yxquoteprice.summarize.data.SummarizeCarInfo;
import com.talderix.yxquoteprice.summarize.data.SummarizeCarList;
import com.talderix.yxquoteprice.view.webview.WebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description: 汇总页面头部界面
 */
public class SummarizeHeaderView extends LinearLayout {

    /**
     * Saved by initView and used for resources, analytics events and starting activities from the
     * click handlers.
     */
    private Context context;
    private View rootView;

    @Bind(R.id.sdv_car_logo)
    SimpleDraweeView sdv_car_logo;

    @Bind(R.id.sdv_car_adv)
    SimpleDraweeView sdv_car_adv;

    @Bind(R.id.tv_image_number)
    TextView tv_image_number;

    @Bind(R.id.tv_summarize_price)
    TextView tv_summarize_price;

    @Bind(R.id.tv_summarize_price_old)
    TextView tv_summarize_price_old;

    @Bind(R.id.tv_summarize_payment)
    TextView tv_summarize_payment;

    @Bind(R.id.tv_summarize_monthly)
    TextView tv_summarize_monthly;

    @Bind(R.id.tv_ask_price)
    TextView tv_ask_price;

    @Bind(R.id.tv_loan_car)
    TextView tv_loan_car;

    @Bind(R.id.ll_img_layout)
    LinearLayout ll_img_layout;

    @Bind(R.id.view_2)
    View view_2;

    /**
     * Suffix added after the image count in bindCarInfo.
     */
    @BindString(R.string.count_unit)
    String COUNT_UNIT;

    @Bind(R.id.yearView)
    SummarizeYearView yearMoveView;

    /**
     * Kept by bindCarInfo and read later by the logo click handler.
     */
    private SummarizeCarInfo carInfo;
    private SummarizeCarList carList;
    private OnAskPriceClickListener askPriceListener;

    /**
     * Maps a tab index to its tab in yearMoveView; updateSelectedState walks it to show which tab
     * is selected.
     */
    private HashMap<Integer, TextView> yearTextViews = new HashMap<>();
    /**
     * Same index-to-tab map for the tabs in conditionYearView, so one index picks the matching tab
     * in both rows.
     */
    private HashMap<Integer, TextView> conditionTextViews = new HashMap<>();

    private OnEngineListChangeListener engineListener;

    /**
     * This field and the three view fields below come from outside the header and are set only by
     * the six-argument constructor; with the other constructors they stay null.
     */
    SummarizeYearView conditionYearView;

    HorizontalScrollView fixedConditionScrollView;

    View fixedConditionFirstView;

    View fixedConditionSecondView;

    /**
     * Passed to CarImageActivity.launch when the logo is tapped.
     */
    String pageName;

    public SummarizeHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public SummarizeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SummarizeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Sets the outside views and the page name before initView, so they exist before any binding
     * or click.
     */
    public SummarizeHeaderView(Context context, SummarizeYearView conditionYearView, HorizontalScrollView fixedConditionScrollView, View firstView, View secondView, String pageName) {
        super(context);
        this.conditionYearView = conditionYearView;
        this.fixedConditionScrollView = fixedConditionScrollView;
        this.fixedConditionFirstView = firstView;
        this.fixedConditionSecondView = secondView;
        this.pageName = pageName;
        initView(context);
    }

    /**
     * Divides by ten thousand, formats to two decimals and adds the ten-thousand sign; for example
     * 123456 becomes 12.3456, which prints as 12.35万.
     */
    private String formatTenThousand(double number) {
        DecimalFormat format = new DecimalFormat("0.00");
        double showNumber = number / 10000;
        String showStr = format.format(showNumber) + "万";
        return showStr;
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent, so the header supplies its own width and height when it adds
        // the view below: full width, height wrapped to content.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_summarize_header, null);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Binding must come before the visibility and listener calls below, because the annotated
        // fields are null until then.
        ButterKnife.bind(this, rootView);
        addView(rootView, lps);
        // The image count, focus image and divider start hidden; bindCarInfo decides which of them
        // to show.
        ll_img_layout.setVisibility(GONE);
        sdv_car_adv.setVisibility(GONE);
        view_2.setVisibility(GONE);
        // Logs two analytics events and then forwards the tap, so setOnAskPriceClickListener has
        // to be called before the user can tap.
        tv_ask_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                StatisticsUtils.onEventWithFrom(SummarizeHeaderView.this.context, "Click_askPriceSubmit", "carIndexAll");
                StatisticsUtils.onEvent(SummarizeHeaderView.this.context, "summarize_ask_price_click");
                askPriceListener.onAskPriceClick(v);
            }
        });


        tv_loan_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                StatisticsUtils.onEventWithFrom(SummarizeHeaderView.this.context, "Click_loanSubmit", "carIndexAll");
                StatisticsUtils.onEvent(SummarizeHeaderView.this.context, "summarize_loan_buy_car_click");
                askPriceListener.onLoanClick(v);
            }
        });

        // Opens the gallery only when the car name is not empty, with a title built from the
        // series name, car name and year followed by 款.
        sdv_car_logo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                StatisticsUtils.onEvent(SummarizeHeaderView.this.context, "summarize_top_image_click");
                if (!StringUtils.isEmpty(carInfo.getCarName())) {
                    CarImageActivity.launch(context, carInfo.getCarId(), carInfo.getCarSerialId(),
                            carInfo.getCarSerialShowName() + " " + carInfo.getCarName() + carInfo.getCarYear() + " 款", pageName);
                }
            }
        });
    }

    /**
     * Marks the tab whose map key is the given Integer as selected with the highlight color, and
     * clears every other tab to the grey color; a null index or map leaves everything unchanged.
     */
    private void updateSelectedState(Integer integer, HashMap<Integer, TextView> views) {
        if (integer == null) {
            return;
        }
        if (views == null) {
            return;
        }
        Iterator iter1 = views.entrySet().iterator();
        while (iter1.hasNext()) {
            Map.Entry entry = (Map.Entry) iter1.next();
            if (integer == entry.getKey()) {
                TextView view = (TextView) entry.getValue();
                view.setSelected(true);
                view.setTextColor(getResources().getColor(R.color.color_person_privilege));
            } else {
                TextView view = (TextView) entry.getValue();
                view.setSelected(false);
                view.setTextColor(getResources().getColor(R.color.color_font_666666));
            }
        }
    }

    /**
     * A null carInfo is ignored, so the header keeps what it showed before.
     */
    public void bindCarInfo(final SummarizeCarInfo carInfo) {
        if (carInfo != null) {
            this.carInfo = carInfo;
            // A blank value leaves the text as it was; otherwise the parsed amount is rounded.
            // Above 10000 it is shown in ten-thousands, so 35000.6 rounds to 35001 and shows
            // 3.50万; 10000 or less shows as a whole number, so 8999.5 shows 9000.
            if (!CommonUtils.isBlankString(carInfo.getDownPayment())) {
                Double downPayment = Double.parseDouble(carInfo.getDownPayment());
                if (downPayment > 10000) {
                    // The font tags color only the labels; the number keeps the TextView's own
                    // text color.
                    this.tv_summarize_payment.setText(Html.fromHtml("<font color=\"#394043\">" + "首付 " + "</font>" + formatTenThousand(Math.round(downPayment)) + "<font color=\"#394043\"> 元起</font>"));
                } else {
                    this.tv_summarize_payment.setText(Html.fromHtml("<font color=\"#394043\">" + "首付 " + "</font>" + (int) Math.round(downPayment) + "<font color=\"#394043\"> 元起</font>"));
                }
            }
            // The monthly payment follows the same blank check, rounding and 10000 cutoff as the
            // down payment.
            if (!CommonUtils.isBlankString(carInfo.getMonthlyPay())) {
                Double monthlyPay = Double.parseDouble(carInfo.getMonthlyPay());
                if (monthlyPay > 10000) {
                    this.tv_summarize_monthly.setText(Html.fromHtml("<font color=\"#394043\">" + "月供 " + "</font>" + formatTenThousand(Math.round(monthlyPay)) + "<font color=\"#394043\"> 元起</font>"));
                } else {
                    this.tv_summarize_monthly.setText(Html.fromHtml("<font color=\"#394043\">" + "月供 " + "</font>" + (int) Math.round(monthlyPay) + "<font color=\"#394043\"> 元起</font>"));
                }
            }
            // Exactly one of the focus image and the view_2 divider is shown, depending on whether
            // an image URL exists.
            if (!CommonUtils.isBlankString(carInfo.getFocusImg())) {
                sdv_car_adv.setVisibility(VISIBLE);
                sdv_car_adv.setImageURI(Uri.parse(carInfo.getFocusImg()));
                view_2.setVisibility(GONE);
            } else {
                view_2.setVisibility(VISIBLE);
                sdv_car_adv.setVisibility(GONE);
            }
            if (!CommonUtils.isBlankString(carInfo.getFocusImgUrl())) {
                sdv_car_adv.setClickable(true);
            } else {
                sdv_car_adv.setClickable(false);
            }
            // The listener is replaced on each bind and reads the carInfo passed to that call.
            sdv_car_adv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick", v);
                    // Opens the web page only when a target URL is present, using the image title
                    // when one is given and an empty title otherwise.
                    if (!CommonUtils.isBlankString(carInfo.getFocusImgUrl())) {
                        if (!CommonUtils.isBlankString(carInfo.getFocusImgTitle())) {
                            WebViewActivity.start(context, carInfo.getFocusImgTitle(), carInfo.getFocusImgUrl());
                        } else {
                            WebViewActivity.start(context, "", carInfo.getFocusImgUrl());
                        }
                    }

                }
            });
            sdv_car_logo.setImageURI(Uri.parse(carInfo.getCarSerialImgUrl()));

            // With both prices, the national price is the main text and the manufacturer price is
            // struck through beside it; OR-ing the flag keeps the paint's other flags.
            if (!CommonUtils.isBlankString(carInfo.getManufacturerPrice()) && !CommonUtils.isBlankString(carInfo.getNationalPrice())) {
                tv_summarize_price.setVisibility(VISIBLE);
                tv_summarize_price_old.setVisibility(VISIBLE);
                tv_summarize_price.setText(carInfo.getNationalPrice());
                tv_summarize_price_old.setText(carInfo.getManufacturerPrice());
                tv_summarize_price_old.getPaint().setFlags(tv_summarize_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            } else {

                // With only one of the two prices, that price is shown alone and the old-price
                // view is hidden.
                if (!CommonUtils.isBlankString(carInfo.getManufacturerPrice()) && CommonUtils.isBlankString(carInfo.getNationalPrice())) {
                    tv_summarize_price_old.setVisibility(GONE);
                    tv_summarize_price.setText(carInfo.getManufacturerPrice());
                    tv_summarize_price.setVisibility(VISIBLE);
                } else if (CommonUtils.isBlankString(carInfo.getManufacturerPrice()) && !CommonUtils.isBlankString(carInfo.getNationalPrice())) {
                    tv_summarize_price_old.setVisibility(GONE);
                    tv_summarize_price.setText(carInfo.getNationalPrice());
                    tv_summarize_price.setVisibility(VISIBLE);
                } else {
                    tv_summarize_price.setText(context.getString(R.string.no_car_price));
                    tv_summarize_price.setTextColor(context.getResources().getColor(R.color.color_background_9c9fa1));
                    tv_summarize_price.setVisibility(VISIBLE);
                    tv_summarize_price_old.setVisibility(GONE);
                }
            }
            // A positive count makes the logo tappable and shows a count such as 12 followed by
            // COUNT_UNIT; zero or less hides the count and stops logo taps.
            if (carInfo.getCount() > 0) {
                sdv_car_logo.setClickable(true);
                this.tv_image_number.setText(carInfo.getCount() + COUNT_UNIT);
                ll_img_layout.setVisibility(View.VISIBLE);
            } else {
                sdv_car_logo.setClickable(false);
                ll_img_layout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Keeps the list, clears the header's year row and adds one tab per selector entry in list
     * order; a null list leaves the row unchanged.
     */
    public void bindYearViews(final SummarizeCarList carList) {
        if (carList == null) {
            return;
        }
        this.carList = carList;
        yearMoveView.removeAllViews();
        if (carList != null && carList.getViewCarSelectorList().size() > 0) {
            for (int index = 0; index < carList.getViewCarSelectorList().size(); index++) {
                // Copied to a final local so each click handler keeps its own tab index.
                final int position = index;
                TextView textView = new TextView(context);
                yearTextViews.put(index, textView);
                // The size is converted from dp, while the side margins of 30 and 40 are set in
                // raw pixels.
                int widht = CommonUtils.dpToPx(context, 70);//宽度
                int high = CommonUtils.dpToPx(context, 50);//高度
                LayoutParams lps = new LayoutParams(widht, high);
                lps.leftMargin = 30;
                lps.rightMargin = 40;
                textView.setLayoutParams(lps);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, 0, 0, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (!CommonUtils.isBlankString(carList.getViewCarSelectorList().get(index).getCategoryName())) {
                    textView.setText(carList.getViewCarSelectorList().get(index).getCategoryName());
                }
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.skin_drawable_brand_btn));
                // The first tab starts selected, and its engine list is sent at once, but only if
                // setOnUpdateListener was called before this bind.
                if (index == 0) {
                    textView.setSelected(true);
                    if (engineListener != null) {
                        engineListener.onEngineListChanged(carList.getViewCarSelectorList().get(0).getCarEngineSelectorList());
                    }
                    textView.setTextColor(getResources().getColor(R.color.color_person_privilege));
                } else {
                    textView.setSelected(false);
                    textView.setTextColor(getResources().getColor(R.color.color_font_666666));
                }
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HookUtil.hookOnClick("onClick", v);
                        StatisticsUtils.onEvent(SummarizeHeaderView.this.context, "summarize_car_switch_click");
                        // Selects the same index in both rows, so the header row and the condition
                        // row always show the same choice.
                        updateSelectedState(position, yearTextViews);
                        updateSelectedState(position, conditionTextViews);
                        if (engineListener != null) {
                            engineListener.onEngineListChanged(carList.getViewCarSelectorList().get(position).getCarEngineSelectorList());
                        }
                    }
                });
                yearMoveView.addView(textView);
            }
        }
    }

    /**
     * Builds the same tabs in the outside condition row; it needs the six-argument constructor,
     * and unlike bindYearViews it does not store the list, so its click handlers read the list
     * passed to this call.
     */
    public void bindConditionYearViews(final SummarizeCarList carList) {
        if (carList == null) {
            return;
        }
        this.conditionYearView.removeAllViews();
        if (carList != null && carList.getViewCarSelectorList().size() > 0) {
            for (int index = 0; index < carList.getViewCarSelectorList().size(); index++) {
                final int position = index;
                TextView textView = new TextView(context);
                conditionTextViews.put(index, textView);
                int widht = CommonUtils.dpToPx(context, 70);//宽度
                int high = CommonUtils.dpToPx(context, 50);//高度
                LayoutParams lps = new LayoutParams(widht, high);
                lps.leftMargin = 30;
                lps.rightMargin = 40;
                textView.setLayoutParams(lps);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, 0, 0, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (!CommonUtils.isBlankString(carList.getViewCarSelectorList().get(index).getCategoryName())) {
                    textView.setText(carList.getViewCarSelectorList().get(index).getCategoryName());
                }
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.skin_drawable_brand_btn));
                if (index == 0) {
                    textView.setSelected(true);
                    if (engineListener != null) {
                        // When both rows are bound, the first entry's engine list is sent once for
                        // each row.
                        engineListener.onEngineListChanged(carList.getViewCarSelectorList().get(0).getCarEngineSelectorList());
                    }
                    textView.setTextColor(getResources().getColor(R.color.color_person_privilege));
                } else {
                    textView.setSelected(false);
                    textView.setTextColor(getResources().getColor(R.color.color_font_666666));
                }
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HookUtil.hookOnClick("onClick", v);
                        StatisticsUtils.onEvent(SummarizeHeaderView.this.context, "summarize_car_switch_click");
                        updateSelectedState(position, yearTextViews);
                        updateSelectedState(position, conditionTextViews);
                        if (engineListener != null) {
                            engineListener.onEngineListChanged(carList.getViewCarSelectorList().get(position).getCarEngineSelectorList());
                        }
                    }
                });
                conditionYearView.addView(textView);
            }
        }
    }

    /**
     * A positive offset shows the outside condition row and its two companion views; zero or a
     * negative offset hides all three.
     */
    public void setFixedConditonViewVisiableState(int verticalOffset) {
        if (verticalOffset > 0) {
            fixedConditionScrollView.setVisibility(VISIBLE);
            fixedConditionFirstView.setVisibility(VISIBLE);
            fixedConditionSecondView.setVisibility(VISIBLE);
        } else {
            fixedConditionScrollView.setVisibility(GONE);
            fixedConditionFirstView.setVisibility(GONE);
            fixedConditionSecondView.setVisibility(GONE);
        }
    }

    public void setOnAskPriceClickListener(OnAskPriceClickListener askPriceListener) {
        this.askPriceListener = askPriceListener;
    }

    public void setOnUpdateListener(OnEngineListChangeListener updateListener) {
        this.engineListener = updateListener;
    }

    /**
     * 询价与贷款按钮的点击回调
     */
    public interface OnAskPriceClickListener {
        void onAskPriceClick(View v);

        void onLoanClick(View v);
    }

    /**
     * Receives the engine list of the selected year entry, both when a row is bound and on each
     * tab tap.
     */
    public interface OnEngineListChangeListener {
        void onEngineListChanged(List<SummarizeCarList.CarEngineSelectorListBean> engineList);
    }
}
