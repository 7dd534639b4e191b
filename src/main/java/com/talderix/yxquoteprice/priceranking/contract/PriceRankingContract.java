package com.talderix.yxquoteprice.priceranking.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.summarize.data.DealerInfo;

import java.util.List;

/**
 * Price-cut ranking: one page of dealer offers at a time.
 */
public interface PriceRankingContract {
    interface PriceRankingView extends BaseViewListener {
        void showNoData();

        /**
         * One page of offers; an empty or null list means the page had none.
         */
        void showDealers(List<DealerInfo> dealers);
    }

    interface PriceRankingPresenter extends BasePresenterListener {
        void loadPriceRankingList(int serialId, int pageIndex, int pageSize, int orderType);
    }
}
