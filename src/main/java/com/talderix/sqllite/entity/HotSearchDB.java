/*
 * Plain holder for one hot-search car serial: its id, name and full spelling, written and read by
 * HotSearchDBDao through the getters, the setters and the full constructor.
 */
package com.talderix.sqllite.entity;

/**
 * 热搜品系
 */
public class HotSearchDB {

    /**
     * The serial id is the key, so insertOrReplace overwrites the row of the same serial.
     */
    private String CarSerialID;
    private String CarSerialName;
    private String CarSerialAllSpell;

    public HotSearchDB() {
    }

    /**
     * Argument order matches the table's column order, which is the order
     * HotSearchDBDao.readEntity passes cursor values in.
     */
    public HotSearchDB(String CarSerialID, String CarSerialName, String CarSerialAllSpell) {
        this.CarSerialID = CarSerialID;
        this.CarSerialName = CarSerialName;
        this.CarSerialAllSpell = CarSerialAllSpell;
    }

    public String getCarSerialID() {
        return CarSerialID;
    }

    public String getCarSerialName() {
        return CarSerialName;
    }

    public String getCarSerialAllSpell() {
        return CarSerialAllSpell;
    }

    /**
     * Changing the serial id changes which row a later insertOrReplace overwrites.
     */
    public void setCarSerialID(String CarSerialID) {
        this.CarSerialID = CarSerialID;
    }

    public void setCarSerialName(String CarSerialName) {
        this.CarSerialName = CarSerialName;
    }

    public void setCarSerialAllSpell(String CarSerialAllSpell) {
        this.CarSerialAllSpell = CarSerialAllSpell;
    }
}
