/*
 * Collects the fields of an order form: mobile and name, channel, ID card, bank card, address,
 * remark, two boolean flags and a session id. It only stores values, and no format or presence
 * checks are made.
 */
package com.talderix.yxquoteprice.config;

public class OrderForm {
    private String mobile;
    private String name;
    private String channel;
    /**
     * ID and bank card numbers are plain Strings, so leading zeros and any letters survive
     * unchanged.
     */
    private String idCard;
    private String bankCard;
    private String address;
    private String remark;
    /**
     * Primitive booleans start false and cannot be null, unlike the String fields, which start
     * null.
     */
    private boolean checked;
    private boolean agreed;
    /**
     * Read back through getSessionId; like every String here it stays null until set.
     */
    private String sessionId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getRemark() {
        return remark;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
