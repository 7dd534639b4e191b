/*
 * Adapts a flat brand list to the pinned-section list, supplying a row view for each brand and a
 * title view for each section. Both kinds of view reuse recycled views through tagged holders.
 * SectionAdapter provides the section lookups used here (getSectionItem, isLastInSection,
 * getSectionTitles). A row tap goes to the OnBrandClickListener given to setOnBrandClickListener,
 * together with the row's position in its section and the Brand.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.choosecar.model.BrandList;
import com.talderix.yxquoteprice.view.SectionAdapter;

import java.util.List;

public class ChooseCarAdapter extends SectionAdapter<BrandList.BrandGroup.Brand> {

    public ChooseCarAdapter(Context context, List<BrandList.BrandGroup.Brand> items) {
        super(context, items);
    }

    @Override
    public View getChildView(final int section,final int position, View convertView, ViewGroup parent) {

        setCurrentPosition(section, position);

        ItemHolder itemHolder;
        // A new row inflates list_item_carbrand and keeps its ItemHolder under
        // pinned_listview_item_tag, so later reuse skips the view lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.list_item_carbrand, null);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(R.id.pinned_listview_item_tag, itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag(R.id.pinned_listview_item_tag);
        }

        // The divider line is dropped under the last brand of a section, where the next section
        // title follows instead.
        if (isLastInSection(section, position)) {
            itemHolder.line.setVisibility(View.GONE);
        } else {
            itemHolder.line.setVisibility(View.VISIBLE);
        }

        final BrandList.BrandGroup.Brand brand = getSectionItem(section, position);
        // A row's own header is always hidden; section titles come from getGroupView.
        itemHolder.header.setVisibility(View.GONE);

        // Load brand logo.
        if (brand.getImgUrl() != null) {
            Uri uri = Uri.parse(brand.getImgUrl());
            itemHolder.brandLogo.setImageURI(uri);
        }

        if (brand.getBrandName() != null) {
            itemHolder.text.setText(brand.getBrandName());
        }

        // A fresh listener is set on every bind because position and brand are captured from this
        // call. setOnBrandClickListener must have been called before a row is tapped, since
        // clickListener is used without a check.
        itemHolder.chooseBrandList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HookUtil.hookOnClick("onClick",view);
                clickListener.onBrandClick(view, position, brand);
            }
        });

        return convertView;
    }

    @Override
    public View getGroupView(int section, View convertView, ViewGroup parent) {
        HeaderHolder headerHolder;

        // A recycled view is reused only when it carries a HeaderHolder tag, so a brand row handed
        // back by the list is not taken for a header and a fresh title view is inflated instead.
        if (convertView == null || convertView.getTag(R.id.pinned_listview_header_tag) == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_carbrand_comm_title, parent, false);
            headerHolder = new HeaderHolder(convertView);
            convertView.setTag(R.id.pinned_listview_header_tag, headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag(R.id.pinned_listview_header_tag);
        }

        // set data
        headerHolder.header.setText(getSectionTitles()[section]);

        return convertView;
    }

    /**
     * Holds the section title TextView, filled by its generated ViewBinder.
     */
    public static class HeaderHolder {
        @Bind(R.id.title)
        TextView header;

        public HeaderHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Holds the views of one brand row: header is the row's own title area, hidden in
     * getChildView, and line is the divider under the row.
     */
    public static class ItemHolder {
        @Bind(R.id.header)
        View header;

        @Bind(R.id.choose_brand_list)
        RelativeLayout chooseBrandList;
        @Bind(R.id.text)
        TextView text;
        @Bind(R.id.brand_logo)
        ImageView brandLogo;
        @Bind(R.id.line)
        View line;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Receives row taps and stays null until setOnBrandClickListener is called.
     */
    private OnBrandClickListener clickListener;

    public void setOnBrandClickListener(OnBrandClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnBrandClickListener {
        /**
         * Get called when one item in the list is clicked.
         * @param itemView         The clicked view.
         */
        void onBrandClick(View itemView, int position,BrandList.BrandGroup.Brand brand);
    }
}
