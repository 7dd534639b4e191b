/*
 * Wraps the single orderId string that Gson reads from an order submission response.
 */
package com.talderix.yxquoteprice.buycar.model;

import com.google.gson.annotations.SerializedName;

public class OrderResult
{

    /**
     * 提交订单后返回的结果（订单号）
     */
    @SerializedName("orderId")
    private String orderId;


    public String getOrderId() {
        return orderId;
    }
}
