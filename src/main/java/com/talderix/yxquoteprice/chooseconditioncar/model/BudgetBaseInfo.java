package com.talderix.yxquoteprice.chooseconditioncar.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of the budget base-info request, mapped by Gson. baseInfo is null if the JSON has no
 * "baseInfo" key.
 */
public class BudgetBaseInfo {
    @SerializedName("baseInfo")
    private List<FilterModule> baseInfo; // 查询模块列表

    /**
     * @return the baseInfo
     * @see FilterModule
     */
    public List<FilterModule> getBaseInfo() {
        return baseInfo;
    }

    /**
     * Comment: FilterModule<br>
     * the data class of the fetching budget base info, used to json
     */
    public class FilterModule {
        @SerializedName("moduleId")
        private int moduleId;
        @SerializedName("moduleName")
        private String moduleName;

        @SerializedName("termList")
        private List<FilterTerm> termList;

        /**
         * Index into termList for a single-choice module. -1 means nothing is chosen; the activity
         * resets it to -1 before each module is rendered.
         */
        private int selectedPosition;

        /**
         * Positions into termList chosen in a multi-select module. The activity reads it only for
         * module id 200. It may be null.
         */
        private ArrayList<Integer> selectedPositions;

        public ArrayList<Integer> getSelectedPositions() {
            return selectedPositions;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public void setSelectedPositions(ArrayList<Integer> selectedPositions) {
            this.selectedPositions = selectedPositions;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public int getModuleId() {
            return moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public List<FilterTerm> getTermList() {
            return termList;
        }
    }

    /**
     * Comment: FilterTerm<br>
     * the data class of the fetching budget base info, used to json
     */
    public static class FilterTerm {
        /**
         * termId is the value sent as a filter selection. termName is only shown to the user.
         */
        @SerializedName("termId")
        private int termId;
        @SerializedName("termName")
        private String termName;

        /**
         * @param termId the termId to set
         */
        public void setTermId(int termId) {
            this.termId = termId;
        }

        /**
         * @param termName the termName to set
         */
        public void setTermName(String termName) {
            this.termName = termName;
        }

        public String getTermName() {
            return termName;
        }

        public int getTermId() {
            return termId;
        }
    }
}
