/* Stand-in for ShareSDK's PlatformDb: the stored account of a signed-in platform (here only its user
   id, the platform's open id). */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;

    PlatformDb() {
    }

    public String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }
}
