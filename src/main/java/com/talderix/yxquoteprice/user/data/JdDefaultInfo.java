package com.talderix.yxquoteprice.user.data;

/**
 * 京东授权返回的Token信息
 * <p>
 * JD's /oauth/token answer is plain JSON, not a Head/Body reply. Unannotated, so the JSON key must
 * be spelled uid: the JD account id that the third-party login sends as its OpenID.
 */
public class JdDefaultInfo {

    private String uid;

    public String getUid() {
        return uid;
    }
}
