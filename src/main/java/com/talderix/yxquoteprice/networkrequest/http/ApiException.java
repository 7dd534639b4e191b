/*
 * Runtime exception for interface failures whose message packs a numeric result code and a text as
 * "code|text". The two-argument constructor builds that string, and the one-argument form takes a
 * message already formatted.
 */
package com.talderix.yxquoteprice.networkrequest.http;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;

/**
 * Description：ApiException  描述：接口异常
 */
public class ApiException extends RuntimeException {
    public ApiException(int resultCode, String detail) {
        this(getApiExceptionMessage(resultCode, detail));
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 错误码转信息，返回 "错误码|错误信息"
     */
    private static String getApiExceptionMessage(int code, String message) {
        // For the generic error code, the passed detail is dropped and the localized no-network
        // text is used instead, giving "<code>|<no-network text>".
        if (code == ResultCode.ERROR.getCode()) {
            return code + "|" + YXQuotePriceApp.getAppContext().getString(R.string.err_no_network);
        } else {
            return code + "|" + message;
        }
    }
}
