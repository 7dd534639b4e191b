/*
 * Holds one app-version record: the released version, the version to move to, an int Type and an
 * int Forcibly, a package address and a text note, each with a getter and setter.
 */
package com.talderix.yxquoteprice.user.data;

/**
 * 版本更新Bean
 */

public class AppVersionBean {
    /**
     * No field carries a serialization annotation, so any reflection-based mapper reads and writes
     * these fields under their capitalized names exactly as written.
     */
    private String CurrentVersion;//当前发布的版本号
    private int Type;
    private String UpgradeVersion;//需升级到的版本
    private int Forcibly;//版本更新类型
    private String PackageUrl;//更新地址
    private String Message;//更新备注

    /**
     * Leaves every field at its default: strings null and ints zero.
     */
    public AppVersionBean() {
    }

    /**
     * Copies the six arguments into the fields without checks, so nulls and any int values pass
     * straight through.
     */
    public AppVersionBean(String currentVersion, int type, String upgradeVersion, int forcibly, String packageUrl, String message) {
        CurrentVersion = currentVersion;
        Type = type;
        UpgradeVersion = upgradeVersion;
        Forcibly = forcibly;
        PackageUrl = packageUrl;
        Message = message;
    }


    public String getCurrentVersion() {
        return CurrentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        CurrentVersion = currentVersion;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getUpgradeVersion() {
        return UpgradeVersion;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        UpgradeVersion = upgradeVersion;
    }

    public int getForcibly() {
        return Forcibly;
    }

    public void setForcibly(int forcibly) {
        Forcibly = forcibly;
    }

    public String getPackageUrl() {
        return PackageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        PackageUrl = packageUrl;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
