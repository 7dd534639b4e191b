package com.talderix.yxquoteprice.user.state;

import com.talderix.yxquoteprice.user.data.JdDefaultInfo;

/**
 * Holds one shared JdDefaultInfo, starting with a new one, which JdOAuthMethods replaces with each
 * token response it maps. The getter and setter lock on the holder, so a reader sees the latest
 * value set.
 */
public class JdInfoHolder {
    private static JdInfoHolder instance = new JdInfoHolder();

    private JdDefaultInfo jdInfo;

    private JdInfoHolder() {
        jdInfo = new JdDefaultInfo();
    }

    public static JdInfoHolder getInstance() {
        return instance;
    }

    public void setJdInfo(JdDefaultInfo jdInfo) {
        synchronized (this) {
            this.jdInfo = jdInfo;
        }
    }

    public JdDefaultInfo getJdInfo() {
        synchronized (this) {
            return this.jdInfo;
        }
    }
}
