/*
 * Declares a view that can trigger order submission, with no presenter counterpart.
 */
package com.talderix.yxquoteprice.buycar.contract;

import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;

public interface OrderContract
{
    interface OrderView extends BaseViewListener
    {
        void submitOrder();
    }
}
