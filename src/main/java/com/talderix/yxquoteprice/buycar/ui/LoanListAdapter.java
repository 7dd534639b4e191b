/*
 * Fills a list of loan products, one row per ProductInfo, from the adapter's own copy of the data
 * set through setItems and appendItems. getView binds each product's logo, title, application
 * type, monthly payment, rating, application count, total cost, feature tags and benefits, and
 * marks a row whose product isSelected. setItemChosen changes those selection flags on the
 * products themselves. A tap on a row's phone area passes that row's product to the registered
 * OnLoanItemClickListener. Format strings and type labels are read once from resources into static
 * fields shared by every instance.
 */
package com.talderix.yxquoteprice.buycar.ui;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.buycar.model.CarListResponse;
import com.talderix.yxquoteprice.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款机构列表适配器
 */
public class LoanListAdapter extends BaseAdapter {
    /**
     * Labels and colour strings for application types, both indexed by application type minus one,
     * so each array needs an entry for every type the data can carry.
     */
    public final static String[] applyTypes;
    public final static String[] applyTypeColors;
    public final static String monthPayUnitFormat;
    public final static String commentFormat;
    public final static String totalCostFormat;
    public final static String applyCountFormat;
    public final static String applyCountSimpleFormat;
    public final static String titleFormat;

    private OnLoanItemClickListener itemClickListener;

    static {
        // Runs once, when the class is first used, so the application context must already be
        // available by then; these final fields are never reread afterwards.
        applyTypes = YXQuotePriceApp.getAppContext().getResources().getStringArray(R.array.apply_type);
        applyTypeColors = YXQuotePriceApp.getAppContext().getResources().getStringArray(R.array.apply_type_color);
        monthPayUnitFormat = YXQuotePriceApp.getAppContext().getString(R.string.prolist_item_month_pay_unit);
        commentFormat = YXQuotePriceApp.getAppContext().getString(R.string.prolist_item_comment);
        totalCostFormat = YXQuotePriceApp.getAppContext().getString(R.string.prolist_item_total_cost);
        applyCountFormat = YXQuotePriceApp.getAppContext().getString(R.string.prolist_item_apply_count);
        applyCountSimpleFormat = YXQuotePriceApp.getAppContext().getString(R.string.prolist_item_apply_count_simple);
        titleFormat = YXQuotePriceApp.getAppContext().getString(R.string.prolist_item_title);
    }

    /**
     * Owned by the adapter: setItems and appendItems copy elements into it, so later changes to a
     * caller's list do not alter the rows.
     */
    private List<CarListResponse.ProductInfo> items = new ArrayList<>();

    private int selectedPosition = -1;

    /**
     * Changes only the flags; rows show the change once the list is redrawn, for example after
     * notifyDataSetChanged. A target at or beyond the size leaves every flag alone. With chosen
     * true, only the target is flagged: for 3 items and target 1 the flags become false, true,
     * false. With chosen false, every flag is cleared whatever the target.
     */
    public void setItemChosen(int targetPosition, boolean chosen) {
        if(targetPosition < items.size()) {
            for(int i = 0; i < items.size(); i++) {
                if(chosen) {
                    if(i == targetPosition) {
                        items.get(i).setSelected(true);
                    }
                    else {
                        items.get(i).setSelected(false);
                    }
                }
                else{
                    items.get(i).setSelected(false);
                }
            }
        }
    }

