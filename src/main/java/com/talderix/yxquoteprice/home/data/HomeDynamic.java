/*
 * Gson maps one tag entry from capitalised JSON keys into an int tag id, a boolean switch, a title
 * and two string fields.
 */
package com.talderix.yxquoteprice.home.data;

import com.google.gson.annotations.SerializedName;

public class HomeDynamic {
    /**
     * If the JSON leaves these keys out, tagId stays 0 and tagSwitch stays false. Callers cannot
     * tell an absent key from an explicit 0 or false.
     */
    @SerializedName("TagId")
    private int tagId;
    @SerializedName("TagSwitch")
    private boolean tagSwitch;
    @SerializedName("Title")
    private String title;
    @SerializedName("LikeUrl")
    private String likeUrl;
    @SerializedName("ResUrl")
    private String resUrl;

    public String getLikeUrl() {
        return likeUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTagSwitch() {
        return tagSwitch;
    }

    public void setLikeUrl(String likeUrl) {
        this.likeUrl = likeUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagSwitch(boolean tagSwitch) {
        this.tagSwitch = tagSwitch;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
