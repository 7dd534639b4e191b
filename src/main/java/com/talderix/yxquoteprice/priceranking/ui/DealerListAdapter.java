/*
 * Binds each DealerInfo to one row and forwards row, phone, enquiry and loan taps to the page
 * through ItemClickListener. setData refills the adapter's own list and redraws every row.
 * onBindViewHolder sets every view both ways and rebinds its click listeners on each call, because
 * recycled rows keep the state of the dealer they last showed. Prices are shown as the server's
 * strings; parsePrice is used only to decide whether a cut exists and how large it is.
 */
package com.talderix.yxquoteprice.priceranking.ui;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 降价排行列表: one row per dealer offer, with the car, the dealer price against the guide price
 * (both in units of ten thousand), the dealer, and phone, enquiry and loan actions.
 */
public class DealerListAdapter extends RecyclerView.Adapter<DealerListAdapter.DealerViewHolder> {

    /**
     * Loaded once with the class from the application context and shared by every row as the price
     * suffix.
     */
    private static final String tenThousandUnit = YXQuotePriceApp.getAppContext().getString(R.string.ten_thousand);

    /**
     * This list object is never replaced, only cleared and refilled, so getItemCount and
     * onBindViewHolder always read the same instance.
     */
    private List<DealerInfo> dealers = new ArrayList<>();

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies the entries; null empties the list.
     */
    public void setData(List<DealerInfo> dealers) {
        this.dealers.clear();
        if (dealers != null) {
            this.dealers.addAll(dealers);
        }
        // Redraws the whole list on every call; no item-range notification is sent.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dealers.size();
    }

    @Override
    public DealerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_price_reduction_list_item, parent, false);
        return new DealerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DealerViewHolder holder, int position) {
        final DealerInfo dealer = dealers.get(position);
        // The divider appears only above the first row.
        holder.headerDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.titleName.setText(dealer.getShowCarName());
        // Both branches set visibility, since a recycled row may still show the previous dealer's
        // sale region.
        if (!StringUtils.isEmpty(dealer.getSaleRegionType())) {
            holder.sellRange.setVisibility(View.VISIBLE);
            holder.sellRange.setText(dealer.getSaleRegionType());
        } else {
            holder.sellRange.setVisibility(View.GONE);
        }
        // A business mode of "X" shows as the prefix "X-" in front of the dealer name; an empty
        // mode shows nothing.
        holder.agentType.setText(StringUtils.isEmpty(dealer.getBizMode()) ? "" : dealer.getBizMode() + "-");
        holder.dealerName.setText(dealer.getVbiName());

        // The parsed values are used only for the comparison and the difference; the text views
        // show the raw strings.
        float originalPrice = parsePrice(dealer.getCarAdvicePrice());
        float vendorPrice = parsePrice(dealer.getVclVendorPrice());
        holder.originalPrice.setText(StringUtils.isEmpty(dealer.getCarAdvicePrice()) ? "" : dealer.getCarAdvicePrice() + tenThousandUnit);
        holder.currentPrice.setText(StringUtils.isEmpty(dealer.getVclVendorPrice()) ? "" : dealer.getVclVendorPrice() + tenThousandUnit);
        // Example: guide "15.98" and dealer "13.50" show the arrow and "2.48" plus the unit. A cut
        // of 0.5 formats as "0.50" because "##0.00" keeps one integer digit. Equal prices, or a
        // guide price missing and so parsed as 0, hide the arrow and the discount.
        if (originalPrice > vendorPrice) {
            holder.priceReductionArrow.setVisibility(View.VISIBLE);
            holder.discountPrice.setVisibility(View.VISIBLE);
            holder.discountPrice.setText(new DecimalFormat("##0.00").format(originalPrice - vendorPrice) + tenThousandUnit);
        } else {
            holder.priceReductionArrow.setVisibility(View.GONE);
            holder.discountPrice.setVisibility(View.GONE);
        }
        holder.phone.setText(dealer.getVciSaleTel());

        // Rebound on every bind: a recycled row may now show another dealer.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook runs before the listener check, so it also records taps when no
                // listener is set.
                HookUtil.hookOnClick("onClick", v);
                if (itemClickListener != null) {
                    // The row opens the series, not the dealer, using the row's csID.
                    itemClickListener.openSummary(parseId(dealer.getCsID()));
                }
            }
        });
        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                if (itemClickListener != null) {
                    itemClickListener.onCustomerPhoneClick(dealer.getVciSaleTel());
                }
            }
        });
        holder.enquiryPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                if (itemClickListener != null) {
                    itemClickListener.onEnquiry(dealer);
                }
            }
        });
        holder.loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                if (itemClickListener != null) {
                    itemClickListener.onBuyByLoan(dealer);
                }
            }
        });
    }

    /**
     * A missing or non-numeric price counts as 0.
     */
    private static float parsePrice(String price) {
        // Example: null or "" gives 0 and "abc" gives 0, so binding never throws on a bad price.
        if (StringUtils.isEmpty(price)) {
            return 0;
        }
        try {
            return Float.parseFloat(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A missing or non-numeric id gives 0, which opens nothing.
     */
    private static int parseId(String id) {
        // Example: "12.0" gives 0 because parseInt accepts only whole numbers.
        if (StringUtils.isEmpty(id)) {
            return 0;
        }
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Set by the page through setItemClickListener; each callback is skipped while it is null.
     */
    public interface ItemClickListener {
        /**
         * id is the row's series id.
         */
        void openSummary(int id);

        void onEnquiry(DealerInfo info);

        /**
         * customerPhone is the dealer's sales number, possibly empty.
         */
        void onCustomerPhoneClick(String customerPhone);

        void onBuyByLoan(DealerInfo info);
    }

    /**
     * Looks up its views once per inflated row; onBindViewHolder only fills them.
     */
    static class DealerViewHolder extends RecyclerView.ViewHolder {
        TextView titleName;
        TextView currentPrice;
        TextView originalPrice;
        TextView discountPrice;
        TextView agentType;
        TextView dealerName;
        TextView sellRange;
        TextView phone;
        TextView enquiryPrice;
        TextView loan;
        ImageView priceReductionArrow;
        View headerDivider;

        DealerViewHolder(View itemView) {
            super(itemView);
            titleName = (TextView) itemView.findViewById(R.id.tv_title_name);
            currentPrice = (TextView) itemView.findViewById(R.id.tv_current_price);
            originalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
            discountPrice = (TextView) itemView.findViewById(R.id.tv_discount_price);
            agentType = (TextView) itemView.findViewById(R.id.tv_agent_type);
            dealerName = (TextView) itemView.findViewById(R.id.tv_dealer_name);
            sellRange = (TextView) itemView.findViewById(R.id.tv_sell_range);
            phone = (TextView) itemView.findViewById(R.id.tv_phone);
            enquiryPrice = (TextView) itemView.findViewById(R.id.tv_enquiry_price);
            loan = (TextView) itemView.findViewById(R.id.tv_loan);
            priceReductionArrow = (ImageView) itemView.findViewById(R.id.iv_price_reduction_arrow);
            // Typed as a plain View, so the layout can use any widget for the divider.
            headerDivider = itemView.findViewById(R.id.header_divider);
            // The guide price is shown struck through.
            originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
