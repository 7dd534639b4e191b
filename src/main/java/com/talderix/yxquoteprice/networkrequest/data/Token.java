/*
 * Models the token reply as Gson reads it: each field takes its snake_case key and also accepts
 * the PascalCase alternate, so a reply in either spelling fills the same fields. All four values
 * stay strings, and the plain setters let a token be built field by field without any parsing.
 */
package com.talderix.yxquoteprice.networkrequest.data;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth2 token from /issuer/Issuer (client_credentials), sent back without the Head/Body envelope.
 * TokenModel keeps its four fields in preferences.
 */
public class Token {
    @SerializedName(value = "access_token", alternate = {"AccessToken"})
    private String accessToken;

    @SerializedName(value = "token_type", alternate = {"TokenType"})
    private String tokenType;

    /**
     * Kept as a string like the other fields; any conversion of the lifetime to a number is left
     * to whoever reads it.
     */
    @SerializedName(value = "expires_in", alternate = {"ExpiresIn"})
    private String expiresIn;

    @SerializedName(value = "scope", alternate = {"Scope"})
    private String scope;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
