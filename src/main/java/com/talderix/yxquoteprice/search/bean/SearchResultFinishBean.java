package com.talderix.yxquoteprice.search.bean;

/**
 * The series picked when a search of type 1 finishes.
 */
public class SearchResultFinishBean {

    private String serialId;

    private String serialName;

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }
}
