/*
 * Process-wide holder for the current token, mirrored into PreferenceStore under four fixed keys.
 * setToken and clear replace the token in memory and write it through to the store at once.
 * readToken (also reached through init) loads the stored fields back into memory. getTokenString
 * joins the token type and access token with a space.
 */
package com.talderix.yxquoteprice.networkrequest.model;

import android.content.Context;
import android.text.TextUtils;

import com.talderix.yxquoteprice.networkrequest.data.Token;
import com.talderix.yxquoteprice.util.PreferenceStore;

/**
 * Description：TokenModel  描述：Token模型
 */
public class TokenModel {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static TokenModel mTokenModel = null;
    private Token mToken = null;
    public static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String TOKEN_TYPE_KEY = "token_type";
    public static final String EXPIRES_IN_KEY = "expires_in";
    public static final String SCOPE_KEY = "scope";

    private TokenModel() {
        mToken = new Token();
    }

    public static TokenModel getInstance() {
        if (null == mTokenModel) {
            synchronized (TokenModel.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (null == mTokenModel) {
                    mTokenModel = new TokenModel();
                }
            }
        }
        return mTokenModel;
    }

    public void clear() {
        // The new empty Token's fields overwrite all four stored values.
        mToken = new Token();
        saveToken();
    }

    public Token getToken() {
        // mToken is null only after setToken(null); in that case the stored values are reloaded.
        if (null == mToken) {
            readToken();
        }
        return mToken;
    }

    public String getTokenString() {
        // Returns "" unless both type and access token are non-empty; for example, type "Bearer"
        // and token "abc" give "Bearer abc".
        if (null != mToken
                && !TextUtils.isEmpty(mToken.getTokenType())
                && !TextUtils.isEmpty(mToken.getAccessToken())) {
            return mToken.getTokenType() + " " + mToken.getAccessToken();
        }
        return "";
    }

    public void init(Context context) {
        readToken();
    }

    public void readToken() {
        // Fields are set on the existing Token object, so references handed out earlier by
        // getToken see the reloaded values.
        if (null == mToken) {
            mToken = new Token();
        }
        // 直接读取缓存中的YXToken信息
        mToken.setAccessToken(PreferenceStore.getInstance().getString2(ACCESS_TOKEN_KEY));
        mToken.setTokenType(PreferenceStore.getInstance().getString2(TOKEN_TYPE_KEY));
        mToken.setExpiresIn(PreferenceStore.getInstance().getString2(EXPIRES_IN_KEY));
        mToken.setScope(PreferenceStore.getInstance().getString2(SCOPE_KEY));
    }

    public void saveToken() {
        if (null != mToken) {
            // 直接存储YXToken信息到缓存
            PreferenceStore.getInstance().putString2(ACCESS_TOKEN_KEY, mToken.getAccessToken());
            PreferenceStore.getInstance().putString2(TOKEN_TYPE_KEY, mToken.getTokenType());
            PreferenceStore.getInstance().putString2(EXPIRES_IN_KEY, mToken.getExpiresIn());
            PreferenceStore.getInstance().putString2(SCOPE_KEY, mToken.getScope());
        }
    }

    /**
     * The passed object is kept as given and persisted at once. Passing null clears memory only,
     * because saveToken skips a null token.
     */
    public void setToken(Token token) {
        this.mToken = token;
        saveToken();
    }

}