    public void setOnLoanItemClickListener(OnLoanItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces all rows; a null list leaves the adapter empty.
     */
    public void setItems(List<CarListResponse.ProductInfo> items) {
        this.items.clear();
        if(items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds after the current rows and keeps them, so paged loads can grow the list; the argument
     * must be non-null, since addAll needs a list.
     */
    public void appendItems(List<CarListResponse.ProductInfo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null for an empty adapter; otherwise position must be in range.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.layout_loan_data_list_item, parent, false);
            holder = new ViewHolder();

            holder.rootView = convertView;
            holder.companyLogo = (SimpleDraweeView) convertView.findViewById(R.id.company_logo_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.applyInfoType = (TextView) convertView.findViewById(R.id.apply_info_type);
            holder.monthPayUnit = (TextView) convertView.findViewById(R.id.month_pay_unit);
            holder.monthPay = (TextView) convertView.findViewById(R.id.month_pay);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            holder.loanTotalCost = (TextView) convertView.findViewById(R.id.loan_total_cost);
            holder.packageFeatureIcon1 = (TextView) convertView.findViewById(R.id.package_feature_Icon1);
            holder.packageFeatureIcon2 = (TextView) convertView.findViewById(R.id.package_feature_Icon2);
            holder.benefitListView = (AbsListView) convertView.findViewById(R.id.benefit_list_view);
            holder.benefitListViewLine = convertView.findViewById(R.id.benefit_list_view_line);
            holder.commentScore = (TextView) convertView.findViewById(R.id.comment_score);
            holder.applyCount = (TextView) convertView.findViewById(R.id.prolist_item_apply_count);
            holder.chooseIcon = (ImageView) convertView.findViewById(R.id.iv_choose);
            holder.chosenIcon = (ImageView) convertView.findViewById(R.id.iv_chosen);
            holder.callPhoneView = (RelativeLayout) convertView.findViewById(R.id.call_phone_view);
            holder.stickView = (TextView) convertView.findViewById((R.id.tv_stick));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset first because the view may be reused from a row that showed the chosen mark.
        holder.chosenIcon.setVisibility(View.GONE);
        // Set again on every bind so a reused view reports the position it now shows, not the one
        // it was inflated for; the listener must be registered before the phone area can be
        // tapped.
        holder.callPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick",v);
                itemClickListener.onLoanItemClick(items.get(position));
            }
        });
        if (items != null && items.size() > 0) {
            CarListResponse.ProductInfo info = items.get(position);
            if (info != null) {
                if(info.isSelected()) {
                    holder.chosenIcon.setVisibility(View.VISIBLE);
                }
                else {
                    holder.chosenIcon.setVisibility(View.GONE);
                }
                if(info.getAdviserInfo() != null) {
                }
                // A null URI clears the image, so a reused row does not keep the previous
                // company's logo.
                String companyLogoUrl = info.getCompanyLogoUrl();
                if (!StringUtils.isEmpty(companyLogoUrl)) {
                    holder.companyLogo.setImageURI(Uri.parse(companyLogoUrl));
                } else {
                    holder.companyLogo.setImageURI((Uri) null);
                }

                if(info.isTop()){
                    holder.stickView.setVisibility(View.VISIBLE);
                }
                else{
                    holder.stickView.setVisibility(View.GONE);
                }

                String packageName = info.getPackageName();
                String companyName = info.getCompanyName();
                // The title needs both names; if either is empty, the text is cleared instead.
                if (!StringUtils.isEmpty(packageName) && !StringUtils.isEmpty(companyName)){
                    holder.titleView.setText(String.format(titleFormat, packageName, companyName));
                } else {
                    holder.titleView.setText("");
                }

                int applyType = info.getApplicationType();
                // Types start at 1: type 1 reads applyTypes[0] and applyTypeColors[0]. A type of 0
                // or less clears the text.
                if (applyType > 0) {
                    holder.applyInfoType.setText(applyTypes[applyType - 1]);
                    // Each colour entry must be a string Color.parseColor accepts, or binding this
                    // row throws.
                    holder.applyInfoType.setTextColor(Color.parseColor(applyTypeColors[applyType - 1]));
                } else {
                    holder.applyInfoType.setText("");
                }

                String monthPayUnit = info.getMonthlyPaymentUnit();
                if (!StringUtils.isEmpty(monthPayUnit)) {
                    holder.monthPayUnit.setText(String.format(monthPayUnitFormat, monthPayUnit));
                } else {
                    holder.monthPayUnit.setText("");
                }

                String monthPay = info.getMonthlyPayment();
                if (!StringUtils.isEmpty(monthPay)) {
                    holder.monthPay.setText(monthPay);
                } else {
                    holder.monthPay.setText("");
                }

                // The score text is set even when it is zero, but in that case it is hidden just
                // below.
                float score = info.getCommentScore();
                holder.commentScore.setText(String.valueOf(score));
                int commentCount = (int) info.getCommentCount();
                long applyCount = info.getApplyCount();

                // A score of exactly 0 is treated as having no ratings: the no-comment text shows
                // in place of the formatted comment.
                if (score == 0) {
                    holder.comment.setText(YXQuotePriceApp.getAppContext().getString(R.string.no_comment));
                    holder.commentScore.setVisibility(View.GONE);
                } else {
                    holder.commentScore.setVisibility(View.VISIBLE);
                    // Both counts are passed as strings, so the comment format must take two
                    // string arguments.
                    holder.comment.setText(String.format(commentFormat, String.valueOf(commentCount), String.valueOf(applyCount)));
                }

                // Counts below 10000 go to the full format as a long; from 10000 up, the count is
                // divided by 10000 as a double for the short format, for example 25000 becomes
                // 2.5.
                if (applyCount < 10000) {
                    holder.applyCount.setText(String.format(applyCountFormat, applyCount));
                } else if (applyCount >= 10000) {
                    double times = applyCount/10000d;
                    holder.applyCount.setText(String.format(applyCountSimpleFormat, times));
                }

                String totalCost = info.getTotalCost();
                if (!StringUtils.isEmpty(totalCost)) {
                    holder.loanTotalCost.setText(String.format(totalCostFormat, totalCost));
                }

                // A tag with text gets 6 pixels of padding on each side; an empty tag gets none,
                // so it adds no padding space.
                String packageFeatureIcon1 = info.getPackageFeatureIcon1();
                if (!StringUtils.isEmpty(packageFeatureIcon1)) {
                    holder.packageFeatureIcon1.setPadding(6, 0, 6, 0);
                    holder.packageFeatureIcon1.setText(packageFeatureIcon1);
                } else {
                    holder.packageFeatureIcon1.setPadding(0, 0, 0, 0);
                    holder.packageFeatureIcon1.setText("");
                }

                String packageFeatureIcon2 = info.getPackageFeatureIcon2();
                if (!StringUtils.isEmpty(packageFeatureIcon2)) {
                    holder.packageFeatureIcon2.setPadding(6, 0, 6, 0);
                    holder.packageFeatureIcon2.setText(packageFeatureIcon2);
                } else {
                    holder.packageFeatureIcon2.setPadding(0, 0, 0, 0);
                    holder.packageFeatureIcon2.setText("");
                }

                // A new BenefitListAdapter is built on every bind; with no benefits it is given
                // null and the divider line is hidden.
                List<CarListResponse.BenefitItem> benefitItems = info.getBenefitList();
                if (benefitItems != null && benefitItems.size() > 0) {
                    holder.benefitListViewLine.setVisibility(View.VISIBLE);
                    holder.benefitListView.setAdapter(new BenefitListAdapter(benefitItems));
                } else {
                    holder.benefitListViewLine.setVisibility(View.GONE);
                    holder.benefitListView.setAdapter(new BenefitListAdapter(null));
                }
            }
        }
        return holder.rootView;
    }

    /**
     * Holds the row's subviews, found once at inflation and kept as the row's tag.
     */
    public class ViewHolder {

        public View rootView;
        public SimpleDraweeView companyLogo;
        public TextView titleView;
        public TextView applyInfoType;
        public TextView monthPayUnit;
        public TextView monthPay;
        public TextView commentScore;
        public TextView comment;
        public TextView loanTotalCost;
        public TextView packageFeatureIcon1;
        public TextView packageFeatureIcon2;
        public AbsListView benefitListView;
        public View benefitListViewLine;
        public ImageView chooseIcon;
        public ImageView chosenIcon;

        public TextView applyCount;
        public RelativeLayout callPhoneView;

        public TextView stickView;
    }

    /**
     * Receives the product of the row whose phone area was tapped.
     */
    public interface OnLoanItemClickListener {
        void onLoanItemClick(CarListResponse.ProductInfo info);
    }
}
