package com.talderix.yxquoteprice.networkrequest.model;

/**
 * A Baidu account after sign-in: its uid is what the app's third-party login sends.
 */
public class BaiduModel {
    private final String uid;

    public BaiduModel(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
