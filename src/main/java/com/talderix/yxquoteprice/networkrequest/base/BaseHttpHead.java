package com.talderix.yxquoteprice.networkrequest.base;

import com.google.gson.annotations.SerializedName;

/**
 * Head of the server envelope: a blank status code or "100" means success, any other code comes
 * with a message.
 */
public class BaseHttpHead {
    // 状态码
    @SerializedName("StatusCode")
    private String statusCode;

    // 消息
    @SerializedName("Message")
    private String message;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
