/*
 * Shows the sales ranking rows in list order and derives each rank from the row's position.
 * setRankings refills the adapter's own list and redraws everything. onBindViewHolder writes every
 * view on each call, including empty values, so a recycled row never keeps the previous series'
 * picture or price.
 */
package com.talderix.yxquoteprice.salesranking.ui;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.salesranking.model.SalesRanking;
import com.talderix.yxquoteprice.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 销量排行列表: rank (list position + 1), series picture and name, price range and units sold.
 */
public class SalesRankingAdapter extends RecyclerView.Adapter<SalesRankingAdapter.RankingViewHolder> {

    /**
     * Never replaced, only cleared and refilled by setRankings.
     */
    private List<SalesRanking> rankings = new ArrayList<>();

    private RankingItemListener itemListener;

    public void setItemListener(RankingItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Copies the entries; null empties the list.
     */
    public void setRankings(List<SalesRanking> rankings) {
        this.rankings.clear();
        if (rankings != null) {
            this.rankings.addAll(rankings);
        }
        // Redraws every row because the rank numbers depend on position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rankings.size();
    }

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_sales_ranking_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RankingViewHolder holder, int position) {
        SalesRanking ranking = rankings.get(position);
        // The rank comes from the position, not from the data: position 0 shows "1".
        holder.rank.setText(String.valueOf(position + 1));
        holder.serialName.setText(ranking.getSerialName());
        if (!StringUtils.isEmpty(ranking.getSerialImage())) {
            holder.serialImage.setImageURI(Uri.parse(ranking.getSerialImage()));
        } else {
            // Passing a null Uri clears any picture left from the row's previous series.
            holder.serialImage.setImageURI((Uri) null);
        }
        // The range shows only when both ends are present. For example, "8.98" and "12.58" are
        // filled into budget_price_text; a missing end leaves the text blank.
        if (!StringUtils.isEmpty(ranking.getMinPrice()) && !StringUtils.isEmpty(ranking.getMaxPrice())) {
            holder.price.setText(holder.itemView.getContext().getString(R.string.budget_price_text,
                    ranking.getMinPrice(), ranking.getMaxPrice()));
        } else {
            holder.price.setText("");
        }
        // salesCount is an int, so a row missing from the reply shows "0".
        holder.salesCount.setText(String.valueOf(ranking.getSalesCount()));
    }

    /**
     * Implemented by the ranking page; it adds no callbacks of its own.
     */
    public interface RankingItemListener {
    }

    static class RankingViewHolder extends RecyclerView.ViewHolder {
        TextView rank;
        SimpleDraweeView serialImage;
        TextView serialName;
        TextView price;
        TextView salesCount;

        /**
         * Looks up the five views once per inflated row.
         */
        RankingViewHolder(View itemView) {
            super(itemView);
            rank = (TextView) itemView.findViewById(R.id.tv_sales_rank);
            serialImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_sales_serial);
            serialName = (TextView) itemView.findViewById(R.id.tv_sales_serial_name);
            price = (TextView) itemView.findViewById(R.id.tv_sales_price);
            salesCount = (TextView) itemView.findViewById(R.id.tv_sales_count);
        }
    }
}
