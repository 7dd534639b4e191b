/*
 * Result event carrying a state, message, error code and typed payload. It starts as RESPONSE_FAIL
 * with ResultCode.ERROR's string as its code, so an event only reads as success once
 * setResponseState(RESPONSE_SUCCESS) is called.
 */
package com.talderix.yxquoteprice.networkrequest.base;

import android.support.annotation.Nullable;

import com.talderix.yxquoteprice.config.ResultCode;

/**
 * 服务器返回的公共数据
 *
 */
public class BaseResponseEvent<T> {
    public static final int RESPONSE_SUCCESS = 0;
    public static final int RESPONSE_FAIL = 1;
    public static final int RESPONSE_CANCEL = 2;

    /**
     * Marks ints that hold one of the three RESPONSE_ constants above.
     */
    public @interface  State{}

    private @State int mResponseState = RESPONSE_FAIL;                                          //状态：成功不成功
    private String mMessage;                                                                    //返回消息
    private String mErrorCode = ResultCode.ERROR.toString();                                                                  //错误码
    private T mResponseData = null;                                                                       //提供给相关的model

    public BaseResponseEvent(){
    }

    /**
     * Subclasses use this to set the state at construction, in place of the RESPONSE_FAIL default.
     */
    protected BaseResponseEvent(@State int responseState){
        this.mResponseState = responseState;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    /**
     * Null until setMessage is called.
     */
    @Nullable
    public String getMessage() {
        return mMessage;
    }

    @Nullable public T getResponseData() {
        return mResponseData;
    }

    public @State int getResponseState() {
        return mResponseState;
    }

    public void setErrorCode(String errorCode) {
        this.mErrorCode = errorCode;
    }

    /**
     * Every setter except setErrorCode returns this so calls chain, e.g. new
     * BaseResponseEvent<>().setResponseState(RESPONSE_SUCCESS).setResponseData(data).
     */
    public BaseResponseEvent setMessage(@Nullable String mMessage) {
        this.mMessage = mMessage;
        return this;
    }

    public BaseResponseEvent setResponseData(T responseData) {
        this.mResponseData = responseData;
        return this;
    }

    public BaseResponseEvent setResponseState(@State int responseState) {
        this.mResponseState = responseState;
        return this;
    }

}
