/*
 * Feeds a grid of brand cells from a list of BrandList.MasterBrand, each cell showing a logo
 * loaded from a URI string and the brand name. The list is cut to its first ten entries whenever
 * it is set, in the constructor and in setBrands. getView recycles cells through a BrandViewHolder
 * kept as the view's tag, so findViewById runs only when a new cell is inflated.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.model.BrandList;

import java.util.List;

public class BrandGridAdapter extends BaseAdapter {

    private  BrandViewHolder holder;
    private List<BrandList.MasterBrand> brands;
    private LayoutInflater inflater;
    private Context context;
    public static class BrandViewHolder {
        ImageView logo;
        TextView title;
    }


    public BrandGridAdapter(Context context, List<BrandList.MasterBrand> models) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.brands = models;
        trimBrands();
    }

    /**
     * Keeps the first ten brands by deleting from the end down to index 10, so a removal never
     * shifts an index still to visit; with 14 brands, indices 13, 12, 11 and 10 go and 0 to 9
     * stay. The removal acts on the list that was passed in, so the caller's list shrinks as well,
     * and the list must be non-null because size() is called on it.
     */
    private void trimBrands(){
        if(brands.size() > 10){
            for(int i = brands.size() - 1;i > 9; i--){
                brands.remove(i);
            }
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do that for a grid already on screen
     * to update.
     */
    public void setBrands(List<BrandList.MasterBrand> masterBrands){
        this.brands = masterBrands;
        trimBrands();
    }

    @Override
    public int getCount() {
        return (brands != null) ? brands.size() : 0;
    }


    @Override
    public Object getItem(int position) {

        return brands.get(position);
    }


    @Override
    public long getItemId(int position) {

        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View contentView = null;
        if (convertView == null) {
            holder = new BrandViewHolder();
            contentView = inflater.inflate(R.layout.grid_item, null);

            holder.logo = (ImageView) contentView.findViewById(R.id.hot_br_logo);
            holder.title = (TextView) contentView.findViewById(R.id.hot_br_tx);

            contentView.setTag(holder);
        } else {
            contentView = convertView;
            holder = (BrandViewHolder) contentView.getTag();
        }
        if(brands != null) {
            Uri uri = Uri.parse(brands.get(position).getLogo());
            holder.logo.setImageURI( uri);
            String brandName = brands.get(position).getBrandName();
            holder.title.setText(brandName);
        }




        return contentView;
    }
}
