/*
 * Grid adapter that shows recommended brands, each as a name and a logo loaded from its URL, and
 * forwards taps on a row to one registered listener. The list it receives is cut to its first ten
 * entries in place, both in the constructor and in setBrands. Row views are inflated once and
 * reused through a ViewHolder stored in each view's tag.
 */
package com.talderix.yxquoteprice.home.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.home.data.HomeInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeCarTagViewAdapter extends BaseAdapter {
    private Context context;
    private List<HomeInfo.RecCarMasterBrandListBean> brands = new ArrayList<>();

    public HomeCarTagViewAdapter(Context context, List<HomeInfo.RecCarMasterBrandListBean> brands) {
        this.context = context;
        // Keeps the caller's list reference, so the removals in trimBrands shrink the caller's
        // list too.
        this.brands = brands;
        trimBrands();
    }

    // 最多保留前 10 个品牌
    private void trimBrands() {
        // Removes entries from the end down to index 10; for example, 13 brands lose indexes 12,
        // 11 and 10 and keep 0 to 9.
        if (brands.size() > 10) {
            for (int i = brands.size() - 1; i > 9; i--)
                brands.remove(i);
        }
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        public void onItemClick(int position, HomeInfo.RecCarMasterBrandListBean recCarMasterBrandList);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setBrands(List<HomeInfo.RecCarMasterBrandListBean> brands) {
        this.brands = brands;
        trimBrands();
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is passed in; otherwise it reuses the holder stored
        // in that view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_home_car_tag, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeInfo.RecCarMasterBrandListBean bean = brands.get(position);
        // A null or empty name shows blank text, so a recycled row doesn't keep the previous
        // brand's name.
        if (!TextUtils.isEmpty(bean.getCarMasterBrandName())) {
            holder.mText.setText(bean.getCarMasterBrandName());
        } else {
            holder.mText.setText("");
        }
        holder.image.setImageURI(Uri.parse(bean.getLogo()));

        // A new click listener is set on every bind, so a tap reports this row's current position
        // and bean; a listener must be registered before any tap reaches here.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick",v);
                listener.onItemClick(position, bean);
            }
        });
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.image)
        SimpleDraweeView image;

        @Bind(R.id.text)
        TextView mText;

        @Bind(R.id.layout)
        LinearLayout mLayout;

        /**
         * Binds the three fields from the given row view once, when the row is first inflated.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
