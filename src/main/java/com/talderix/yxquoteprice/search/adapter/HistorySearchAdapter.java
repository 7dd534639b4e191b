/*
 * Lists saved search history rows in a RecyclerView, last given record first. setHistories copies
 * and reverses the given records, and each row shows a record's keyword. A click maps the row view
 * back to its position through the attached RecyclerView and passes the record to the item
 * callback. clear empties the rows and drops the callback.
 */
package com.talderix.yxquoteprice.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderix.sqllite.entity.HistorySearchDB;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.view.ItemClickCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistorySearchAdapter extends RecyclerView.Adapter {
    /**
     * Clicks are forwarded only once the adapter is attached and a callback is set. A position
     * that getItem rejects, such as -1, sends nothing.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView keywordView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            keywordView = ( TextView ) itemView.findViewById( R.id.search_history_text_id );
        }

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            if ( recyclerView != null ) {
                if ( itemClickListener != null ) {
                    int position = recyclerView.getChildAdapterPosition( v );
                    HistorySearchDB historySearchDB = getItem( position );
                    if ( historySearchDB != null ) {
                        itemClickListener.onItemClick( v, position, historySearchDB );
                    }
                }
            }
        }
    }

    private List<HistorySearchDB> histories = new ArrayList<>();
    private RecyclerView recyclerView = null;
    private ItemClickCallback<HistorySearchDB> itemClickListener = null;

    public HistorySearchDB getItem( int position ) {
        if ( histories != null ) {
            // Accepts 0 through size - 1; anything else, including -1 from
            // getChildAdapterPosition, returns null.
            if ( position >= 0 && position <= getItemCount() - 1 ) {
                return histories.get( position );
            }
        }
        return null;
    }

    /**
     * Every row uses the single layout_search_history_item layout, so viewType is not consulted.
     */
    public HistoryViewHolder createHolder(ViewGroup parent, int viewType ) {
        HistoryViewHolder historyViewHolder = new HistoryViewHolder( LayoutInflater.from( YXQuotePriceApp.getAppContext() ).inflate( R.layout.layout_search_history_item, parent, false ) );

        return historyViewHolder;
    }

    public void clear() {
        if ( histories != null ) {
            histories.clear();
        }

        // Dropping the callback means rows still on screen ignore clicks until
        // setItemClickListener is called again.
        if ( itemClickListener != null ) {
            itemClickListener = null;
        }
    }

    public void bindHolder( HistoryViewHolder holder, int position ) {
        holder.keywordView.setText( histories.get( position ).getKeyWord() );
    }

    public void setItemClickListener( ItemClickCallback<HistorySearchDB> itemClickListener ) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only a non-empty list replaces the rows; null or empty input leaves the current rows and
     * skips the notify.
     */
    public void setHistories( List<HistorySearchDB> histories ) {
        if ( histories != null && histories.size() > 0 ) {
            this.histories.clear();
            this.histories.addAll( histories );
            // The stored order is reversed, so input [a, b, c] is shown as c, b, a, placing the
            // last record of the given list at the top.
            Collections.reverse( this.histories );
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder( ( HistoryViewHolder ) holder, position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder( parent, viewType );
    }
}
