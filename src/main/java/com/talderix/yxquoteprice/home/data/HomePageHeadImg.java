/*
 * Gson maps the home page header banners from the JSON array "focusViewModel" into AdInfoBean
 * entries. Each entry carries a link, an image, a clickable flag, a text value and an int type.
 * HomePresenter passes the whole object to the view's showHeadImg.
 */
package com.talderix.yxquoteprice.home.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomePageHeadImg {

    @SerializedName("focusViewModel")
    private List<AdInfoBean> adInfo;

    public List<AdInfoBean> getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(List<AdInfoBean> adInfo) {
        this.adInfo = adInfo;
    }

    public static class AdInfoBean {
        @SerializedName("HrefUrl")
        private String hrefUrl;
        @SerializedName("ImgUrl")
        private String imgUrl;
        /**
         * The field name already starts with "is", which gives the getter its doubled name
         * isIsClick. An absent key leaves the flag false.
         */
        @SerializedName("IsClick")
        private boolean isClick;
        @SerializedName("TextView")
        private String textView;
        /**
         * An absent key leaves type at 0.
         */
        @SerializedName("Type")
        private int type;

        public String getHrefUrl() {
            return hrefUrl;
        }

        public void setHrefUrl(String hrefUrl) {
            this.hrefUrl = hrefUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean isIsClick() {
            return isClick;
        }

        public void setIsClick(boolean isClick) {
            this.isClick = isClick;
        }

        public String getTextView() {
            return textView;
        }

        public void setTextView(String textView) {
            this.textView = textView;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
