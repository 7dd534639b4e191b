/*
 * Gson fills these fields from a configuration JSON object, one field per JSON key. Each key is
 * named in its @SerializedName, so a Java field can be renamed without changing the key it reads.
 * The class holds eight string values and two boolean switches, and its getters and setters only
 * read and write those fields. ConfigPresenter receives an instance parsed from the network and
 * passes it to its view.
 */
package com.talderix.yxquoteprice.home.data;

import com.google.gson.annotations.SerializedName;

public class ConfigInfo {

    @SerializedName("Ershouche")
    private String Ershouche;
    @SerializedName("HelpLoan")
    private String HelpLoan;
    @SerializedName("LoanCalc")
    private String LoanCalc;
    @SerializedName("SummaryHelpLoan")
    private String SummaryHelpLoan;
    @SerializedName("domain")
    private String domain;
    @SerializedName("OrderList")
    private String OrderList;
    /**
     * The "m" prefix appears only on the Java fields. The annotation binds each one to the
     * unprefixed JSON key, so the annotation string, not the field name, must match the server's
     * JSON.
     */
    @SerializedName("KaiZouBa")
    private String mKaiZouBa;
    /**
     * When a key is missing from the JSON, Gson leaves the field unset, so both boolean switches
     * stay false.
     */
    @SerializedName("KaiZouBaResSwitch")
    private boolean mKaiZouBaResSwitch;
    @SerializedName("KaiZouBaResUrl")
    private String mKaiZouBaResUrl;
    @SerializedName("KaiZouBaPointSwitch")
    private boolean mKaiZouBaPointSwitch;

    public String getDomain() {
        return domain;
    }

    public String getErshouche() {
        return Ershouche;
    }

    public String getHelpLoan() {
        return HelpLoan;
    }

    public String getKaiZouBa() {
        return mKaiZouBa;
    }

    /**
     * One switch uses a "get" accessor and the other uses an "is" accessor, so callers must use
     * each exact name.
     */
    public boolean getKaiZouBaResSwitch() {
        return mKaiZouBaResSwitch;
    }

    public String getKaiZouBaResUrl() {
        return mKaiZouBaResUrl;
    }

    public String getLoanCalc() {
        return LoanCalc;
    }

    public String getOrderList() {
        return OrderList;
    }

    public String getSummaryHelpLoan() {
        return SummaryHelpLoan;
    }

    public boolean isKaiZouBaPointSwitch() {
        return mKaiZouBaPointSwitch;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setErshouche(String Ershouche) {
        this.Ershouche = Ershouche;
    }

    public void setHelpLoan(String HelpLoan) {
        this.HelpLoan = HelpLoan;
    }

    public void setKaiZouBa(String kaiZouBa) {
        mKaiZouBa = kaiZouBa;
    }

    public void setKaiZouBaPointSwitch(boolean kaiZouBaPointSwitch) {
        mKaiZouBaPointSwitch = kaiZouBaPointSwitch;
    }

    public void setKaiZouBaResSwitch(boolean kaiZouBaResSwitch) {
        mKaiZouBaResSwitch = kaiZouBaResSwitch;
    }

    public void setKaiZouBaResUrl(String kaiZouBaResUrl) {
        mKaiZouBaResUrl = kaiZouBaResUrl;
    }

    public void setLoanCalc(String LoanCalc) {
        this.LoanCalc = LoanCalc;
    }

    public void setOrderList(String OrderList) {
        this.OrderList = OrderList;
    }

    public void setSummaryHelpLoan(String SummaryHelpLoan) {
        this.SummaryHelpLoan = SummaryHelpLoan;
    }
}
