/*
 * Maps a user profile from JSON through Gson: contact and personal data, third-party open ids,
 * identity certificate fields, province and city, auth and qualification flags, credit card
 * details and a password tag. Nearly every member is a plain getter or setter; isExistUserId alone
 * derives a value, from loanUserId, with help from CommonUtils.isBlankString. Int fields other
 * than setPwdTag stay 0 when their key is missing.
 */
package com.talderix.yxquoteprice.user.data;

import com.talderix.yxquoteprice.util.CommonUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 功能:用户信息Bean
 */
public class User {
    /**
     * Each annotation string is the exact, case-sensitive JSON key, such as LoanUserID or CityID,
     * so keep it unchanged when renaming the Java field.
     */
    @SerializedName("Email")
    private String email;
    @SerializedName("Name")
    private String name;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("Birthday")
    private String birthday;
    /**
     * Holds whatever text arrives under the Pwd key; this class does no hashing or checking of it.
     */
    @SerializedName("Pwd")
    private String pwd;
    @SerializedName("Address")
    private String address;
    @SerializedName("HeadPortrait")
    private String headPortrait;
    @SerializedName("Constellation")
    private String constellation;
    @SerializedName("NickName")
    private String nickName;
    /**
     * Telphone is the key spelling the annotation binds to, and it must match as written.
     */
    @SerializedName("Telphone")
    private String telphone;
    /**
     * Kept as a string rather than a number, which lets isExistUserId tell a blank value and the
     * literal 0 apart from an actual id.
     */
    @SerializedName("LoanUserID")
    private String loanUserId;
    /**
     * The four open-id fields are independent strings; none is required, and any absent key leaves
     * its field null.
     */
    @SerializedName("JDOpenID")
    private String jdOpenID;
    @SerializedName("WeixinOpenID")
    private String weixinOpenID;
    @SerializedName("QQOpenID")
    private String qqOpenID;
    @SerializedName("SinaOpenID")
    private String sinaOpenID;
    @SerializedName("RealName")
    private String realName;
    /**
     * Arrives as an int, so a missing key leaves 0, and a non-numeric JSON value makes Gson fail
     * the whole parse.
     */
    @SerializedName("CertificateType")
    private int certificateType;
    @SerializedName("CertificateNumber")
    private String certificateNumber;
    @SerializedName("CertificateImgPlues")
    private String certificateImgPlues;
    @SerializedName("CertificateImgMinus")
    private String certificateImgMinus;
    /**
     * Province and city come as both ids and names, each set on its own; nothing here keeps an id
     * in step with its name.
     */
    @SerializedName("ProvinceId")
    private int provinceId;
    @SerializedName("CityID")
    private int cityId;
    @SerializedName("ProvinceName")
    private String provinceName;
    @SerializedName("CityName")
    private String cityName;
    /**
     * Both flags are ints rather than booleans, so JSON must send numbers here; a true or false
     * value would fail Gson's parse.
     */
    @SerializedName("IsAuth")
    private int isAuth;
    @SerializedName("IsQualification")
    private int isQualification;
    /**
     * Card number, bank name and logo are stored as the received strings; the class does no
     * masking or formatting.
     */
    @SerializedName("CreditCardNumber")
    private String creditCardNumber;
    @SerializedName("CreditCardBankName")
    private String creditCardBankName;
    @SerializedName("CreditCardBankLogo")
    private String creditCardBankLogo;

    //1：有设置登录密码；0：无
    @SerializedName("SetPwdTag")
    private int setPwdTag = 1;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getLoanUserId() {
        return loanUserId;
    }

    public void setLoanUserId(String loanUserId) {
        this.loanUserId = loanUserId;
    }

    public String getJdOpenID() {
        return jdOpenID;
    }

    public void setJdOpenID(String jdOpenID) {
        this.jdOpenID = jdOpenID;
    }

    public String getWeixinOpenID() {
        return weixinOpenID;
    }

    public void setWeixinOpenID(String weixinOpenID) {
        this.weixinOpenID = weixinOpenID;
    }

    public String getQqOpenID() {
        return qqOpenID;
    }

    public void setQqOpenID(String qqOpenID) {
        this.qqOpenID = qqOpenID;
    }

    public String getSinaOpenID() {
        return sinaOpenID;
    }

    public void setSinaOpenID(String sinaOpenID) {
        this.sinaOpenID = sinaOpenID;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(int certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String getCertificateImgPlues() {
        return certificateImgPlues;
    }

    public void setCertificateImgPlues(String certificateImgPlues) {
        this.certificateImgPlues = certificateImgPlues;
    }

    public String getCertificateImgMinus() {
        return certificateImgMinus;
    }

    public void setCertificateImgMinus(String certificateImgMinus) {
        this.certificateImgMinus = certificateImgMinus;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public int getIsQualification() {
        return isQualification;
    }

    public void setIsQualification(int isQualification) {
        this.isQualification = isQualification;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public String getCreditCardBankName() {
        return creditCardBankName;
    }

    public void setCreditCardBankName(String creditCardBankName) {
        this.creditCardBankName = creditCardBankName;
    }

    public String getCreditCardBankLogo() {
        return creditCardBankLogo;
    }

    public void setCreditCardBankLogo(String creditCardBankLogo) {
        this.creditCardBankLogo = creditCardBankLogo;
    }

    /**
     * Returns true only when CommonUtils.isBlankString reports loanUserId as not blank and it is
     * not exactly the string 0; for example 1024 gives true and 0 gives false. Because &&
     * short-circuits, equals runs only after the blank check passes, and the comparison is exact,
     * so 00 counts as a user id.
     */
    public boolean isExistUserId() {
        return !CommonUtils.isBlankString(loanUserId) && !loanUserId.equals("0");
    }

    /**
     * Starts at 1 from the field initializer, which runs because Gson uses the implicit
     * no-argument constructor, so a response without SetPwdTag reads as 1, not 0.
     */
    public int getSetPwdTag() {
        return setPwdTag;
    }

    public void setSetPwdTag(int setPwdTag) {
        this.setPwdTag = setPwdTag;
    }
}
