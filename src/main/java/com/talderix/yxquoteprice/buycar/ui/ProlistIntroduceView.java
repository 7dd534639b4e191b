/*
 * Shows a summary card for one car: the series logo, a title built from series name, year and
 * model, and a price line. bindData takes a CarDetail and fills these views, looking each one up
 * on first use and caching it in a field. The price text is scaled and formatted before display.
 * Taps on the card container go to an IntroduceClickListener set by the owner.
 */
package com.talderix.yxquoteprice.buycar.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.buycar.model.CarDetail;
import com.talderix.yxquoteprice.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ProlistIntroduceView extends LinearLayout {

    SimpleDraweeView logoView;
    TextView priceLabelView;
    TextView priceValueView;
    TextView detailView;
    CarDetail introduceData;
    Activity parentActivity;

    private TextView titleView;
    private IntroduceClickListener clickListener;
    private String carPrice;

    private RelativeLayout introduceContainer;

    /**
     * bindData clears all three lists together whenever values is non-empty.
     */
    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<String> values = new ArrayList<>();
    private ArrayList<Integer> ids = new ArrayList<>();

    /**
     * The format is read once, when the class loads, from the application context, so
     * YXQuotePriceApp must already have its context at that point.
     */
    private static final String introduceTitleFormat = YXQuotePriceApp.getAppContext().getString(R
            .string.prolist_introduce_title);

    /**
     * Each constructor sets vertical orientation and inflates the layout into this view; bindData
     * looks up the children later.
     */
    public ProlistIntroduceView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_prolist_introduce, this, true);
    }

    public ProlistIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_prolist_introduce, this, true);
    }

    public ProlistIntroduceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_prolist_introduce, this, true);
    }

    private void clearLists() {
        names.clear();
        values.clear();
        ids.clear();
    }

    private boolean hasItems() {
        return values.size() > 0;
    }

    public void bindData(final Activity activity, CarDetail carDetail) {

        // A null carDetail leaves everything as it was.
        if (carDetail != null) {
            if (hasItems()) {
                clearLists();
            }

            introduceData = carDetail;
            String imgUrl = carDetail.getCarSerialImgUrl();

            if (logoView == null) {
                logoView = (SimpleDraweeView) findViewById(R.id.prolist_introduce_logo);
            }

            // The container is looked up and given a new listener on every bind. A tap needs
            // setOnIntroduceViewClickListener to have been called first.
            introduceContainer = (RelativeLayout) findViewById(R.id.rl_introduce_view);
            introduceContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick", v);
                    clickListener.onIntroduceClick();
                }
            });

            if (logoView != null && !StringUtils.isEmpty(imgUrl)) {

                // A URL with no http: or https: in it, such as one starting with //, gets http:
                // prepended so the image loader receives a full scheme.
                if (!imgUrl.contains("http:") && !imgUrl.contains("https:")) {
                    imgUrl = "http:" + imgUrl;
                }

                logoView.setImageURI(Uri.parse(imgUrl));
            }

            if (titleView == null) {
                titleView = (TextView) findViewById(R.id.prolist_introduce_title);
            }
            if (titleView != null) {
                // The format receives the series show name, the year as text and the car name, in
                // that order.
                titleView.setText(String.format(introduceTitleFormat, carDetail.getCarSerialShowName(),
                        String.valueOf(carDetail.getCarYear()), carDetail.getCarName()));
            }

            if (detailView != null) {
                List<CarDetail.CarImage> images = carDetail.getCarGroupImages();
                int photos = 0;
                if (images != null) {
                    for (int i = 0; i < images.size(); i++) {
                        CarDetail.CarImage image = images.get(i);
                        if (image != null) {
                            List<Object> group = image.getImages();
                            if (group != null) {
                                photos += group.size();
                            }
                        }
                    }
                }
            }

            // The price label and value are both skipped when the detail has no price block.
            CarDetail.CarPrice priceInfo = carDetail.getCarPrice();

            if (priceLabelView == null) {
                priceLabelView = (TextView) findViewById(R.id.prolist_introduce_price_label);
            }

            // The label keeps its earlier text when there is no prefix text.
            if (priceLabelView != null && priceInfo != null
                    && !StringUtils.isEmpty(priceInfo.getTextBeforeCarPrice())) {
                priceLabelView.setText(priceInfo.getTextBeforeCarPrice() + ":");
            }

            if (priceValueView == null) {
                priceValueView = (TextView) findViewById(R.id.prolist_introduce_price_value);
            }

            if (priceValueView != null && priceInfo != null
                    && !StringUtils.isEmpty(priceInfo.getPriceText())) {

                // the price text is given in units of ten thousand
                double price = Double.parseDouble(priceInfo.getPriceText());
                // Example: priceText 12.5 gives 125000.0, passed on as "125000.0" to
                // StringUtils.formatPrice. A non-numeric price text makes parseDouble throw
                // NumberFormatException.
                String format = StringUtils.formatPrice(String.valueOf(price * 10000));

                priceValueView.setText(format);
            }
        }
    }

    public void setCarPrice(String price) {
        carPrice = price;
    }

    public void setOnIntroduceViewClickListener(IntroduceClickListener listener) {
        clickListener = listener;
    }

    public void setParent(Activity activity) {
        parentActivity = activity;
    }

    public interface IntroduceClickListener {
        void onIntroduceClick();
    }

}
