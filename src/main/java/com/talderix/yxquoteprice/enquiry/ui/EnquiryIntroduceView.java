/*
 * Introduces a car on the enquiry screen using layout_enquiry_introduce. bindCarInfo looks up the
 * logo and title views the first time it needs them and caches them. It loads the series image and
 * formats a title from the car's series name, year and model name. The other setters only store
 * loan figures, the parent activity, a sourceId and a step count in fields, without touching any
 * view. Each of the three constructors inflates the same layout into this view.
 */
package com.talderix.yxquoteprice.enquiry.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.enquiry.data.CarInfo;
import com.talderix.yxquoteprice.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class EnquiryIntroduceView extends LinearLayout {

    /**
     * Filled in bindCarInfo with three strings, in this order: series display name, year and car
     * name.
     */
    private static final String INTRODUCE_TITLE_FORMAT =
        YXQuotePriceApp.getAppContext().getString(R.string.prolist_introduce_title);

    CarInfo carInfo;

    Activity parentActivity;

    private TextView titleView;

    private String carPrice;
    private String loanMoney;
    private String downPayment;
    private float downPaymentRate;
    private int repaymentPeriod;
    private String sourceId;
    View jumpView;


    SimpleDraweeView logoView;

    /**
     * 总体上有几个步骤
     */
    private int totalCount = 0;
    /**
     * 步骤标题
     */
    private ArrayList<String> stepTitles = new ArrayList<>();
    /**
     * 步骤描述
     */
    private ArrayList<String> stepDescriptions = new ArrayList<>();
    /**
     * 步骤图标
     */
    private ArrayList<Integer> stepIcons = new ArrayList<>();

    public EnquiryIntroduceView(Context context) {
        super(context);
        LayoutInflater.from(context)
            .inflate(R.layout.layout_enquiry_introduce, this, true);
    }

    public EnquiryIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context)
            .inflate(R.layout.layout_enquiry_introduce, this, true);
    }

    /**
     * @param defStyleAttr 设置布局样式参数
     */
    public EnquiryIntroduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_enquiry_introduce,
            this, true);
    }

    /**
     * 显示车款车型信息
     *
     * @param carInfo 车款车价对象
     */
    public void bindCarInfo(CarInfo carInfo) {
        // A null CarInfo is ignored, so the previously bound car and views stay as they were.
        if(carInfo != null){
            this.carInfo = carInfo;
            jumpView = findViewById(R.id.jump_view);

            String imageUrl = carInfo.getCarSerialImgUrl();

            // Looked up only once, then reused; if the layout lacks the id, the image step is
            // skipped.
            if (logoView == null) {
                logoView = (SimpleDraweeView) findViewById(R.id.introduce_logo);
            }
            if (logoView != null && !StringUtils.isEmpty(imageUrl)) {
                // A URL with no scheme, such as one beginning with "//", gets "http:" put in
                // front. Because the check uses contains, a string with "http:" or "https:"
                // anywhere in it is left unchanged.
                if (!imageUrl.contains("http:") && !imageUrl.contains("https:")) {
                    imageUrl = "http:" + imageUrl;
                }
                Uri uri = Uri.parse(imageUrl);
                logoView.setImageURI(uri);
            }

            if (titleView == null) {
                titleView = (TextView) findViewById(R.id.introduce_title);
            }
            if(titleView != null) {
                // getCarYear() is converted with String.valueOf so that all three arguments are
                // passed as strings.
                titleView.setText(String.format(INTRODUCE_TITLE_FORMAT,
                        carInfo.getCarSerialShowName(), String.valueOf(carInfo.getCarYear()), carInfo.getCarName()));
            }
        }
    }

    /**
     * 设置车价的属性值
     *
     * @param carPrice 车价参数值
     */
    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    /**
     * 设置首付款属性值
     *
     * @param downPayment 首付款参数值
     */
    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    /**
     * 设置首付款比例属性值
     *
     * @param downPaymentRate 首付款比例参数值
     */
    public void setDownPaymentRate(float downPaymentRate) {
        this.downPaymentRate = downPaymentRate;
    }

    /**
     * 设置贷款额属性值
     *
     * @param loanMoney 贷款额参数值
     */
    public void setLoanMoney(String loanMoney) {
        this.loanMoney = loanMoney;
    }

    /**
     * 设置父Activity
     *
     * @param activity 父Activity
     */
    public void setParent(Activity activity) {
        this.parentActivity = activity;

    }

    /**
     * 设置分期的属性值
     *
     * @param repaymentPeriod 该属性值
     */
    public void setRepaymentPeriod(int repaymentPeriod) {
        this.repaymentPeriod = repaymentPeriod;
    }

    /**
     * @param sourceId 车款车型sourceId
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * 设置共有的步骤个数, 仅在尚未设置时生效
     *
     * @param totalCount 总体包含的步骤个数
     */
    public void setTotalCount(int totalCount) {
        // Only the first non-zero value sticks. For example, setTotalCount(3) followed by
        // setTotalCount(5) keeps 3. Passing 0 leaves the count unset, so a later call can still
        // set it.
        if (this.totalCount == 0) {
            this.totalCount = totalCount;
        }
    }
}
