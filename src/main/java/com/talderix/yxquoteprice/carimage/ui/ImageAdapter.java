/*
 * Feeds a list of image items into SimpleDraweeView cells, loading each picture from its URL and
 * reporting taps with the position and URL. setImages keeps a reference to the caller's list
 * rather than a copy, and it ignores null or empty input, so the previous images stay on screen.
 */
package com.talderix.yxquoteprice.carimage.ui;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.carimage.model.ImageGroup;
import com.talderix.yxquoteprice.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:大图适配器
 **/
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnImageClickListener listener;
    private List<ImageGroup.ImageItem> images = new ArrayList<>();

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list instance, so later changes to that list show up on the next bind; a
     * null or empty argument changes nothing and does not clear the cells.
     */
    public void setImages(List<ImageGroup.ImageItem> images) {
        if (images != null && !images.isEmpty()){
            this.images = images;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return (null != images && !images.isEmpty() ? images.size(): 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Items with an empty URL clear the image and remove the click handler, so a recycled view
        // does not keep the previous picture or report a tap.
        if (!StringUtils.isEmpty(images.get(position).getUrl())){
            ((ImageViewHolder)holder).image.setImageURI(Uri.parse(images.get(position).getUrl()));
            ((ImageViewHolder)holder).image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HookUtil.hookOnClick("onClick", v);
                        listener.onImageClick(position, images.get(position).getUrl());
                    }
                });
        } else {
            ((ImageViewHolder)holder).image.setImageURI((Uri) null);
            ((ImageViewHolder)holder).image.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same cell layout and iv_image id as the image cells in CarImageAdapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_car_image_list, parent, false);
        return new ImageViewHolder(view);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{

        public SimpleDraweeView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView)itemView.findViewById(R.id.iv_image);
        }
    }

    public interface OnImageClickListener{
        void onImageClick(int position, String url);
    }

}
