/*
 * Sort-order drop-down for the price-cut ranking, reusing CarSortPopup with three terms built from
 * string resources. The constructor sets its own item listener, which marks the picked row in the
 * adapter, closes the popup, and then reports the order type. Showing and hiding slide the whole
 * popup vertically instead of using the base class animations.
 */
package com.talderix.yxquoteprice.priceranking.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;
import com.talderix.yxquoteprice.chooseconditioncar.ui.CarSortPopup;
import com.talderix.yxquoteprice.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 降价排行排序: drops the three sort orders below the filter bar, in the condition screen's sort
 * list. Picking row i reports order type i + 1 (1 biggest cut, 2 cheapest, 3 most expensive) and
 * closes the popup.
 */
public class OrderTypePopup extends CarSortPopup {

    private PopupActionListener popupActionListener;

    public OrderTypePopup(Activity activity) {
        // The term list is built before the super call can use it, so orderTerms has to be static.
        super(activity, orderTerms(activity), 0);
        // Installed after super has built the list; setOnItemClickListener replaces any listener
        // the list had before.
        getSortListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HookUtil.hookOnItem("onItemClick", parent, view, position, id);
                ((CarSortAdapter) parent.getAdapter()).setSelectedPosition(position);
                // The popup is dismissed before the listener runs, so a new load starts with the
                // popup already closing.
                dismiss();
                if (popupActionListener != null) {
                    // Example: the second row, position 1, reports order type 2.
                    popupActionListener.onOrderTypeChanged(position + 1);
                }
            }
        });
    }

    /**
     * The array order fixes the order-type codes; moving a resource in the array changes the code
     * its row reports.
     */
    private static List<BudgetBaseInfo.FilterTerm> orderTerms(Activity activity) {
        List<BudgetBaseInfo.FilterTerm> terms = new ArrayList<>();
        for (int name : new int[] {R.string.discount_most, R.string.cheapest, R.string.most_expensive}) {
            BudgetBaseInfo.FilterTerm term = new BudgetBaseInfo.FilterTerm();
            term.setTermName(activity.getString(name));
            terms.add(term);
        }
        return terms;
    }

    public void setPopupActionListener(PopupActionListener popupActionListener) {
        this.popupActionListener = popupActionListener;
    }

    @Override
    protected Animation createShowAnimation() {
        // Slides in from 500 dp above its place to its place in 200 ms at constant speed.
        TranslateAnimation popupIn = new TranslateAnimation(0, 0,
                -DensityUtil.dipToPx(getContext(), 500.0F), 0);
        popupIn.setDuration(200);
        popupIn.setInterpolator(new LinearInterpolator());
        return popupIn;
    }

    @Override
    protected Animation createExitAnimation() {
        // The reverse of the show animation: it slides up 500 dp in 200 ms.
        TranslateAnimation popupOut = new TranslateAnimation(0, 0, 0,
                -DensityUtil.dipToPx(getContext(), 500.0F));
        popupOut.setDuration(200);
        popupOut.setInterpolator(new LinearInterpolator());
        return popupOut;
    }

    public interface PopupActionListener {
        void onOrderTypeChanged(int orderType);
    }
}
