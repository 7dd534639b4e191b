/*
 * Models a brand's car series as a three-level tree for choosing one specific car. The top object
 * carries brand and series names and a list of categories. Each category holds engine groups
 * marked by engineNo, and each engine group holds the individual car entries with id, name,
 * gearbox, price and guide price. Reaching one entry means walking viewCarSelectorList, then
 * carEngineSelectorList, then categoryCollectionList. Each list is stored as passed and is null
 * until set.
 */
package com.talderix.yxquoteprice.summarize.data;

import java.util.List;

public class SummarizeCarList {

    private int brandId;
    private String brandLogo;
    private String brandName;
    private String carSerialName;
    private String carSerialShowName;
    /**
     * The number of car entries is the sum over all the nested lists. For example, one category
     * with two engine groups of three entries each yields six entries.
     */
    private List<ViewCarSelectorListBean> viewCarSelectorList;

    public int getBrandId() {
        return brandId;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCarSerialName() {
        return carSerialName;
    }

    public String getCarSerialShowName() {
        return carSerialShowName;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object. Code
     * that walks the tree should treat a null at any of the three levels as empty.
     */
    public List<ViewCarSelectorListBean> getViewCarSelectorList() {
        return viewCarSelectorList;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCarSerialName(String carSerialName) {
        this.carSerialName = carSerialName;
    }

    public void setCarSerialShowName(String carSerialShowName) {
        this.carSerialShowName = carSerialShowName;
    }

    public void setViewCarSelectorList(List<ViewCarSelectorListBean> viewCarSelectorList) {
        this.viewCarSelectorList = viewCarSelectorList;
    }

    /**
     * Static nested, like the other two levels, so each level can be built on its own without an
     * enclosing SummarizeCarList.
     */
    public static class ViewCarSelectorListBean {
        private List<CarEngineSelectorListBean> carEngineSelectorList;
        private String categoryName;

        public List<CarEngineSelectorListBean> getCarEngineSelectorList() {
            return carEngineSelectorList;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCarEngineSelectorList(List<CarEngineSelectorListBean> carEngineSelectorList) {
            this.carEngineSelectorList = carEngineSelectorList;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

    public static class CarEngineSelectorListBean {
        private List<CategoryCollectionListBean> categoryCollectionList;
        private String engineNo;

        public List<CategoryCollectionListBean> getCategoryCollectionList() {
            return categoryCollectionList;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public void setCategoryCollectionList(List<CategoryCollectionListBean> categoryCollectionList) {
            this.categoryCollectionList = categoryCollectionList;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }
    }

    /**
     * This is the leaf of the tree. price and guidancePrice are strings, so comparing or sorting
     * entries by price needs parsing first, and id is 0 when unset.
     */
    public static class CategoryCollectionListBean {
        private String gearBox;
        private String guidancePrice;
        private int id;
        private String name;
        private String price;
        private String spell;

        public String getGearBox() {
            return gearBox;
        }

        public String getGuidancePrice() {
            return guidancePrice;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getSpell() {
            return spell;
        }

        public void setGearBox(String gearBox) {
            this.gearBox = gearBox;
        }

        public void setGuidancePrice(String guidancePrice) {
            this.guidancePrice = guidancePrice;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }
    }
}
