/*
 * Models one page of the product list returned by the list endpoint, where productInfos carries
 * the products and rowCount a count sent by the server. Each ProductInfo nests BenefitItem entries
 * and an Adviser, all filled by Gson from the SerializedName keys. ProductInfo also carries a
 * selected flag kept on the client, so the list screen can mark items without another request.
 */
package com.talderix.yxquoteprice.buycar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarListResponse
{
    @SerializedName("productInfos")
    private List<ProductInfo> productInfos;
    /**
     * Read as-is from rowCount and never checked against the size of productInfos, so callers that
     * page through results should not assume the two match.
     */
    @SerializedName("rowCount")
    private int rowCount;


    /**
     * Returns null, not an empty list, when the response has no productInfos key, so callers need
     * a null check before iterating.
     */
    public List<ProductInfo> getProductInfos() {
        return productInfos;
    }

    public int getRowCount() {
        return rowCount;
    }

    public static class ProductInfo {
        @SerializedName("packageId")
        private int packageId;
        @SerializedName("packageName")
        private String packageName;
        @SerializedName("packageFeatureIcon1")
        private String packageFeatureIcon1;
        @SerializedName("packageFeatureIcon2")
        private String packageFeatureIcon2;
        @SerializedName("top")
        private boolean top;
        @SerializedName("benefitList")
        private List<BenefitItem> benefitList;
        /**
         * The 0 initializer survives only when commentScore is absent, because Gson builds
         * ProductInfo with its implicit constructor and then overwrites any field it finds.
         */
        @SerializedName("commentScore")
        private float commentScore = 0;
        @SerializedName("commentCount")
        private float commentCount;
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("companyLogoUrl")
        private String companyLogoUrl;
        @SerializedName("applicationType")
        private int applicationType;
        /**
         * monthlyPaymentUnit, totalCost and monthlyPayment stay strings, so the server's
         * formatting is shown unchanged and no numeric parsing happens here.
         */
        @SerializedName("monthlyPaymentUnit")
        private String monthlyPaymentUnit;
        @SerializedName("totalCost")
        private String totalCost;
        @SerializedName("monthlyPayment")
        private String monthlyPayment;
        @SerializedName("applyCount")
        private long applyCount;
        /**
         * The JSON key is id but the getter is getProductId, so a rename of the field must keep
         * this annotation or Gson will stop filling it.
         */
        @SerializedName("id")
        private long productId;

        @SerializedName("adviserInfo")
        private Adviser adviserInfo;


        /**
         * Without SerializedName, Gson would still match a "selected" key by field name; otherwise
         * it starts false and only setSelected changes it.
         */
        private boolean selected; //非服务器返回的字段，本地记录该item是否被选中

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        public long getProductId() {
            return productId;
        }

        public String getPackageName() {
            return packageName;
        }

        public boolean isTop() {
            return top;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getPackageId() {
            return packageId;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public float getCommentCount() {
            return commentCount;
        }

        public float getCommentScore() {
            return commentScore;
        }

        public long getApplyCount() {
            return applyCount;
        }

        public String getPackageFeatureIcon2() {
            return packageFeatureIcon2;
        }

        public String getMonthlyPaymentUnit() {
            return monthlyPaymentUnit;
        }

        public String getCompanyLogoUrl() {
            return companyLogoUrl;
        }

        public String getMonthlyPayment() {
            return monthlyPayment;
        }

        public int getApplicationType() {
            return applicationType;
        }

        public String getPackageFeatureIcon1() {
            return packageFeatureIcon1;
        }

        public List<BenefitItem> getBenefitList() {
            return benefitList;
        }

        public Adviser getAdviserInfo() {
            return adviserInfo;
        }
    }

    public static class BenefitItem {
        @SerializedName("benefitType")
        private int benefitType;

        @SerializedName("benefitText")
        private String benefitText;

        public String getBenefitText() {
            return benefitText;
        }

        public int getBenefitType() {
            return benefitType;
        }


    }

    public static class Adviser
    {
        @SerializedName("exTen")
        private String hotline;

        @SerializedName("cn400")
        private String extension;

        public String getExtension()
        {
            return hotline;
        }

        public String getHotline()
        {
            return extension;
        }
    }
}
