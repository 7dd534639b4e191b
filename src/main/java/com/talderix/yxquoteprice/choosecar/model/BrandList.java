/*
 * Gson maps a brand response onto two lists: recommended master brands with logos, and brands
 * grouped under a category name. Each group holds its Brand entries. Brand exposes its own
 * category name through Groupable's getGroupName, and setGroupName lets a caller replace the
 * parsed value. Any field whose key is missing from the JSON stays null.
 */
package com.talderix.yxquoteprice.choosecar.model;

import com.talderix.yxquoteprice.networkrequest.data.Groupable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 品牌列表
 */
public class BrandList {

    @SerializedName("reccarMasterBrandlist")
    private List<MasterBrand> masterBrands;
    @SerializedName("firstLetterBrandList")
    private List<BrandGroup> brandGroups;

    public List<MasterBrand> getMasterBrands() {
        return masterBrands;
    }

    public List<BrandGroup> getBrandGroups() {
        return brandGroups;
    }

    /**
     * One group, whose name and brands are read from categoryName and categoryCollection.
     */
    public class BrandGroup {
        @SerializedName("categoryName")
        private String groupName;
        @SerializedName("categoryCollection")
        private List<Brand> brands;

        public String getGroupName2() {
            return groupName;
        }

        public List<Brand> getBrands() {
            return brands;
        }

        public class Brand implements Groupable {
            @SerializedName("id")
            private int brandId;
            @SerializedName("name")
            private String brandName;
            @SerializedName("imgUrl")
            private String imgUrl;
            /**
             * Read from the same categoryName key as the group, so a brand has a value here only
             * if the server also sends that key on each brand.
             */
            @SerializedName("categoryName")
            private String groupName;

            public int getBrandId() {
                return brandId;
            }

            /**
             * Replaces the parsed value, and getGroupName then returns whatever was set last.
             */
            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            @Override
            public String getGroupName() {
                return groupName;
            }
        }
    }

    public class MasterBrand {
        @SerializedName("id")
        private int brandId;
        @SerializedName("name")
        private String brandName;
        @SerializedName("logo")
        private String logo;

        public int getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getLogo() {
            return logo;
        }
    }
}
