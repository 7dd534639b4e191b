/*
 * Plain holder for one saved search: a generated numeric id plus the serial id, keyword and type
 * strings, all nullable and set through the full constructor or the setters.
 */
package com.talderix.sqllite.entity;

/**
 * 搜索历史
 */
public class HistorySearchDB {

    /**
     * Null until the row is inserted, then the rowid; delete and update go by it.
     */
    private Long id;
    private String SerialId;
    private String KeyWord;
    private String Type;

    public HistorySearchDB() {
    }

    /**
     * Pass null for id when creating a new entry, so that the insert assigns one.
     */
    public HistorySearchDB(Long id, String SerialId, String KeyWord, String Type) {
        this.id = id;
        this.SerialId = SerialId;
        this.KeyWord = KeyWord;
        this.Type = Type;
    }

    public Long getId() {
        return id;
    }

    public String getSerialId() {
        return SerialId;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public String getType() {
        return Type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSerialId(String SerialId) {
        this.SerialId = SerialId;
    }

    public void setKeyWord(String KeyWord) {
        this.KeyWord = KeyWord;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
