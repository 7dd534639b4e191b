/*
 * Shows hot-search car series as clickable text rows. setItems replaces the adapter's own copy of
 * the series and redraws, and bindHolder writes each series name into its row. A click maps the
 * row view back to its position through the RecyclerView captured on attach and passes the
 * CarSerial to the callback.
 */
package com.talderix.yxquoteprice.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.search.bean.CarSerial;
import com.talderix.yxquoteprice.view.ItemClickCallback;

import java.util.ArrayList;
import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter {
    class HotSearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public HotSearchViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener( this );
        }

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            // Nothing is forwarded before the adapter is attached, without a callback, or for a
            // position outside the list such as -1.
            if ( recyclerView != null ) {
                if ( itemClickListener != null ) {
                    int position = recyclerView.getChildAdapterPosition( v );
                    CarSerial carSerial = getItem( position );
                    if ( carSerial != null ) {
                        itemClickListener.onItemClick( v, position, carSerial );
                    }
                }
            }
        }
    }

    private List<CarSerial> items = new ArrayList<>();
    private ItemClickCallback<CarSerial> itemClickListener = null;
    private RecyclerView recyclerView = null;

    public HotSearchViewHolder createHolder( ViewGroup parent, int viewType ) {
        // Only one layout is used, so viewType is ignored.
        HotSearchViewHolder hotSearchViewHolder = new HotSearchViewHolder( LayoutInflater.from( YXQuotePriceApp.getAppContext() ).inflate( R.layout.layout_hot_search_item, parent, false ) );

        return hotSearchViewHolder;
    }

    public CarSerial getItem( int position ) {
        // The bounds check turns -1 or a stale position into null.
        if ( position < 0 || position >= items.size() ) {
            return null;
        }
        return items.get( position );
    }

    /**
     * Empties the rows but keeps the click callback.
     */
    public void clear() {
        if ( items != null ) {
            items.clear();
        }
    }

    public  void  bindHolder( HotSearchViewHolder holder, int position ) {
        // The row root itself is the TextView, so layout_hot_search_item must have a TextView as
        // its root.
        TextView textView = ( TextView ) holder.itemView;
        textView.setText( items.get( position ).getCarSerialName() );
    }

    public void setItemClickListener( ItemClickCallback<CarSerial> itemClickListener ) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems( List<CarSerial> items ) {
        // Contents are copied into the existing list, so later changes to the caller's list do not
        // affect the rows.
        this.items.clear();
        this.items.addAll( items );
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder( ( HotSearchViewHolder ) holder, position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder( parent, viewType );
    }
}
