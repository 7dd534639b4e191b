/*
 * Lays out a sectioned list of car brand categories, with a title row for each section and a
 * logo-and-name row for each CategoryCollectionBean. SectionAdapter supplies the section titles,
 * the items and the last-in-section test that getGroupView and getChildView draw from. Row taps go
 * to the OnCategoryClickListener with the position passed to getChildView and the row's bean.
 */
package com.talderix.yxquoteprice.home.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.home.data.HomeInfo.CategoryCollectionBean;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.SectionAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NewCarAdapter extends SectionAdapter<CategoryCollectionBean> {
    public NewCarAdapter(Context context, List<CategoryCollectionBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getGroupView(int section, View view, ViewGroup parent) {
        HeaderHolder headerViewHolder = null;

        // Header and item holders sit under separate tag keys. A recycled view is reused as a
        // header only when it already carries a HeaderHolder; otherwise a fresh header is
        // inflated.
        if(view != null && view.getTag(R.id.pinned_listview_header_tag) != null) {
            headerViewHolder = (HeaderHolder)view.getTag(R.id.pinned_listview_header_tag);
        } else {
            // Inflated against parent with attachToRoot false, so the title layout keeps its own
            // layout params without being added here.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_new_car_brand_comm_title, parent, false);
            headerViewHolder = new HeaderHolder(view);
            view.setTag(R.id.pinned_listview_header_tag, headerViewHolder);

        }

        // Titles are indexed by section, so the titles array needs an entry for every section
        // number passed in.
        headerViewHolder.header.setText(getSectionTitles()[section]);

        return view;
    }

    @Override
    public View getChildView(final int section, final int position, View view, ViewGroup parent) {
        ItemHolder itemViewHolder = null;

        // Unlike headers, any non-null recycled view is treated as an item row, and its ItemHolder
        // is read from the item tag.
        if(view == null) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_new_car_branch, null);
            itemViewHolder = new ItemHolder(view);

            view.setTag(R.id.pinned_listview_item_tag, itemViewHolder);

        } else {
            itemViewHolder = (ItemHolder)view.getTag(R.id.pinned_listview_item_tag);
        }

        final CategoryCollectionBean bean = getSectionItem(section, position);
        // The divider is hidden when isLastInSection reports that the row ends its section.
        // Otherwise it is shown again, because a recycled row may have hidden it.
        if (isLastInSection(section, position)) {
            itemViewHolder.line.setVisibility(View.GONE);
        } else {
            itemViewHolder.line.setVisibility(View.VISIBLE);
        }

        // The row's own header view is always hidden; section titles come from getGroupView
        // instead.
        itemViewHolder.header.setVisibility(View.GONE);

        // With an empty name or image URL, the text or image is cleared.
        if (!StringUtils.isEmpty(bean.getName())) {
            itemViewHolder.text.setText(bean.getName());
        } else {
            itemViewHolder.text.setText("");
        }

        if (!StringUtils.isEmpty(bean.getImgUrl())) {
            itemViewHolder.logo.setImageURI(Uri.parse(bean.getImgUrl()));
        } else {
            itemViewHolder.logo.setImageURI((Uri) null);
        }

        // A new listener per bind captures this row's position and bean, so taps on a recycled row
        // report its current content.
        itemViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                categoryClickListener.onCategoryClick(v,position,bean);
            }
        });

        return view;
    }

    public static class ItemHolder {
        @Bind(R.id.text)
        TextView text;

        @Bind(R.id.header)
        View header;

        @Bind(R.id.layout)
        LinearLayout layout;

        @Bind(R.id.brand_logo)
        SimpleDraweeView logo;

        @Bind(R.id.line)
        View line;

        public ItemHolder(View view){
            ButterKnife.bind(this,view);
        }

    }

    public static class HeaderHolder {
        @Bind(R.id.title)
        TextView header;

        public HeaderHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    private OnCategoryClickListener categoryClickListener;

    public void setOnCategoryClickListener(OnCategoryClickListener listener){
        this.categoryClickListener = listener;
    }

    public interface OnCategoryClickListener{
        void onCategoryClick(View view,int position,CategoryCollectionBean categoryCollectionBean);
    }
}
