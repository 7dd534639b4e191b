/*
 * Shows the location part of the city picker: a label, the located city's name in a tappable row,
 * an error text used in place of that row when no city is known, and a current-city line.
 * setLocation stores the city and switches between the row and the error text. Tapping the row
 * hands the stored city to the hosting CityActivity, and tapping the error asks it to retry
 * locating. Both taps do nothing when the context is not a CityActivity.
 */
package com.talderix.yxquoteprice.city.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.util.CommonUtils;

/**
 * Description：定位城市View<br>
 */
public class CityLocationView extends LinearLayout {
    private View contentView;
    /**
     * Used both to inflate the layout and, in the click handlers, to reach the hosting
     * CityActivity.
     */
    private Context context;

    @Bind(R.id.ll_location)
    LinearLayout ll_location;

    @Bind(R.id.tv_city_current_city)
    TextView tv_city_current_city;

    @Bind(R.id.tv_city_location)
    TextView tv_city_location;

    @Bind(R.id.tv_city_name)
    TextView tv_city_name;

    @Bind(R.id.tv_error)
    TextView tv_error;

    /**
     * Set by setLocation and possibly null; the row's click handler swaps null for an empty
     * CityItem.
     */
    CityGroup.CityItem selectedCity;

    public CityLocationView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CityLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the size comes from lp below rather than the layout's
        // root.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_city_loaction, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, contentView);
        // Default label; setLocation replaces it with the tip text it is given.
        tv_city_location.setText(YXQuotePriceApp.getAppContext().getString(R.string.city_location));
        addView(contentView, lp);
    }

    @OnClick(R.id.tv_error)
    void OnLoationCick() {
        // The instanceof test alone already fails for null, so outside a CityActivity a tap is
        // ignored.
        if (context != null && context instanceof CityActivity) {
            CityActivity cityActivity = (CityActivity) context;
            cityActivity.retryLocation();
        }
    }

    @OnClick(R.id.ll_location)
    void OnSelcetCityCick() {
        if (context != null && context instanceof CityActivity) {
            CityActivity cityActivity = (CityActivity) context;
            // With no located city, the tap sends a new empty CityItem instead of null. That empty
            // item stays in selectedCity and is reused by later taps until setLocation stores
            // another city.
            if (selectedCity == null) {
                selectedCity = new CityGroup.CityItem();
            }
            cityActivity.selectCity(selectedCity);
        }
    }

    /**
     * The text comes from the repository's stored city, not the argument: "当前城市:" plus its name,
     * or the not-found string when that name is blank.
     */
    public void showCurrentCity(@Nullable CityGroup.CityItem selectedCity) {
        if (!CommonUtils.isBlankString(CityRepository.getInstance().getMyCity().getCityName())) {
            tv_city_current_city.setText("当前城市:" + CityRepository.getInstance().getMyCity().getCityName());
        } else {
            tv_city_current_city.setText(context.getResources().getString(R.string.city_not_find));
        }
    }

    public void setLocation(String tip, @Nullable CityGroup.CityItem city) {
        selectedCity = city;
        tv_city_location.setText(tip);

        // Both a null city and a blank name count as having no location: the row is hidden and the
        // error text shown. A city with a name shows it in the row and hides the error.
        if (city != null && !CommonUtils.isBlankString(city.getCityName())) {
            ll_location.setVisibility(VISIBLE);
            tv_error.setVisibility(GONE);
            tv_city_name.setText(city.getCityName());
        } else {
            ll_location.setVisibility(GONE);
            tv_error.setVisibility(VISIBLE);
        }
    }

}
