package com.talderix.yxquoteprice.search.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One suggestion from /comm/Api/Car/CarBrandSmartSearch. A row whose type equals the
 * search_asso_main_type_text label is a brand: its serial id and name are then the brand's.
 */
public class AssoSearchBean {

    @SerializedName("Type")
    private String type;

    @SerializedName("SerialId")
    private String serialId;

    @SerializedName("SerialName")
    private String serialName;

    @SerializedName("KeyWord")
    private String keyWord;

    public String getType() {
        return type;
    }

    public String getSerialId() {
        return serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public String getKeyWord() {
        return keyWord;
    }
}
