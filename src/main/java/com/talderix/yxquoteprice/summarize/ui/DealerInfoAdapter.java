/*
 * Feeds a list of dealer quotes. setDealers copies the given dealers into an internal list.
 * getView binds each dealer's car name, sale region, business mode, dealer name, advised and
 * vendor prices and a computed discount, and wires the phone, loan and enquiry buttons to an
 * OnDealerActionListener. The discount appears only when a vendor price exists and is below the
 * advised price. The listener must be set before any button is clicked.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.summarize.data.DealerInfo;
import com.talderix.yxquoteprice.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DealerInfoAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and created empty; setDealers refills it in place, so changes the
     * caller makes to its own list do not reach the adapter.
     */
    private List<DealerInfo> dealers = new ArrayList<>();
    private Context context;
    /**
     * Resolved once at class load and appended to every displayed price and discount.
     */
    public static final String tenThousandUnit = YXQuotePriceApp.getAppContext().getString(R.string.ten_thousand);

    public DealerInfoAdapter(Context context) {
        this.context = context;
    }

    private OnDealerActionListener listener;

    public void setListener(OnDealerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clears before copying, so a null argument leaves the adapter empty rather than keeping old
     * rows, and then notifies the view.
     */
    public void setDealers(List<DealerInfo> dealers) {
        this.dealers.clear();
        if (dealers != null)
            this.dealers.addAll(dealers);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns the dealer count, or 0 when the list is empty.
        return dealers != null && dealers.size() > 0 ? dealers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list; otherwise the position must be within range or List.get
        // throws.
        return dealers != null && dealers.size() > 0 ? dealers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealerViewHolder holder;
        // Inflates and looks up each child view only once per row view; recycled rows take the
        // cached holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext())
                    .inflate(R.layout.layout_price_reduction_list_item, parent, false);
            holder = new DealerViewHolder();
            holder.root = convertView;
            holder.titleName = (TextView) convertView.findViewById(R.id.tv_title_name);
            holder.currentPrice = (TextView) convertView.findViewById(R.id.tv_current_price);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_original_price);
            holder.discountPrice = (TextView) convertView.findViewById(R.id.tv_discount_price);
            holder.agentType = (TextView) convertView.findViewById(R.id.tv_agent_type);
            holder.dealerName = (TextView) convertView.findViewById(R.id.tv_dealer_name);
            holder.sellRange = (TextView) convertView.findViewById(R.id.tv_sell_range);
            holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.enquiryPrice = (TextView) convertView.findViewById(R.id.tv_enquiry_price);
            holder.priceReductionArrow = (ImageView) convertView.findViewById(R.id.iv_price_reduction_arrow);
            // ORs the strike-through flag into the existing paint flags, so other flags are kept.
            // It is done once at inflation because the flag stays on the recycled view.
            holder.originalPrice.getPaint().setFlags(holder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.loan = (TextView) convertView.findViewById(R.id.tv_loan);
            holder.headerDivider = convertView.findViewById(R.id.header_divider);
            convertView.setTag(holder);
        } else {
            holder = (DealerViewHolder) convertView.getTag();
        }
        // Only the first row shows the header divider; other rows hide it explicitly because a
        // recycled view may have been row 0.
        if (position == 0) {
            holder.headerDivider.setVisibility(View.VISIBLE);
        } else {
            holder.headerDivider.setVisibility(View.GONE);
        }
        if (dealers != null && dealers.size() > 0) {
            final DealerInfo dealer = dealers.get(position);
            if (dealer != null) {
                if (!StringUtils.isEmptyString(dealer.getShowCarName()))
                    holder.titleName.setText(dealer.getShowCarName());
                else
                    holder.titleName.setText("");
                // An empty sale region hides the view entirely rather than leaving an empty gap.
                if (!StringUtils.isEmptyString(dealer.getSaleRegionType())) {
                    holder.sellRange.setVisibility(View.VISIBLE);
                    holder.sellRange.setText(dealer.getSaleRegionType());
                } else {
                    holder.sellRange.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmptyString(dealer.getBizMode())) {
                    // A hyphen is appended so the business mode reads as a prefix to the dealer
                    // name next to it.
                    holder.agentType.setText(dealer.getBizMode() + "-");
                } else {
                    holder.agentType.setText("");
                }
                if (!StringUtils.isEmptyString(dealer.getVbiName())) {
                    holder.dealerName.setText(dealer.getVbiName());
                } else {
                    holder.dealerName.setText("");
                }
                // Both prices are numeric strings in units of ten thousand. Float.parseFloat
                // throws NumberFormatException on anything non-numeric. A missing price counts as
                // 0, and without a vendor price no discount is shown.
                float originalPriceFloat = 0;
                if (!StringUtils.isEmptyString(dealer.getCarAdvicePrice())) {
                    originalPriceFloat = Float.parseFloat(dealer.getCarAdvicePrice());
                    // The original string is displayed, not the parsed float, so its formatting is
                    // kept.
                    holder.originalPrice.setText(dealer.getCarAdvicePrice() + tenThousandUnit);
                } else {
                    holder.originalPrice.setText("");
                }
                float carVendorPriceFloat = 0;
                if (!StringUtils.isEmptyString(dealer.getVclVendorPrice())) {
                    carVendorPriceFloat = Float.parseFloat(dealer.getVclVendorPrice());
                    holder.currentPrice.setText(dealer.getVclVendorPrice() + tenThousandUnit);
                } else {
                    holder.currentPrice.setText("");
                }
                // Example: advised "15.98" and vendor "14.5" give 1.48 plus the unit. A vendor
                // price of 16 shows no discount. With no advised price, originalPriceFloat stays
                // 0, which never exceeds a positive vendor price, so the arrow and discount stay
                // hidden.
                if (!StringUtils.isEmptyString(dealer.getVclVendorPrice()) && originalPriceFloat > carVendorPriceFloat) {
                    holder.priceReductionArrow.setVisibility(View.VISIBLE);
                    holder.discountPrice.setVisibility(View.VISIBLE);
                    // The "##0.00" pattern always prints two decimals and at least one integer
                    // digit, so 0.5 becomes "0.50" and float noise such as 1.4799995 rounds to
                    // "1.48".
                    DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                    holder.discountPrice.setText(decimalFormat.format(originalPriceFloat - carVendorPriceFloat) + tenThousandUnit);
                } else {
                    holder.priceReductionArrow.setVisibility(View.GONE);
                    holder.discountPrice.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmptyString(dealer.getVciSaleTel())) {
                    holder.phone.setText(dealer.getVciSaleTel());
                } else {
                    // With no phone number, the button shows a generic call label from resources.
                    holder.phone.setText(R.string.call);
                }
                // All three handlers are rebound on every bind so that each one captures this
                // row's dealer instead of a recycled one.
                holder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HookUtil.hookOnClick("onClick",v);
                        listener.onPhoneClick(dealer);
                    }
                });
                holder.loan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HookUtil.hookOnClick("onClick",v);
                        listener.onLoanClick(dealer);
                    }
                });
                holder.enquiryPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HookUtil.hookOnClick("onClick",v);
                        listener.onEnquiryClick(dealer);
                    }
                });
            }
        }
        // holder.root is the same view as convertView, whether it was inflated or recycled.
        return holder.root;
    }

    /**
     * Each callback receives the whole DealerInfo of the tapped row.
     */
    public interface OnDealerActionListener {
        void onPhoneClick(DealerInfo dealer);

        void onEnquiryClick(DealerInfo dealer);

        void onLoanClick(DealerInfo dealer);
    }

    /**
     * A plain field holder stored as the row view's tag.
     */
    public class DealerViewHolder {
        public TextView titleName;
        public TextView currentPrice;
        public TextView originalPrice;
        public TextView agentType;
        public TextView dealerName;
        public TextView sellRange;
        public TextView discountPrice;
        public TextView phone;
        public TextView enquiryPrice;
        public TextView loan;
        public ImageView priceReductionArrow;
        public View headerDivider;
        public View root;
    }
}
