/*
 * Holds one filter-condition module: its id, name, position and a term list kept as a single
 * string. It has no separate key field and is not Serializable.
 */
package com.talderix.sqllite.entity;

public class ConditionInfoDB {

    private Integer moduleId;
    private String moduleName;
    private Integer pos;
    /**
     * The whole list lives in one String, so splitting or parsing it into separate terms happens
     * outside this class.
     */
    private String termList;

    public ConditionInfoDB() {
    }

    public ConditionInfoDB(Integer moduleId, String moduleName, Integer pos, String termList) {
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.pos = pos;
        this.termList = termList;
    }

    public Integer getModuleId() {
        return this.moduleId;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public Integer getPos() {
        return this.pos;
    }

    public String getTermList() {
        return this.termList;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    public void setTermList(String termList) {
        this.termList = termList;
    }

}
