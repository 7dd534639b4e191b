/*
 * Shows image groups in a grid as a sectioned list. setGroups copies the given groups and flattens
 * them into the items list, where each group becomes one full-width header entry followed by one
 * cell per image. The loaded flag on each ImageState decides the view type: headers are built with
 * it true and images with it false, and both onCreateViewHolder and the grid span lookup read that
 * same type. Bound rows forward taps to an OnImageClickListener, and a row only gets a click
 * handler if the listener was set before it was bound.
 */
package com.talderix.yxquoteprice.carimage.ui;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.carimage.model.ImageGroup;
import com.talderix.yxquoteprice.carimage.model.ImageState;
import com.talderix.yxquoteprice.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:实车图适配器
 **/
public class CarImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ordinal of each constant is the integer view type returned by getItemViewType and
     * compared in onCreateViewHolder and in the span lookup.
     */
    public enum ItemType {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_IMAGE
    }

    /**
     * Suffix appended to the header count, read once from the application context when the class
     * loads, so that context must already be available at that point.
     */
    public static final String countUnit = YXQuotePriceApp.getAppContext().getString(R.string.count_unit);
    public List<ImageGroup> groups = new ArrayList<>();
    /**
     * Flat list that RecyclerView positions index into; it is cleared and rebuilt from groups on
     * every setGroups call.
     */
    public List<ImageState> items = new ArrayList<>();
    private OnImageClickListener listener;
    private int bindCount = 0;

    // Flattens the groups into a header item followed by one item per image
    private void buildItems(){
        if (groups == null || groups.size() == 0){
            return;
        }
        for (int i = 0; i < groups.size(); i++){
            // Headers reuse ImageState with loaded set to true, and that flag is what
            // getItemViewType reads to choose the header layout.
            ImageState header = new ImageState();
            header.setLoaded(true);
            header.setTitle(groups.get(i).getName());
            header.setCount(groups.get(i).getCount());
            header.setCarId(groups.get(i).getGroupId());

            // A group with a zero count or no images adds neither a header nor cells, so for
            // groups A (count 3, 3 images), B (count 0) and C (count 2, 2 images) items holds 7
            // entries: header A at 0, A's cells at 1 to 3, header C at 4, and C's cells at 5 and
            // 6.
            if (header.getCount() == 0 || groups.get(i).getImages().size() == 0)continue;
            items.add(header);
            for (int j = 0; j < groups.get(i).getImages().size(); j++){
                ImageState state = new ImageState();
                state.setLoaded(false);
                state.setCarId(groups.get(i).getGroupId());
                state.setUrl(groups.get(i).getImages().get(j).getUrl());
                state.setCount(groups.get(i).getCount());
                state.setTitle(groups.get(i).getName());
                // The page is the image's index within its own group, not its position in items,
                // so in the example above C's first cell gets page 0 although it sits at position
                // 5.
                state.setPage(j);
                items.add(state);
            }
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both lists are cleared before rebuilding, so items never mixes old and new groups; a null or
     * empty argument leaves the adapter empty and still notifies the view.
     */
    public void setGroups(List<ImageGroup> groups) {
        this.groups.clear();
        items.clear();
        if (groups != null && !groups.isEmpty()){
            this.groups.addAll(groups);
        }
        buildItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (null != items ? items.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry with loaded true is treated as a header, while image entries are always built
        // with loaded false.
        return items.get(position).getLoaded() ?
            ItemType.ITEM_TYPE_HEADER.ordinal():
            ItemType.ITEM_TYPE_IMAGE.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span rule is installed only when the layout manager is a GridLayoutManager, and it
        // must already be set on the RecyclerView when the adapter is attached.
        if (manager instanceof GridLayoutManager) {

            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers span the whole row
                    return ItemType.ITEM_TYPE_HEADER.ordinal() == getItemViewType(position) ?
                        gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Headers fill title and count; image cells with a URL load it and get a click handler;
        // image cells with an empty URL clear the picture and drop the handler, so a recycled
        // holder does not keep an earlier image or tap target.
        if (holder instanceof HeaderViewHolder){
            bindCount++;
            if (!StringUtils.isEmpty(items.get(position).getTitle())){
                ((HeaderViewHolder) holder).title.setText(items.get(position).getTitle());
            }else {
                ((HeaderViewHolder) holder).title.setText("");
            }

            // Headers built by buildItems never have a zero count, so this text is set for every
            // header produced there.
            if (items.get(position).getCount() != 0){
                ((HeaderViewHolder) holder).countText.setText(String.valueOf(items.get(position).getCount()) + countUnit);
            }

            // The handler reads items at the position captured at bind time; a tap on a header
            // with a zero count or an empty title is ignored.
            if (listener != null){
                ((HeaderViewHolder) holder).itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HookUtil.hookOnClick("onClick", v);
                            if (items.get(position).getCount() == 0 || StringUtils.isEmpty(items.get(position).getTitle()))return;
                            listener.onHeaderClick(items.get(position).getCarId(), items.get(position).getCount(), items.get(position).getTitle());
                        }
                    });
            }

        }else if (holder instanceof ImageViewHolder && !StringUtils.isEmpty(items.get(position).getUrl())){
            ((ImageViewHolder)holder).image.setImageURI(Uri.parse(items.get(position).getUrl()));
            // The tap reports the cell's page within its group together with the group's id, count
            // and title, taken from the entry at the bound position.
            if (listener != null){
                ((ImageViewHolder) holder).itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HookUtil.hookOnClick("onClick", v);
                            listener.onImageClick(
                                items.get(position).getPage(),
                                items.get(position).getCarId(),
                                items.get(position).getCount(),
                                items.get(position).getTitle());
                        }
                    });
            }
        }else if (holder instanceof ImageViewHolder){
            ((ImageViewHolder)holder).image.setImageURI((Uri) null);
            ((ImageViewHolder) holder).itemView.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        // getItemViewType only produces these two ordinals, so one of the two branches always
        // creates the holder.
        if (viewType == ItemType.ITEM_TYPE_HEADER.ordinal()){
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_view_car_image_list, parent, false);
            itemHolder = new HeaderViewHolder(headerView);
        }else if (viewType == ItemType.ITEM_TYPE_IMAGE.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_car_image_list, parent, false);
            itemHolder = new ImageViewHolder(view);
        }

        return itemHolder;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{

        public SimpleDraweeView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView)itemView.findViewById(R.id.iv_image);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public TextView countText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.tv_group_title);
            countText = (TextView)itemView.findViewById(R.id.tv_image_count);
        }
    }

    /**
     * Callbacks receive plain values read from the tapped entry rather than the entry itself; in
     * onImageClick, page is the index within the group.
     */
    public interface OnImageClickListener{

        void onImageClick(int page, int carId, int count, String title);

        void onHeaderClick(int carId, int count, String title);
    }

}
