/*
 * Supplies the dealer rows of the car style screen to a ListView. Each row shows one vendor's
 * business mode, promotion badge, name, sale region, address, phone, struck-through guide price
 * and dealer price. Each row also offers three actions: call the dealer, ask for a price, or apply
 * for a loan. Rows are recycled through a holder kept in the view tag. The constructor checks the
 * CALL_PHONE permission and may request it from the hosting activity, and the phone tap can
 * re-check it before dialing.
 */
package com.talderix.yxquoteprice.carstyledetail.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.carstyledetail.data.CarStyleDetailBean;
import com.talderix.yxquoteprice.enquiry.ui.EnquirySingleDealerActivity;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.StatisticsUtils;

import java.text.DecimalFormat;
import java.util.List;

public class CarStyleDetailAdapter extends BaseAdapter {
    /**
     * Caches the row's child views from list_item_car_style_detail. getView stores it with setTag
     * and reads it back with getTag, so a recycled row skips findViewById.
     */
    public class CarStyleDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView bizModeView;
        private TextView promotionView;
        private TextView dealerNameView;
        private TextView sellTypeView;
        private TextView addressView;
        private TextView telView;
        private TextView advicePriceView;
        private TextView vendorPriceView;
        private TextView askPriceButton;
        private TextView loanButton;

