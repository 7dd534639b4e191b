/*
 * Wraps one message string, Msg, behind a getter and setter.
 */
package com.talderix.yxquoteprice.user.data;

/**
 * 消息bean
 */
public class Message {
    private String Msg;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
