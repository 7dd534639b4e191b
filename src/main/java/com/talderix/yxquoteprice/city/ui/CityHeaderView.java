/*
 * Builds the city picker header by inflating a layout that holds a location row, a recent-cities
 * block and a popular-cities block, then binding them to fields. Callers push data through the
 * three setters. Each setter posts its view work to the activity's UI thread, so it may be called
 * from a background thread. Both list setters also refresh the location view's current-city line,
 * so that line stays up to date whichever list arrives last.
 */
package com.talderix.yxquoteprice.city.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.city.model.CityGroup;

import java.util.List;

public class CityHeaderView extends LinearLayout {

    /**
     * Kept as an Activity rather than a plain Context because every setter needs runOnUiThread.
     */
    private Activity activity;
    private View headerView;

    @Bind(R.id.location)
    CityLocationView location;

    @Bind(R.id.history)
    CityCommView history;

    @Bind(R.id.hot)
    CityCommView hot;

    public CityHeaderView(Activity context) {
        super(context);
        this.activity = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's own layout params are dropped; lp below gives it
        // full width and content height instead.
        headerView = LayoutInflater.from(activity).inflate(R.layout.layout_city_header, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Binding must happen here, before any setter runs, because the setters dereference
        // location, history and hot without null checks.
        ButterKnife.bind(this, headerView);
        addView(headerView, lp);
    }

    /**
     * Fills the location row: a null city makes CityLocationView hide the row and show its error
     * text instead.
     */
    public void setLocation(final CityGroup.CityItem city, final CityGroup.CityItem selectedCity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                location.setLocation(YXQuotePriceApp.getAppContext().getString(R.string.city_location), city);
            }
        });

    }

    /**
     * Sets the recent-cities block's title and list, then refreshes the current-city line, all in
     * one UI-thread task.
     */
    public void setHistoryAndLocation(final List<CityGroup.CityItem> cityItems, final CityGroup.CityItem locationCity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                history.setRecentCities(YXQuotePriceApp.getAppContext().getString(R.string.city_history), cityItems);
                location.showCurrentCity(locationCity);
            }
        });
    }

    /**
     * Same steps as setHistoryAndLocation, but for the popular-cities block and its title string.
     */
    public void setHotAndLocation(final List<CityGroup.CityItem> cityItems, final CityGroup.CityItem locationCity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hot.setRecentCities(YXQuotePriceApp.getAppContext().getString(R.string.city_hot), cityItems);
                location.showCurrentCity(locationCity);
            }
        });
    }
}