        public CarStyleDetailViewHolder(View view) {
            super(view);
            bizModeView = (TextView) view.findViewById(R.id.tv_4s);
            promotionView = (TextView) view.findViewById(R.id.tv_cu);
            dealerNameView = (TextView) view.findViewById(R.id.tv_4s_name);
            sellTypeView = (TextView) view.findViewById(R.id.tv_sell);
            vendorPriceView = (TextView) view.findViewById(R.id.tv_4s_price);
            addressView = (TextView) view.findViewById(R.id.tv_market);
            advicePriceView = (TextView) view.findViewById(R.id.tv_style_money);
            telView = (TextView) view.findViewById(R.id.tv_tel);
            askPriceButton = (TextView) view.findViewById(R.id.tv_ask_price);
            loanButton = (TextView) view.findViewById(R.id.tv_loan_car);
        }
    }

    /**
     * Must be a CarStyleDetailActivity whenever the call permission is missing, because
     * checkCallPermission casts it to that type.
     */
    private Context context;
    /**
     * Set in the constructor and checked again when a phone number is tapped, so a permission
     * granted later is picked up.
     */
    private boolean callPermitted = false;
    /**
     * May be null, in which case getCount reports 0.
     */
    private List<CarStyleDetailBean.VendorListBean> vendors;
    private String sourceId;
    /**
     * Passed with the permission request; as with any ActivityCompat.requestPermissions call, the
     * result goes to the activity.
     */
    private final int requestCode = 18;

    public CarStyleDetailAdapter(Context context, List<CarStyleDetailBean.VendorListBean> vendors, String sourceId) {
        this.context = context;
        this.vendors = vendors;
        this.sourceId = sourceId;
        checkCallPermission();
    }

    /**
     * A null context skips the check and leaves callPermitted false. When the permission is not
     * granted, the request is made only if shouldShowRequestPermissionRationale returns false;
     * when it returns true, nothing is requested. The request asks for CALL_PHONE together with
     * two storage-related permissions.
     */
    private void checkCallPermission() {
        if (context == null) {
            return;
        }
        int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            callPermitted = true;
        } else {
            boolean shouldPrompt = ActivityCompat.shouldShowRequestPermissionRationale((CarStyleDetailActivity)context, Manifest.permission.CALL_PHONE);
            if (!shouldPrompt) {
                ActivityCompat.requestPermissions((CarStyleDetailActivity)context,
                        new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                        requestCode);
            }
        }
    }

    /**
     * Builds a titled dialog whose single button only dismisses it.
     */
    private void showHintDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(context.getString(R.string.hint_title));
        builder.setPositiveButton(context.getString(R.string.hint_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Replaces the list and notifies the ListView so the rows are rebuilt. Passing null empties
     * the list.
     */
    public void setVendors(List<CarStyleDetailBean.VendorListBean> vendors) {
        this.vendors = vendors;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (vendors == null || vendors.size() <= 0) {
            return 0;
        }
        return vendors.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarStyleDetailViewHolder holder;
        // The inflate call passes the parent with attachToRoot false, because ListView adds the
        // row itself. Fields below are set or cleared for the current vendor, since a recycled row
        // may have shown another one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_car_style_detail, parent, false);
            holder = new CarStyleDetailViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CarStyleDetailViewHolder) convertView.getTag();
        }

        final CarStyleDetailBean.VendorListBean vendor = vendors.get(position);
        if (!CommonUtils.isBlankString(vendor.getBizmode())) {
            // A non-blank mode gets a trailing dash: a mode "X" shows as "X-".
            holder.bizModeView.setText(vendor.getBizmode() + "-");
        } else {
            holder.bizModeView.setText("");
        }

        if (!CommonUtils.isBlankString(vendor.getIsPromotion())) {
            // The promotion badge shows only for "1". A blank value hides it.
            if ("1".equals(vendor.getIsPromotion())) {
                holder.promotionView.setVisibility(View.VISIBLE);
            } else {
                holder.promotionView.setVisibility(View.GONE);
            }
        } else {
            holder.promotionView.setVisibility(View.GONE);
        }

        if (!CommonUtils.isBlankString(vendor.getVbi_name())) {
            holder.dealerNameView.setText(vendor.getVbi_name());
        } else {
            holder.dealerNameView.setText("");
        }

        if (!CommonUtils.isBlankString(vendor.getSaleRegionType())) {
            holder.sellTypeView.setText(vendor.getSaleRegionType());
        } else {
            holder.sellTypeView.setText("");
        }

        if (!CommonUtils.isBlankString(vendor.getVci_SaleAddr())) {
            holder.addressView.setText(vendor.getVci_SaleAddr());
        } else {
            holder.addressView.setText("");
        }

        if (!CommonUtils.isBlankString(vendor.getVci_SaleTel())) {
            holder.telView.setText(vendor.getVci_SaleTel());
        } else {
            holder.telView.setText("");
        }

        // The guide price uses the same unscaled formatAmount and is drawn struck through. The
        // flag is removed in the other branch because a recycled row may still carry it.
        if (!CommonUtils.isBlankString(vendor.getCarAdvicePrice())) {
            holder.advicePriceView.setText(formatAmount(Double.parseDouble(vendor.getCarAdvicePrice())));
            holder.advicePriceView.setPaintFlags(holder.advicePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.advicePriceView.setPaintFlags(holder.advicePriceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (!CommonUtils.isBlankString(vendor.getVcl_VendorPrice())) {
            holder.vendorPriceView.setText(formatAmount(Double.parseDouble(vendor.getVcl_VendorPrice())));
        } else {
            holder.vendorPriceView.setText("");
        }

        // Listeners are attached again on every getView so they capture this position's vendor
        // rather than the row's earlier one.
        holder.telView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick",v);
                if (!CommonUtils.isBlankString(vendor.getVci_SaleTel())) {
                    StatisticsUtils.onEvent(context, "car_style_detail_dealer_tel_click");
                    if (!callPermitted) {
                        callPermitted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                    }
                    // Without the permission a hint dialog appears instead of a call. With it,
                    // ACTION_CALL dials the vendor's number directly through a tel: URI.
                    if (!callPermitted) {
                        showHintDialog(context.getString(R.string.hint_tel_err));
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + vendor.getVci_SaleTel()));
                        context.startActivity(intent);
                    }
                }
            }
        });

        holder.askPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick",v);
                StatisticsUtils.onEventWithFrom(context, "Click_askPriceSubmit", "carSpecList");//埋点
                StatisticsUtils.onEvent(context, "car_style_detail_dealer_ask_price_click");
                // Both ids must be non-blank, and both are parsed as ints; non-numeric text makes
                // Integer.parseInt throw NumberFormatException.
                if (!CommonUtils.isBlankString(vendor.getNewcarid()) && !CommonUtils.isBlankString(vendor.getVendor_id())) {
                    if (context != null) {
                        EnquirySingleDealerActivity.start(context, Integer.parseInt(vendor.getNewcarid()), Integer.parseInt(vendor.getVendor_id()), "carSpecList");
                    }
                }
            }
        });

        holder.loanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                StatisticsUtils.onEventWithFrom(context, "Click_loanSubmit", "carSpecList");//埋点
                StatisticsUtils.onEvent(context, "car_style_detail_dealer_loan_click");
                // The loan screen uses the row's newcarid, not the activity's carId, and passes
                // "carSpecList" as its source.
                if (!CommonUtils.isBlankString(vendor.getNewcarid())) {
                    BuyCarByLoanActivity.start(context, Integer.parseInt(vendor.getNewcarid()), sourceId, "carSpecList");
                }
            }
        });

        return convertView;
    }

    /**
     * Matches the activity's formatAmount: two decimals plus 万 with no scaling, so 9.8 gives
     * "9.80万".
     */
    private String formatAmount(double amount) {
        DecimalFormat df = new DecimalFormat("0.00");
        double wan = amount;
        String result = df.format(wan);
        return result + "万";
    }
}
