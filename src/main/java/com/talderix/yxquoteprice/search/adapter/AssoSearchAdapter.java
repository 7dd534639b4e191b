/*
 * Shows suggestion results in a RecyclerView with two row kinds. setItems copies the given beans
 * into the adapter's own list. getItemViewType marks a row as the main-type header when its type
 * string equals mainTypeLabel, and onCreateViewHolder turns that ordinal into the matching holder
 * and layout. Both holders share one click path: the row view is mapped back to an adapter
 * position through the attached RecyclerView, checked by getItem, and handed to the callback with
 * its bean.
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
import com.talderix.yxquoteprice.search.bean.AssoSearchBean;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.ItemClickCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion list with two kinds of row: a main car type header and plain suggestion rows. The
 * kind is chosen by comparing each bean's getType() with mainTypeLabel.
 */
public class AssoSearchAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder > {
    /**
     * The view-type integers are these ordinals, MAIN_CAR_TYPE as 0 and SUB_CAR_TYPE as 1, used
     * both when choosing and when creating holders.
     */
    public enum ViewType {
        MAIN_CAR_TYPE,
        SUB_CAR_TYPE
    }

    /**
     * Read once, when the class is loaded, from the application context, so that context must be
     * available before the adapter class is first used.
     */
    public static final String mainTypeLabel = YXQuotePriceApp.getAppContext().getString( R.string.search_asso_main_type_text );
    private List<AssoSearchBean> items = new ArrayList<>();
    /**
     * Set in onAttachedToRecyclerView; until then the click handlers do nothing.
     */
    private RecyclerView recyclerView = null;
    private ItemClickCallback<AssoSearchBean> itemClickListener = null;

    public class MainCarTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleView;

        public MainCarTypeViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener( this );
            titleView = ( TextView ) itemView.findViewById( R.id.all_car_type_text_id );
        }

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            if ( recyclerView != null ) {
                if ( itemClickListener != null ) {
                    // getChildAdapterPosition can return -1 (NO_POSITION) for a view being
                    // removed; getItem turns that into null, so no callback fires.
                    int position = recyclerView.getChildAdapterPosition( v );
                    AssoSearchBean assoSearchBean = getItem( position );
                    if ( assoSearchBean != null ) {
                        itemClickListener.onItemClick( v, position, assoSearchBean );
                    }
                }
            }
        }
    }

    /**
     * Its row view is cast straight to TextView when bound, so the root of layout_asso_item must
     * be a TextView.
     */
    public class AssoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public AssoItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener( this );
        }

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            if ( recyclerView != null ) {
                if ( itemClickListener != null ) {
                    int position = recyclerView.getChildAdapterPosition( v );
                    AssoSearchBean assoSearchBean = getItem( position );
                    if ( assoSearchBean != null ) {
                        itemClickListener.onItemClick( v, position, assoSearchBean );
                    }
                }
            }
        }
    }

    public AssoSearchBean getItem( int position ) {
        // Any out-of-range position, including -1, yields null rather than an exception.
        if ( position < 0 || position >= items.size() ) {
            return null;
        }
        return items.get( position );
    }

    public void setItemClickListener( ItemClickCallback<AssoSearchBean> itemClickListener ) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The caller's list is copied, not kept; null or an empty list clears all rows. Either way
     * every row is redrawn.
     */
    public void setItems( List<AssoSearchBean> items ) {
        this.items.clear();
        if ( items != null && items.size() > 0 ) {
            this.items.addAll( items );
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position ) {
        if ( items != null && items.size() > 0 ) {
            String type = items.get( position ).getType();
            // Example: a bean whose type equals mainTypeLabel gets 0 and a MainCarTypeViewHolder;
            // a null, empty or any other type gets 1 and an AssoItemViewHolder.
            if ( !StringUtils.isEmpty( type ) && mainTypeLabel.equals( type ) ) {
                return ViewType.MAIN_CAR_TYPE.ordinal();
            }
        }

        return ViewType.SUB_CAR_TYPE.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows whose getSerialName() is null or empty are left untouched.
        AssoSearchBean assoSearchBean = items.get( position );
        if ( holder instanceof MainCarTypeViewHolder ) {
            if ( assoSearchBean != null && !StringUtils.isEmpty( assoSearchBean.getSerialName() ) ) {
                // getSerialName() is substituted into the search_asso_main_brand_text format string.
                String mainType = String.format( YXQuotePriceApp.getAppContext().getString( R.string.search_asso_main_brand_text ), assoSearchBean.getSerialName() );
                ( ( MainCarTypeViewHolder ) holder ).titleView.setText( mainType );
            }
        }else if ( holder instanceof AssoItemViewHolder ){
            if ( assoSearchBean != null && !StringUtils.isEmpty( assoSearchBean.getSerialName() ) ) {
                ( ( TextView ) holder.itemView ).setText( assoSearchBean.getSerialName() );
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the application context and attachToRoot false, leaving RecyclerView to
        // add the row to parent itself.
        return viewType == ViewType.MAIN_CAR_TYPE.ordinal() ?
                new MainCarTypeViewHolder( LayoutInflater.from( YXQuotePriceApp.getAppContext() ).inflate( R.layout.layout_asso_all_cartype_item, parent, false ) ) :
                new AssoItemViewHolder( LayoutInflater.from( YXQuotePriceApp.getAppContext() ).inflate( R.layout.layout_asso_item, parent, false ) );
    }
}
