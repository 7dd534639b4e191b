/*
 * Gson builds this model of the home page from three JSON arrays: brands grouped by first letter,
 * recommended master brands, and filter modules with their terms. Each array maps to a list of a
 * nested bean type. The beans that can be sorted define their own order: category entries sort by
 * group name, and recommended brands and filter modules sort by an int position. HomePresenter
 * hands a parsed instance to HomeInfoModel.setInfo and then reads lists back from that model for
 * the view. Any list is null when its key is absent from the JSON.
 */
package com.talderix.yxquoteprice.home.data;

import com.talderix.yxquoteprice.networkrequest.data.Groupable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeInfo {

    @SerializedName("firstLetterBrandList")
    private List<FirstLetterBrandListBean> firstLetterBrandList;
    /**
     * The key spelling "reccarMasterBrandlist", with its mixed lower and upper case, must match
     * the JSON exactly. Gson matches keys case-sensitively, so any other spelling leaves this list
     * null.
     */
    @SerializedName("reccarMasterBrandlist")
    private List<RecCarMasterBrandListBean> recCarMasterBrandList;
    /**
     * The Java field is named conditionInfo but reads the JSON key "filter".
     */
    @SerializedName("filter")
    private List<ConditionInfoBean> conditionInfo;

    public List<ConditionInfoBean> getConditionInfo() {
        return conditionInfo;
    }

    public List<FirstLetterBrandListBean> getFirstLetterBrandList() {
        return firstLetterBrandList;
    }

    public List<RecCarMasterBrandListBean> getRecCarMasterBrandList() {
        return recCarMasterBrandList;
    }

    public void setConditionInfo(List<ConditionInfoBean> conditionInfo) {
        this.conditionInfo = conditionInfo;
    }

    public void setFirstLetterBrandList(List<FirstLetterBrandListBean> firstLetterBrandList) {
        this.firstLetterBrandList = firstLetterBrandList;
    }

    public void setRecCarMasterBrandList(List<RecCarMasterBrandListBean> recCarMasterBrandList) {
        this.recCarMasterBrandList = recCarMasterBrandList;
    }

    /**
     * Through Groupable, an entry's groupName serves as its grouping key. compareTo orders entries
     * by the same value, so sorting a list brings together entries that share a group.
     */
    public static class CategoryCollectionBean implements Groupable, Comparable<CategoryCollectionBean> {

        @SerializedName("imgUrl")
        private String imgUrl;
        @SerializedName("spell")
        private String spell;
        @SerializedName("name")
        private String name;
        @SerializedName("id")
        private int id;
        @SerializedName("GroupName")
        private String groupName;
        /**
         * Both fields are declared as Object, so Gson picks their runtime type from the JSON
         * value. Under default settings a string becomes a String, a number a Double, an array a
         * List and an object a map. Callers need instanceof checks before they use either field.
         */
        @SerializedName("otherData")
        private Object otherData;
        @SerializedName("price")
        private Object price;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSpell() {
            return spell;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        @Override
        public String getGroupName() {
            return groupName;
        }

        public Object getOtherData() {
            return otherData;
        }

        public Object getPrice() {
            return price;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setOtherData(Object otherData) {
            this.otherData = otherData;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        @Override
        public int compareTo(CategoryCollectionBean another) {
            // The method compares the two group names as Strings and reduces the result to exactly
            // -1, 0 or 1. For example, "B" against "D" gives a negative value and returns -1. The
            // comparison goes by UTF-16 code unit, so "Z" sorts before "a". A null groupName on
            // either side throws NullPointerException, so every entry needs a group name before it
            // is sorted.
            return (groupName.compareTo(another.getGroupName()) > 0) ? 1 : ((groupName.compareTo(another.getGroupName()) < 0) ? -1 : 0);
        }
    }

    public static class FirstLetterBrandListBean {
        @SerializedName("categoryName")
        private String categoryName;
        @SerializedName("categoryCollection")
        private List<CategoryCollectionBean> categoryCollection;

        /**
         * Despite its name, this accessor returns the List itself, not an Iterator. Changes to the
         * returned list change this bean.
         */
        public List<CategoryCollectionBean> getCategoryCollectionIterator() {
            return categoryCollection;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryCollectionIterator(List<CategoryCollectionBean> categoryCollection) {
            this.categoryCollection = categoryCollection;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

    public static class RecCarMasterBrandListBean implements Comparable<RecCarMasterBrandListBean> {
        @SerializedName("id")
        private int carMasterBrandID;
        @SerializedName("name")
        private String carMasterBrandName;
        @SerializedName("logo")
        private String logo;
        private int pos;

        public int getCarMasterBrandID() {
            return carMasterBrandID;
        }

        public String getCarMasterBrandName() {
            return carMasterBrandName;
        }

        public String getLogo() {
            return logo;
        }

        public int getPos() {
            return pos;
        }

        public void setCarMasterBrandID(int carMasterBrandID) {
            this.carMasterBrandID = carMasterBrandID;
        }

        public void setCarMasterBrandName(String carMasterBrandName) {
            this.carMasterBrandName = carMasterBrandName;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        @Override
        public int compareTo(RecCarMasterBrandListBean another) {
            // Ascending by pos: for example, pos 2 against pos 5 returns -1, so the entry at 2
            // sorts first. The method compares the values directly instead of subtracting them, so
            // extreme int values cannot overflow the result.
            return (pos > another.getPos()) ? 1 : ((pos < another.getPos()) ? -1 : 0);
        }
    }

    public static class ConditionInfoBean implements Comparable<ConditionInfoBean> {

        @SerializedName("moduleName")
        private String moduleName;
        @SerializedName("moduleId")
        private int moduleId;
        @SerializedName("termList")
        private List<TermListBean> termList;
        /**
         * As with the brand bean, pos falls back to Gson's default naming, and sorting by it is
         * only meaningful once it has been filled or set.
         */
        private int pos;

        public String getModuleName() {
            return moduleName;
        }

        public int getModuleId() {
            return moduleId;
        }

        public List<TermListBean> getTermList() {
            return termList;
        }

        public int getPos() {
            return pos;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public void setTermList(List<TermListBean> termList) {
            this.termList = termList;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        @Override
        public int compareTo(ConditionInfoBean another) {
            return (pos > another.getPos()) ? 1 : ((pos < another.getPos()) ? -1 : 0);
        }

        /**
         * Holds one selectable term inside a filter module. It has an id, an internal name, a
         * display name and an integer list read from the "range" key.
         */
        public static class TermListBean {

            @SerializedName("termName")
            private String termName;
            @SerializedName("termId")
            private int termId;
            @SerializedName("range")
            private List<Integer> range;
            @SerializedName("showName")
            private String showName;

            public String getShowName() {
                return showName;
            }

            public String getTermName() {
                return termName;
            }

            public int getTermId() {
                return termId;
            }

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public void setTermName(String termName) {
                this.termName = termName;
            }

            public void setTermId(int termId) {
                this.termId = termId;
            }
        }
    }
}
