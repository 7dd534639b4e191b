/*
 * Gson maps one page of filtered results: a sort module with its selectable terms, and the list of
 * matching cars. ChooseCarContract's view takes both parts, the terms through showSortTerms and
 * the items through showCarItems with a page index. Keys missing from the JSON leave the matching
 * field null.
 */
package com.talderix.yxquoteprice.choosecar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 筛选出的车列表
 */
public class CarFilterResult {

    @SerializedName("Sort")
    private SortModule sortModule;
    @SerializedName("ViewCarSelectorItemModel")
    private List<CarFilterItem> items;

    public SortModule getSortModule() {
        return sortModule;
    }

    public List<CarFilterItem> getItems() {
        return items;
    }

    /**
     * One matching car. Price and monthly payment stay strings as sent, while the id is an int.
     */
    public class CarFilterItem {
        @SerializedName("Id")
        private int itemId;
        @SerializedName("ImgUrl")
        private String imgUrl;
        @SerializedName("Name")
        private String itemName;
        @SerializedName("MonthlyPay")
        private String monthlyPay;
        @SerializedName("Price")
        private String price;


        public String getMonthlyPay() {
            return monthlyPay;
        }

        public String getPrice() {
            return price;
        }

        public String getItemName() {
            return itemName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getItemId() {
            return itemId;
        }
    }

    /**
     * Groups the sort terms under a ModuleId, and each term pairs an int id with a display name.
     */
    public class SortModule {
        @SerializedName("ModuleId")
        private int moduleId;
        @SerializedName("TermList")
        private List<SortTerm> terms;

        public List<SortTerm> getTerms() {
            return terms;
        }

        public int getModuleId() {
            return moduleId;
        }

        public class SortTerm {
            @SerializedName("TermId")
            private int termId;
            @SerializedName("TermName")
            private String termName;

            public String getTermName() {
                return termName;
            }

            public int getTermId() {
                return termId;
            }
        }
    }

}
