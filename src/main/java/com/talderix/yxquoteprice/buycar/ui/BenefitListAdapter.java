/*
 * Shows each benefit item as one small grey TextView row. The constructor copies the items into
 * the adapter's own list, so later adds or removes on the caller's list don't show. getView reuses
 * a recycled TextView or builds a new one.
 */
package com.talderix.yxquoteprice.buycar.ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderix.yxquoteprice.buycar.model.CarListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The benefit lines of one loan product, one text row each. A null list shows no rows.
 */
public class BenefitListAdapter extends BaseAdapter {

    private List<CarListResponse.BenefitItem> benefitItems = new ArrayList<>();

    public BenefitListAdapter(List<CarListResponse.BenefitItem> benefitItems) {
        if (benefitItems != null) {
            this.benefitItems.addAll(benefitItems);
        }
    }

    @Override
    public int getCount() {
        return benefitItems.size();
    }

    @Override
    public Object getItem(int position) {
        return benefitItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because getView only ever returns TextViews, so any recycled convertView
        // is one too.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(parent.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(Color.parseColor("#666666"));
            // Padding is in raw pixels, unlike the text size, which is in sp.
            textView.setPadding(0, 4, 0, 4);
        }
        CarListResponse.BenefitItem item = benefitItems.get(position);
        // A null item shows as empty text, so a recycled row never keeps its old text.
        textView.setText(item == null ? "" : item.getBenefitText());
        return textView;
    }
}
