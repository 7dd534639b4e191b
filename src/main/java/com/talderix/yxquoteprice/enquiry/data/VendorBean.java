/*
 * Holds one dealer's quote for a car as plain fields with matching getters and setters: each
 * setter overwrites one field, and each getter returns it unchanged. No field has @SerializedName,
 * so if Gson maps this class with default naming, the JSON keys must equal the lowercase field
 * names, such as vendorsaleprice.
 */
package com.talderix.yxquoteprice.enquiry.data;

public class VendorBean {
    private String bizmode;
    /**
     * carid and vendorid are ints that default to 0 when never set, so 0 cannot be told apart from
     * a missing id.
     */
    private int carid;
    /**
     * Prices are kept as Strings with no parsing, so callers must convert them and handle null.
     */
    private String carreferprice;
    /**
     * createtime is stored as text, and no date parsing or format checking happens here.
     */
    private String createtime;
    private String isqueryprice;
    private String showcarname;
    private String showpicture;
    private String telphone;
    private int vendorid;
    private String vendorname;
    private String vendorsaleprice;

    public String getBizmode() {
        return this.bizmode;
    }

    public int getCarid() {
        return this.carid;
    }

    public String getCarreferprice() {
        return this.carreferprice;
    }

    public String getCreatetime() {
        return this.createtime;
    }

    public String getIsqueryprice() {
        return this.isqueryprice;
    }

    public String getShowcarname() {
        return this.showcarname;
    }

    public String getShowpicture() {
        return this.showpicture;
    }

    public String getTelphone() {
        return this.telphone;
    }

    public int getVendorid() {
        return this.vendorid;
    }

    public String getVendorname() {
        return this.vendorname;
    }

    public String getVendorsaleprice() {
        return this.vendorsaleprice;
    }

    public void setBizmode(String bizmode) {
        this.bizmode = bizmode;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public void setCarreferprice(String carreferprice) {
        this.carreferprice = carreferprice;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setIsqueryprice(String isqueryprice) {
        this.isqueryprice = isqueryprice;
    }

    public void setShowcarname(String showcarname) {
        this.showcarname = showcarname;
    }

    public void setShowpicture(String showpicture) {
        this.showpicture = showpicture;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setVendorid(int vendorid) {
        this.vendorid = vendorid;
    }

    public void setVendorname(String vendorname) {
        this.vendorname = vendorname;
    }

    public void setVendorsaleprice(String vendorsaleprice) {
        this.vendorsaleprice = vendorsaleprice;
    }
}
