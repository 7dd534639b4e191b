/*
 * Binds a list of VendorBean quote records to RecyclerView rows, each showing dealer name, time,
 * phone, car name, business mode, a crossed-out reference price, a sale price, a logo and an
 * enquiry button. The constructor asks the hosting EnquiryActivity for the call permission once,
 * and phone taps check it again before dialing. Enquiry-button taps go to the QueryPriceListener
 * given through setQueryPriceListener. setVendors swaps the backing list and redraws every row.
 * onCreateViewHolder and onBindViewHolder just delegate to inflateViewHolder and bindVendor.
 */
package com.talderix.yxquoteprice.enquiry.ui;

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
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.enquiry.data.VendorBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 经销商报价列表的适配器
 */
public class VendorListAdapter extends RecyclerView.Adapter {
    private List<VendorBean> vendors;
    private Context context;
    /**
     * Passed to requestPermissions; the activity gets it back in its permission-result callback,
     * so it can tell which request answered.
     */
    private final int requestCode = 18;
    /**
     * True only when CALL_PHONE was already granted at construction and never updated later, so
     * the phone click handler also checks the permission live.
     */
    private boolean callPermitted = false;
    private QueryPriceListener queryPriceListener;

    public VendorListAdapter(Context context, List<VendorBean> vendors) {
        this.context = context;
        this.vendors = vendors;
        requestCallPermission();
    }

    /**
     * Asks for CALL_PHONE and two storage-related permissions only when CALL_PHONE is not granted
     * and Android does not want a rationale shown. If a rationale is wanted, nothing is asked and
     * callPermitted stays false. A null context skips everything. Any other context must be an
     * EnquiryActivity, or the casts throw ClassCastException.
     */
    private void requestCallPermission() {
        if (context != null) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((EnquiryActivity) context, Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions((EnquiryActivity) context, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, requestCode);
                }
            } else {
                callPermitted = true;
            }
        }
    }

    /**
     * Shows a modal alert with the given message, a fixed title and an OK button that only
     * dismisses it. Used when a call is tapped without the permission.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(context.getString(R.string.hint_title));
        builder.setPositiveButton(context.getString(R.string.hint_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public VendorViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself while still
        // using parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_enquiry, parent, false);
        VendorViewHolder viewHolder = new VendorViewHolder(view);
        return viewHolder;
    }

    public void setQueryPriceListener(QueryPriceListener queryPriceListener) {
        this.queryPriceListener = queryPriceListener;
    }

    /**
     * Fills one row from vendors.get(position), so position must lie inside the current list. A
     * blank string leaves the matching view's text as it was.
     */
    public void bindVendor(VendorViewHolder holder, int position) {
        final VendorBean vendor = vendors.get(position);
        // Hides the divider only under the last row. In a 3-item list, only position 2 has none.
        if (vendors.size() - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (!CommonUtils.isBlankString(vendor.getVendorname())) {
            holder.shopName.setText("-" + vendor.getVendorname());
        }
        if (!CommonUtils.isBlankString(vendor.getCreatetime())) {
            holder.time.setText(vendor.getCreatetime());
        }
        if (!CommonUtils.isBlankString(vendor.getTelphone())) {
            holder.phone.setText(vendor.getTelphone());
        }
        if (!CommonUtils.isBlankString(vendor.getShowcarname())) {
            holder.carName.setText(vendor.getShowcarname());
        }
        if (!CommonUtils.isBlankString(vendor.getBizmode())) {
            holder.shop.setText(vendor.getBizmode());
        }
        if (!CommonUtils.isBlankString(vendor.getCarreferprice())) {
            // Shows Double's string form followed by 万, e.g. "12" gives "12.0万" and "12.58" gives
            // "12.58万". Non-numeric text throws NumberFormatException. The strike-through flag is
            // ORed into the existing paint flags, so the other flags are kept.
            holder.oldPrice.setText(Double.parseDouble(vendor.getCarreferprice()) + "万");
            holder.oldPrice.getPaint().setFlags(holder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (!CommonUtils.isBlankString(vendor.getVendorsaleprice())) {
            holder.price.setText(Double.parseDouble(vendor.getVendorsaleprice()) + "万");
        }

        // "0" gives a blue, clickable "最新询价" button. "1" gives a grey, non-clickable "今日已询价"
        // (already enquired today). Any other value leaves the button as it was.
        if (!CommonUtils.isBlankString(vendor.getIsqueryprice())) {
            if (("0").equals(vendor.getIsqueryprice())) {
                holder.newPrice.setText("最新询价");
                holder.newPrice.setClickable(true);

                holder.newPrice.setTextColor(context.getResources().getColor(R.color.color_background_4178ec));
            } else if (("1").equals(vendor.getIsqueryprice())) {
                holder.newPrice.setText("今日已询价");
                holder.newPrice.setClickable(false);
                holder.newPrice.setTextColor(context.getResources().getColor(R.color.color_background_b2b2b2));
            }
        }
        // The SimpleDraweeView loads the logo from the parsed URI.
        holder.logo.setImageURI(Uri.parse(vendor.getShowpicture()));
        //点击电话号码拨打电话
        holder.phone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HookUtil.hookOnClick("onClick", view);
                if (!CommonUtils.isBlankString(vendor.getTelphone())) {
                    // Dials when the permission was granted at construction or is granted now. The
                    // live check covers a grant given after the adapter was built.
                    if (!callPermitted && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        showErrorDialog(context.getString(R.string.hint_tel_err));
                    } else {
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which is why CALL_PHONE is required.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + vendor.getTelphone()));
                        context.startActivity(intent);
                    }
                }
            }
        });
        holder.newPrice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HookUtil.hookOnClick("onClick", view);
                // queryPriceListener must already be set, or the tap throws NullPointerException.
                // The raw isqueryprice flag is passed along unchanged.
                queryPriceListener.onQueryPrice(vendor.getCarid(), vendor.getVendorid(), vendor.getIsqueryprice());
            }
        });
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setVendors(List<VendorBean> vendors) {
        this.vendors = vendors;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return vendors != null && vendors.size() > 0 ? vendors.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder here comes from inflateViewHolder.
        bindVendor((VendorViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Receives the car id, vendor id and the vendor's isqueryprice flag when the enquiry button is
     * tapped.
     */
    public interface QueryPriceListener {
        void onQueryPrice(int carid, int vendorId, String isQueryPrice);
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding needs no findViewById
     * calls.
     */
    public class VendorViewHolder extends RecyclerView.ViewHolder {
        private TextView shop;
        private TextView shopName;
        private TextView time;
        private TextView phone;
        private TextView newPrice;
        private TextView carName;
        private TextView price;
        private TextView oldPrice;
        private SimpleDraweeView logo;
        private View divider;

        public VendorViewHolder(View view) {
            super(view);
            shop = (TextView) view.findViewById(R.id.tv_shop);
            shopName = (TextView) view.findViewById(R.id.tv_shop_name);
            time = (TextView) view.findViewById(R.id.tv_item_time);
            phone = (TextView) view.findViewById(R.id.tv_item_phone);
            newPrice = (TextView) view.findViewById(R.id.tv_item_new_price);
            carName = (TextView) view.findViewById(R.id.tv_item_car_name);
            price = (TextView) view.findViewById(R.id.tv_item_price);
            oldPrice = (TextView) view.findViewById(R.id.tv_item_old_price);
            logo = (SimpleDraweeView) view.findViewById(R.id.sdv_car_logo);
            divider = view.findViewById(R.id.view_1);
        }
    }
}
