package com.talderix.yxquoteprice.home.data;

/**
 * Gson model of the H5 page's "pushUser" message: the user's telephone and the AES-encrypted
 * password token used for the automatic login. Missing keys stay null.
 */
public class H5PushUserModel {
    private String tel;
    private String token;

    public String getTel() {
        return tel;
    }

    public String getToken() {
        return token;
    }
}
