/*
 * Backs a list of car series results with its own list of CarSerial entries. setItems replaces
 * that list and appendItems extends it, and both then call notifyDataSetChanged so the list
 * redraws. getView reuses row views through a holder kept in the view tag. It fills each row with
 * a photo, a name, a quota line and a price line. The quota line is picked from nine resource
 * templates by which displacement and fuel-consumption bounds are non-zero, while the price line
 * always uses one min–max template.
 */
package com.talderix.yxquoteprice.chooseconditioncar.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.chooseconditioncar.model.CarListResult;
import com.talderix.yxquoteprice.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：预算选车结果listview
 */
public class BudgetCarListAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; setItems and appendItems copy entries into it, so a caller
     * changing its own list later has no effect until one of them is called again.
     */
    private List<CarListResult.CarSerial> items = new ArrayList<CarListResult.CarSerial>();
    /**
     * All templates are read once, when the class loads, from the application context, and are
     * shared by every adapter instance and row.
     */
    private static final String carQuotaText = YXQuotePriceApp.getAppContext().getString(R.string.car_quota_text);
    private static final String budgetPriceText = YXQuotePriceApp.getAppContext().getString(R.string.budget_price_text);
    private static final String carQuotaText1 = YXQuotePriceApp.getAppContext().getString(R.string.car_quota_text1);
    private static final String carQuotaText2 = YXQuotePriceApp.getAppContext().getString(R.string.car_quota_text2);
    private static final String carQuotaText3 = YXQuotePriceApp.getAppContext().getString(R.string.car_quota_text3);
    private static final String carQuotaText4 = YXQuotePriceApp.getAppContext().getString(R.string.car_quota_text4);
    private static final String carQuotaText5 = YXQuotePriceApp.getAppContext().getString(R.string.car_quota_text5);
    private static final String carQuotaText6 = YXQuotePriceApp.getAppContext().getString(R.string.car_quota_text6);
    private static final String carQuotaText7 = YXQuotePriceApp.getAppContext().getString(R.string.car_quota_text7);
    private static final String carQuotaText8 = YXQuotePriceApp.getAppContext().getString(R.string.car_quota_text8);

    public BudgetCarListAdapter() {
    }

    /**
     * The argument must be non-null, because addAll dereferences it; the old entries are dropped
     * before the new ones are added.
     */
    public void setItems(List<CarListResult.CarSerial> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end without clearing, so earlier rows keep their positions when later pages
     * arrive.
     */
    public void appendItems(List<CarListResult.CarSerial> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null != items) ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // An index at or past the end yields null instead of an exception.
        return (null != items && i < items.size()) ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so the same id can name a different car after setItems.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CarItemHolder holder = null;
        if(null == convertView) {
            // Inflated against the parent with attachToRoot false, so the ListView attaches the
            // row itself while the layout params still come from the parent.
            convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.list_item_budget_car, viewGroup, false);

            holder = new CarItemHolder();
            holder.rootView = convertView;
            holder.photoView = (SimpleDraweeView)convertView.findViewById(R.id.car_photo);
            holder.nameView = (TextView)convertView.findViewById(R.id.car_name);
            holder.quotaView = (TextView)convertView.findViewById(R.id.car_quota);
            holder.priceView = (TextView)convertView.findViewById(R.id.price_value);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (CarItemHolder) convertView.getTag();
        }
        // Only an empty list is guarded here; i is expected to be below getCount, because the list
        // only asks for positions it reported.
        if(null != items && items.size() > 0) {
            CarListResult.CarSerial carSerial = items.get(i);
            if(null != carSerial) {
                String photo = carSerial.getPhoto();
                if(!StringUtils.isEmpty(photo)) {
                    holder.photoView.setImageURI(Uri.parse(photo));
                } else {
                    // Clearing the image with a null Uri stops a recycled row from showing the
                    // previous car's photo; the empty name below does the same for text.
                    holder.photoView.setImageURI((Uri) null);
                }
                String name = carSerial.getCarSerialShowName();
                if(!StringUtils.isEmpty(name)) {
                    holder.nameView.setText(name);
                } else {
                    holder.nameView.setText("");
                }
                //获取排量信息
                String minPl = "0L";
                // The first list element becomes the lower bound and the last becomes the upper
                // bound. A one-element list leaves maxPl at "0L", which the branches below read as
                // a single displacement. For example, ["1.5L","2.0L"] gives 1.5L to 2.0L, and
                // ["1.5L"] gives 1.5L and 0L.
                String maxPl = "0L";
                List<String> plInfo = carSerial.getCarSerialEngineDisplacementList();
                if(null != plInfo && plInfo.size() > 0) {
                    minPl = plInfo.get(0);
                    if(plInfo.size() > 1) {
                        maxPl = plInfo.get(plInfo.size()-1);
                    }
                }
                //获取油耗信息
                float minOil = 0.0f;
                // Fuel figures follow the same rule: [5.6, 7.2] gives 5.6 and 7.2, while [5.6]
                // gives minOil 5.6 and maxOil 0.
                float maxOil = 0.0f;
                List<Float> oilInfo = carSerial.getCarSerialFuelConsumptionPer100KmRange();
                if(null != oilInfo && oilInfo.size() > 0) {
                    minOil = oilInfo.get(0);
                    if(oilInfo.size() > 1) {
                        maxOil = oilInfo.get(oilInfo.size()-1);
                    }
                }
                // "0L" and "0.0L" both count as no value. When maxPl has no value, the text falls
                // back to minPl alone, or to no displacement at all. In each case the fuel part is
                // chosen the same way: minOil 0 means no fuel text, a non-zero minOil with a zero
                // maxOil gives one figure, and otherwise both are shown. For example, "1.5L", "0L"
                // and fuel [5.6] select carQuotaText7 with "1.5L" and "5.6".
                if(maxPl.equals("0L") || maxPl.equals("0.0L")) {//需要使用minPl显示在车辆配额信息
                    if(!minPl.equals("0L") && !minPl.equals("0.0L")) {
                        // minOil alone decides the no-fuel case, so a zero minOil picks the
                        // displacement-only template whatever maxOil holds.
                        if(minOil == 0) {
                            holder.quotaView.setText(String.format(carQuotaText4, minPl));
                        } else if(minOil != 0 && maxOil == 0) {
                            holder.quotaView.setText(String.format(carQuotaText7, minPl, String.valueOf(minOil)));
                        } else {
                            holder.quotaView.setText(String.format(carQuotaText1, minPl, String.valueOf(minOil), String.valueOf(maxOil)));
                        }
                    } else {//两个pl都为空
                        if(minOil == 0) {//minOil为0
                            // This template takes no arguments, so it is set directly without
                            // String.format.
                            holder.quotaView.setText(carQuotaText);
                        } else if(minOil != 0 && maxOil == 0) {//minOil不为0, maxOil为0
                            holder.quotaView.setText(String.format(carQuotaText6, String.valueOf(minOil)));
                        } else {//两个oil都不为0
                            holder.quotaView.setText(String.format(carQuotaText2, String.valueOf(minOil), String.valueOf(maxOil)));
                        }
                    }
                } else {
                    // Both displacement bounds are present here. ["1.5L","2.0L"] with fuel [5.6,
                    // 7.2] selects carQuotaText3 with the four values "1.5L", "2.0L", "5.6" and
                    // "7.2".
                    if(minOil == 0) {
                        holder.quotaView.setText(String.format(carQuotaText5, minPl, maxPl));
                    } else if(minOil != 0 && maxOil == 0) {
                        holder.quotaView.setText(String.format(carQuotaText8, minPl, maxPl, String.valueOf(minOil)));
                    } else {
                        // String.valueOf on a float always prints a decimal part, so 7 appears as
                        // "7.0".
                        holder.quotaView.setText(String.format(carQuotaText3, minPl, maxPl, String.valueOf(minOil), String.valueOf(maxOil)));
                    }
                }
                //显示价格信息
                float minPrice = 0.0f;
                float maxPrice = 0.0f;
                List<Float> carSerialPriceInfo = carSerial.getCarSerialPriceRange();
                // Price needs at least two elements, and it reads indices 0 and 1 rather than the
                // last one. With fewer elements both bounds stay 0.0, so the line shows "0.0"
                // twice. For example, [10.98, 15.48] gives "10.98" and "15.48".
                if(null != carSerialPriceInfo && carSerialPriceInfo.size() > 1) {
                    minPrice = carSerialPriceInfo.get(0);
                    maxPrice = carSerialPriceInfo.get(1);
                }
                holder.priceView.setText(String.format(budgetPriceText, String.valueOf(minPrice), String.valueOf(maxPrice)));
            }
        }
        // rootView is the same view as convertView, whether it was just inflated or recycled.
        return holder.rootView;
    }

    /**
     * Caches the row's child views so that binding a recycled row does no lookups.
     */
    public class CarItemHolder {
        public View rootView;

        SimpleDraweeView photoView;
        TextView nameView;
        TextView quotaView;
        TextView priceView;
    }
}
