/*
 * Holds the loan-condition response: a list of qualification modules, each with an id, a name and
 * a list of selectable options, plus two lists whose element type is left open. The activity reads
 * only the qualification list. It builds one option grid per module and records the user's choice
 * as the module id mapped to the chosen option's id. Instances are filled through the setters and
 * read back through the getters.
 */
package com.talderix.yxquoteprice.carloan.data;

import java.util.List;

public class CarLoanCondition {

    private List<?> markInfo;
    private List<QualificationBaseInfoBean> qualificationBaseInfo;
    private List<?> sortInfo;

    public List<?> getMarkInfo() {
        return markInfo;
    }

    public List<QualificationBaseInfoBean> getQualificationBaseInfo() {
        return qualificationBaseInfo;
    }

    public List<?> getSortInfo() {
        return sortInfo;
    }

    public void setMarkInfo(List<?> markInfo) {
        this.markInfo = markInfo;
    }

    public void setQualificationBaseInfo(List<QualificationBaseInfoBean> qualificationBaseInfo) {
        this.qualificationBaseInfo = qualificationBaseInfo;
    }

    public void setSortInfo(List<?> sortInfo) {
        this.sortInfo = sortInfo;
    }

    /**
     * One selectable option inside a module. Its id is the value recorded when the option is
     * picked, and its description is the text shown on the grid cell.
     */
    public static class BaseInfoBean {
        private int dicType;
        private int id;
        private String name;
        private int orderNum;
        private boolean selected;
        private String description;

        public String getDescription() {
            return description;
        }

        public int getDicType() {
            return dicType;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDicType(int dicType) {
            this.dicType = dicType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * One qualification module. Its moduleId becomes the key in the activity's selections map, so
     * at most one option per module is ever recorded.
     */
    public static class QualificationBaseInfoBean {

        private List<BaseInfoBean> baseInfo;
        private int moduleId;
        private String moduleName;

        public List<BaseInfoBean> getBaseInfo() {
            return baseInfo;
        }

        public int getModuleId() {
            return moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setBaseInfo(List<BaseInfoBean> baseInfo) {
            this.baseInfo = baseInfo;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }
    }
}
