/*
 * Builds a dropdown popup with a horizontal list of years above a two-column grid of colours. The
 * constructor wires both RecyclerViews to their adapters, so setGroups can push the year list into
 * YearAdapter and the first year's colours into ColorAdapter. Callers reach the adapters through
 * the getters to attach their selection listeners.
 */
package com.talderix.yxquoteprice.carimage.ui;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.carimage.model.YearColors;
import com.talderix.yxquoteprice.util.DensityUtil;
import com.talderix.yxquoteprice.view.popup.PopupListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:选车颜色listpopup
 **/
public class CarImagePopup extends PopupListeners {

    private Activity activity;
    private RecyclerView recyclerYear;
    private RecyclerView recyclerColor;
    private YearAdapter yearAdapter;
    private ColorAdapter colorAdapter;
    private List<YearColors> groups = new ArrayList<>();
    private List<Integer> selectedIds = new ArrayList<>();

    public CarImagePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        // Runs in the constructor, so both adapters exist and are attached before any getter or
        // setGroups call.
        initViews();
    }

    private void initViews(){
        recyclerYear = (RecyclerView)getPopupView().findViewById(R.id.recycler_view_year);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerYear.setLayoutManager(manager);
        yearAdapter = new YearAdapter(activity);
        recyclerYear.setAdapter(yearAdapter);

        recyclerColor = (RecyclerView) getPopupView().findViewById(R.id.recycler_view_color);
        // Two colour cells per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        recyclerColor.setLayoutManager(gridLayoutManager);
        recyclerColor.setHasFixedSize(true);
        colorAdapter = new ColorAdapter(activity);
        recyclerColor.setAdapter(colorAdapter);
    }

    /**
     * After construction the null check never fires, and the adapter returned is the one already
     * attached to the year list.
     */
    public YearAdapter getYearAdapter() {
        if (yearAdapter == null) {
            yearAdapter = new YearAdapter(activity);
        }
        return yearAdapter;
    }

    /**
     * The copied list is handed to YearAdapter, which copies it again; the colour grid always
     * shows the colours at index 0, whatever each year's selected flag says.
     */
    public void setGroups(List<YearColors> year) {
        this.groups.clear();
        if(year != null && !year.isEmpty()){
            this.groups.addAll(year);
        }
        yearAdapter.setYears(this.groups);
        colorAdapter.setColors(this.groups.get(0).getColors());
    }

    public ColorAdapter getColorAdapter() {
        if(colorAdapter == null){
            colorAdapter = new ColorAdapter(activity);
        }
        return colorAdapter;
    }

    @Override
    public View createPopupView() {
        return inflateLayout(R.layout.car_color_popup_view);
    }

    @Override
    public View getAnimationView() {
        return findViewInPopup(R.id.popup_animation);
    }

    @Override
    protected Animation createShowAnimation() {
        // Slides the content down from 300 dp above its resting place to zero offset over 400 ms
        // at constant speed.
        TranslateAnimation askAnim = new TranslateAnimation(0,0, -DensityUtil.dpToPx(getContext(),300),0);
        askAnim.setDuration(400);
        askAnim.setInterpolator(new LinearInterpolator());
        return askAnim;
    }

    @Override
    protected Animation createExitAnimation() {
        // The translation covers zero distance, so the exit only lasts 100 ms with no visible
        // movement.
        TranslateAnimation askAnim = new TranslateAnimation(0,0,0,0);
        askAnim.setDuration(100);
        askAnim.setInterpolator(new LinearInterpolator());
        return askAnim;
    }

    @Override
    public View getDismissView() {
        return getPopupView();
    }
}
