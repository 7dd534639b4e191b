/*
 * Maps the user-center response from JSON through Gson: a nested userInfoBean with profile, loan
 * figures and a list of myPrivilegesBean entries, order counts, identity and login flags, a
 * qualification int, a nested yiXinEmployeeBean status object and two order page addresses. Data
 * flows one way, from the parsed JSON out through the getters, and no member computes anything.
 * Nested objects and the privilege list stay null when their keys are absent.
 */
package com.talderix.yxquoteprice.user.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能:用户中心信息
 */
public class UserCenterInfo {


    /**
     * Null when the response lacks UserInfo, so check it before reading any nested value.
     */
    @SerializedName("UserInfo")
    private userInfoBean userInfo;
    @SerializedName("OrderCount")
    private int orderCount;
    @SerializedName("BaoXianOrderCount")
    private int baoXianOrderCount;
    /**
     * hasIdentify and isLogin are booleans while the qualification field below is an int, so each
     * key must arrive in the JSON type its field expects or Gson rejects the response.
     */
    @SerializedName("HasIdentify")
    private boolean hasIdentify;
    @SerializedName("IsLogin")
    private boolean isLogin;
    /**
     * The Java name hiasQualification differs from the key HasQualification; only the annotation
     * string decides binding, so either one can change without the other.
     */
    @SerializedName("HasQualification")
    private int hiasQualification;
    @SerializedName("YiXinEmployee")
    private yiXinEmployeeBean yiXinEmployee;
    /**
     * Both order addresses are plain strings passed along unchanged.
     */
    @SerializedName("CheDaiOrderUrl")
    private String cheDaiOrderUrl;
    @SerializedName("BoxianOrderUrl")
    private String boxianOrderUrl;


    public int getHiasQualification() {
        return hiasQualification;
    }

    public void setHiasQualification(int hiasQualification) {
        this.hiasQualification = hiasQualification;
    }

    public userInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(userInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public boolean isHasIdentify() {
        return hasIdentify;
    }

    public void setHasIdentify(boolean hasIdentify) {
        this.hasIdentify = hasIdentify;
    }

    public boolean isIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public yiXinEmployeeBean getYiXinEmployee() {
        return yiXinEmployee;
    }

    public void setYiXinEmployee(yiXinEmployeeBean yiXinEmployee) {
        this.yiXinEmployee = yiXinEmployee;
    }

    public String getCheDaiOrderUrl() {
        return cheDaiOrderUrl;
    }

    public void setCheDaiOrderUrl(String cheDaiOrderUrl) {
        this.cheDaiOrderUrl = cheDaiOrderUrl;
    }

    public String getBoxianOrderUrl() {
        return boxianOrderUrl;
    }

    public void setBoxianOrderUrl(String boxianOrderUrl) {
        this.boxianOrderUrl = boxianOrderUrl;
    }

    public int getBaoXianOrderCount() {
        return baoXianOrderCount;
    }

    public void setBaoXianOrderCount(int baoXianOrderCount) {
        this.baoXianOrderCount = baoXianOrderCount;
    }

    /**
     * Static so Gson can create it without an enclosing UserCenterInfo; it holds boolean data,
     * success and hasErrors plus two fields typed as Object.
     */
    public static class yiXinEmployeeBean {

        @SerializedName("data")
        private boolean data;
        @SerializedName("success")
        private boolean success;
        /**
         * Typed Object, so Gson fills it with whatever JSON arrives: null, a String, a Boolean, a
         * Double for any number, a list or a map; a total of 5 therefore reads back as the Double
         * 5.0, and callers must cast it.
         */
        @SerializedName("total")
        private Object total;
        @SerializedName("hasErrors")
        private boolean hasErrors;
        /**
         * Same untyped handling as total: error text arrives as a String, and a JSON null stays
         * null.
         */
        @SerializedName("errorMessage")
        private Object errorMessage;


        public boolean isData() {
            return data;
        }

        public void setData(boolean data) {
            this.data = data;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public Object getTotal() {
            return total;
        }

        public void setTotal(Object total) {
            this.total = total;
        }

        public boolean isHasErrors() {
            return hasErrors;
        }

        public void setHasErrors(boolean hasErrors) {
            this.hasErrors = hasErrors;
        }

        public Object getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(Object errorMessage) {
            this.errorMessage = errorMessage;
        }
    }

    /**
     * Static for the same reason as yiXinEmployeeBean; holds profile text, two loan figures and
     * the privilege list.
     */
    public static class userInfoBean {

        @SerializedName("UserName")
        private String userName;
        @SerializedName("Photo")
        private String photo;
        @SerializedName("Mobile")
        private String mobile;
        //首付比例
        @SerializedName("DownPaymentRate")
        private String downPaymentRate;
        /**
         * The loan amount, like the down payment rate above, is kept as text exactly as sent, so
         * any arithmetic first needs a numeric conversion.
         */
        @SerializedName("LoanAmount")
        private String loanAmount;
        @SerializedName("Url")
        private String url;
        //我的特权
        @SerializedName("MyPrivileges")
        private List<myPrivilegesBean> myPrivileges;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDownPaymentRate() {
            return downPaymentRate;
        }

        public void setDownPaymentRate(String downPaymentRate) {
            this.downPaymentRate = downPaymentRate;
        }

        public String getLoanAmount() {
            return loanAmount;
        }

        public void setLoanAmount(String loanAmount) {
            this.loanAmount = loanAmount;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns the stored list itself, which is null when MyPrivileges is missing and empty
         * when it arrives as an empty array.
         */
        public List<myPrivilegesBean> getMyPrivileges() {
            return myPrivileges;
        }

        public void setMyPrivileges(List<myPrivilegesBean> myPrivileges) {
            this.myPrivileges = myPrivileges;
        }

        /**
         * Static nested entry for one privilege; each field binds by its exact annotation key.
         */
        public static class myPrivilegesBean {

            @SerializedName("Id")
            private int id;
            @SerializedName("Title")
            private String title;
            @SerializedName("Description")
            private String description;
            @SerializedName("Mark")
            private String mark;
            /**
             * Weight is an int taken as received; this class applies no ordering by it.
             */
            @SerializedName("Weight")
            private int weight;
            @SerializedName("Icon")
            private String icon;
            /**
             * UrlLink and ButtonTxt are independent strings; nothing here checks that a link
             * exists when button text does.
             */
            @SerializedName("UrlLink")
            private String urlLink;
            @SerializedName("ButtonTxt")
            private String buttonTxt;
            /**
             * Cost is text, not a number, so it is shown or parsed by whatever reads it.
             */
            @SerializedName("Cost")
            private String cost;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public int getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getUrlLink() {
                return urlLink;
            }

            public void setUrlLink(String urlLink) {
                this.urlLink = urlLink;
            }

            public String getButtonTxt() {
                return buttonTxt;
            }

            public void setButtonTxt(String buttonTxt) {
                this.buttonTxt = buttonTxt;
            }

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }
        }
    }
}
