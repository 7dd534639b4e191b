/*
 * Adapter for the pinned-header city list: getGroupView draws one title per section from
 * getSectionTitles and getChildView draws one city per row. Both reuse recycled views through
 * holders kept in view tags under separate keys. Section layout and item lookup come from
 * SectionAdapter; this class inflates and fills rows and forwards each row tap to the
 * ItemClickListener.
 */
package com.talderix.yxquoteprice.city.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.view.SectionAdapter;

import java.util.List;

/**
 * Sectioned city list whose getSectionTitles array also feeds the side letter index.
 */
public class CityAdapter extends SectionAdapter<CityGroup.CityItem> {

    /**
     * Must be set before any row is tapped; the row's click handler calls it with no null check.
     */
    private ItemClickListener itemClickListener;

    /**
     * Implemented by CityActivity, which finishes with the tapped city.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int section, CityGroup.CityItem city);
    }

    public CityAdapter(Context context, List<CityGroup.CityItem> cities) {
        super(context, cities);
    }

    static public class ItemHolder {
        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.text)
        TextView text;
        @Bind(R.id.header)
        View header;
    }

    @Override
    public View getChildView(final int section, final int position,
                             View view, ViewGroup parent) {
        // Reports the row being drawn to SectionAdapter before anything else.
        setCurrentPosition(section, position);

        ItemHolder holder;

        // Rows keep their holder under pinned_listview_item_tag, a key separate from the header
        // tag, so recycled rows and headers are told apart.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_city, null);
            holder = new ItemHolder(view);
            view.setTag(R.id.pinned_listview_item_tag, holder);
        } else {
            holder = (ItemHolder) view.getTag(R.id.pinned_listview_item_tag);
        }

        final CityGroup.CityItem city = getSectionItem(section,
                position);

        // The row's own header strip is always hidden; section titles come from getGroupView.
        holder.header.setVisibility(View.GONE);

        holder.text.setText(city.getCityName());

        // A new listener per bind captures this row's section and city, so a recycled view reports
        // the city it shows now.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                itemClickListener.onItemClick(v, section, city);
            }
        });

        return view;
    }

    static public class HeaderHolder {
        @Bind(R.id.title)
        TextView header;

        public HeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getGroupView(int section, View view, ViewGroup parent) {
        HeaderHolder holder;
        // A recycled view without the header tag is a city row, so a header view is inflated in
        // its place.
        if (view == null || view.getTag(R.id.pinned_listview_header_tag) == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.layout_city_comm_title, parent, false);
            holder = new HeaderHolder(view);

            view.setTag(R.id.pinned_listview_header_tag, holder);
        } else {
            holder = (HeaderHolder) view.getTag(R.id.pinned_listview_header_tag);
        }

        // section must index into getSectionTitles(), or this throws ArrayIndexOutOfBoundsException.
        holder.header.setText(getSectionTitles()[section]);
        return view;
    }

    /**
     * Set by CityActivity.setupCityList right after the adapter is created.
     */
    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

}
