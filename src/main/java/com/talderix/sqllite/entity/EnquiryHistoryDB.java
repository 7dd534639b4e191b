/*
 * Holds one enquiry-history row: the user, when the enquiry happened, the car shown, and the
 * dealer's id, logo, mode, name, address and price, plus the car id and a spare extra string. The
 * header flag and the selected flag are separate states, so a row carries both. Fields are
 * nullable wrappers or Strings moved through plain getters and setters with no checks. Being
 * Serializable, a row can be passed as one serialized object.
 */
package com.talderix.sqllite.entity;

import java.io.Serializable;

public class EnquiryHistoryDB implements Serializable {

    private Long id;
    private String UserId;
    /**
     * Boxed Boolean, null until set; a row built with the id-only constructor has neither this nor
     * isSelected, so unboxing either one throws a NullPointerException.
     */
    private Boolean IsHeader ; //列表是否是头
    private Long EnquiryStamp;
    private String showCarName; //车辆名称
    /**
     * The dealer id is text rather than a number, so matching ids needs equals rather than ==.
     */
    private String vendor_id; //经销商id
    private String dealerShopPic; //经销商标志
    private String bizmode; //经销模式
    private String vbi_FullName; //经销商名称
    private String vci_SaleAddr;
    /**
     * The price is kept as text as received; any numeric use needs parsing.
     */
    private String vcl_VendorPrice; //经销商报价

    /**
     * Lower-case isSelected sits beside upper-case IsHeader and UserId; the getters and setters
     * hide this, so callers use getIsSelected and getIsHeader.
     */
    private Boolean isSelected;
    private Integer carId;
    private String extra; //扩展数据

    public EnquiryHistoryDB() {
    }

    public EnquiryHistoryDB(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order; with fourteen parameters, many of them Strings, swapping two
     * same-typed ones still compiles silently.
     */
    public EnquiryHistoryDB(Long id, String UserId, Boolean IsHeader, Long EnquiryStamp, String showCarName, String vendor_id, String dealerShopPic, String bizmode, String vbi_FullName, String vci_SaleAddr, String vcl_VendorPrice, Boolean isSelected, Integer carId, String extra) {
        this.id = id;
        this.UserId = UserId;
        this.IsHeader = IsHeader;
        this.EnquiryStamp = EnquiryStamp;
        this.showCarName = showCarName;
        this.vendor_id = vendor_id;
        this.dealerShopPic = dealerShopPic;
        this.bizmode = bizmode;
        this.vbi_FullName = vbi_FullName;
        this.vci_SaleAddr = vci_SaleAddr;
        this.vcl_VendorPrice = vcl_VendorPrice;
        this.isSelected = isSelected;
        this.carId = carId;
        this.extra = extra;
    }

    public String getBizmode() {
        return bizmode;
    }

    public Integer getCarId() {
        return carId;
    }

    public String getDealerShopPic() {
        return dealerShopPic;
    }

    public Long getEnquiryStamp() {
        return EnquiryStamp;
    }

    public String getExtra() {
        return extra;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsHeader() {
        return IsHeader;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public String getShowCarName() {
        return showCarName;
    }

    public String getUserId() {
        return UserId;
    }

    public String getVbi_FullName() {
        return vbi_FullName;
    }

    public String getVci_SaleAddr() {
        return vci_SaleAddr;
    }

    public String getVcl_VendorPrice() {
        return vcl_VendorPrice;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public void setBizmode(String bizmode) {
        this.bizmode = bizmode;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public void setDealerShopPic(String dealerShopPic) {
        this.dealerShopPic = dealerShopPic;
    }

    public void setEnquiryStamp(Long EnquiryStamp) {
        this.EnquiryStamp = EnquiryStamp;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsHeader(Boolean IsHeader) {
        this.IsHeader = IsHeader;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setShowCarName(String showCarName) {
        this.showCarName = showCarName;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setVbi_FullName(String vbi_FullName) {
        this.vbi_FullName = vbi_FullName;
    }

    public void setVci_SaleAddr(String vci_SaleAddr) {
        this.vci_SaleAddr = vci_SaleAddr;
    }

    public void setVcl_VendorPrice(String vcl_VendorPrice) {
        this.vcl_VendorPrice = vcl_VendorPrice;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }
}
