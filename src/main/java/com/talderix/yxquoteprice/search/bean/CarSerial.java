/*
 * Gson model of one car series in the hot-search reply, mapping the JSON keys CarSerialID,
 * CarSerialName and CarSerialAllSpell onto three fields with plain getters and setters.
 */
package com.talderix.yxquoteprice.search.bean;

import com.google.gson.annotations.SerializedName;

public class CarSerial{

    /**
     * Kept as the String that arrives in the JSON; this class does no numeric parsing.
     */
    @SerializedName("CarSerialID")
    private String carSerialId;

    @SerializedName("CarSerialName")
    private String carSerialName;

    @SerializedName("CarSerialAllSpell")
    private String carSerialAllSpell;


    public String getCarSerialId() {
        return carSerialId;
    }

    public void setCarSerialId(String carSerialId) {
        this.carSerialId = carSerialId;
    }

    public String getCarSerialAllSpell() {
        return carSerialAllSpell;
    }

    public void setCarSerialAllSpell(String carSerialAllSpell) {
        this.carSerialAllSpell = carSerialAllSpell;
    }

    public String getCarSerialName() {
        return carSerialName;
    }

    public void setCarSerialName(String carSerialName) {
        this.carSerialName = carSerialName;
    }


}
