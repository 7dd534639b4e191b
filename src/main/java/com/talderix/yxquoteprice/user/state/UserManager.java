/*
 * Keeps the signed-in user in memory and mirrors part of it to the "User" SharedPreferences file.
 * The constructor rebuilds the user from those preferences when the class loads. updateUser
 * decrypts server fields before storing, while replaceUser and clearUser store as given, and each
 * of these three writes back through saveToPreferences. The password and telephone are
 * AES-encrypted on disk and decrypted on read. hasLoanUserId treats a blank id or "0" as signed
 * out.
 */
package com.talderix.yxquoteprice.user.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talderix.yxquoteprice.analytics.YXAnalyticsAgent;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.util.AesUtils;
import com.talderix.yxquoteprice.util.CommonUtils;

/**
 * 管理用户信息的管理器
 */
public class UserManager {
    private static UserManager instance = new UserManager();
    private Context context;
    private User user;

    /**
     * Runs while the class loads, so YXQuotePriceApp.getAppContext() must already return a usable
     * context before getInstance is first called.
     */
    private UserManager() {
        user = new User();
        // With nothing saved, readLoanUserId returns "0", which is not blank and so is set; only a
        // blank stored id leaves the new User's id untouched.
        String lUserId = readLoanUserId();
        user.setPwd(readPassword());
        user.setNickName(readNickName());
        user.setTelphone(readTelephone());
        user.setHeadPortrait(readHeadPortrait());
        if (!CommonUtils.isBlankString(lUserId)) {
            user.setLoanUserId(lUserId);
        }
        user.setRealName(readRealName());
        user.setName(readName());
    }

    public static UserManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 解密服务端返回的用户敏感信息并保存到本地
     *
     * @param user
     */
    public void updateUser(User user) {

        // The server's object becomes the current user and is decrypted in place: address and real
        // name use the Base64 variant, while telephone, certificate and card numbers use plain
        // decrypt.
        this.user = user;
        this.user.setAddress(AesUtils.decryptBase64(user.getAddress()));
        this.user.setTelphone(AesUtils.decrypt(user.getTelphone()));

        this.user.setRealName(AesUtils.decryptBase64(user.getRealName()));
        this.user.setCertificateNumber(AesUtils.decrypt(user.getCertificateNumber()));
        this.user.setCreditCardNumber(AesUtils.decrypt(user.getCreditCardNumber()));
        // Only id, password, nickname, telephone, head portrait, real name and name reach disk;
        // address and the certificate and card numbers stay in memory only.
        saveToPreferences();
    }

    /**
     * 用户更换了头像仅更新当前内存中的头像
     *
     * @param headPortrait
     */

    public void updateHeadPortrait(String headPortrait) {
        // Changes memory only, so the earlier head portrait is reloaded on the next start unless
        // saveToPreferences runs first.
        user.setHeadPortrait(headPortrait);
    }

    public User getUser() {
        return user;
    }

    /**
     * 替换当前用户并保存到本地
     *
     * @param user
     */
    public void replaceUser(User user) {
        // Unlike updateUser, nothing is decrypted here; the fields are kept and saved as they
        // arrive.
        this.user = user;
        saveToPreferences();
    }

    /**
     * 判断是否已有手机号
     */
    public boolean hasTelephone() {
        return !CommonUtils.isBlankString(user.getTelphone());
    }


    /**
     * 判断用户是否登陆
     */
    public boolean hasLoanUserId() {
        // Example: a blank id or "0" gives false, while "123" gives true; the null check on user
        // comes first because replaceUser accepts any reference.
        return user != null && !CommonUtils.isBlankString(user.getLoanUserId()) && !user.getLoanUserId().equals("0");
    }

    /**
     * 退出登录后在内存地址清除用户数据
     */
    public void clearUser() {
        // The fresh User replaces all in-memory data, and saving then overwrites the stored fields
        // with its values.
        user = new User();
        saveToPreferences();
    }

    /**
     * 获取登陆用户的贷款用户ID
     */
    public String getLoanUserId() {
        return user.getLoanUserId();
    }

    /**
     * 把数据保存到本地
     */
    public void saveToPreferences() {
        SharedPreferences sp = YXQuotePriceApp.getAppContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A blank id is stored as "0", the same value readLoanUserId returns when nothing is
        // saved, so both cases read back as signed out.
        if (CommonUtils.isBlankString(user.getLoanUserId())) {
            editor.putString("id", "0");
        } else {
            editor.putString("id", String.valueOf(user.getLoanUserId()));
        }

        //将用户ID设置到统计组件
        YXAnalyticsAgent.getInstance().getConfig().setUserId(user.getLoanUserId());
        // Password and telephone are encrypted here and decrypted by readPassword and
        // readTelephone; the other four fields are stored as plain text.
        editor.putString("pw", AesUtils.encrypt(user.getPwd()));
        editor.putString("nickname", user.getNickName());
        editor.putString("telephone", AesUtils.encrypt(user.getTelphone()));
        editor.putString("headerImage", user.getHeadPortrait());
        editor.putString("realName", user.getRealName());
        editor.putString("name", user.getName());
        // commit writes synchronously, so this call blocks the calling thread until the
        // preferences file is written.
        editor.commit();
    }

    /**
     * 本地读取userId
     *
     * @return 返回userId
     */
    public String readLoanUserId() {
        SharedPreferences sp = YXQuotePriceApp.getAppContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        // Defaults to "0" when no id has been saved, the value hasLoanUserId treats as signed out.
        return sp.getString("id", "0");
    }

    /**
     * 本地读取Password
     *
     * @return 返回password
     */
    public String readPassword() {
        SharedPreferences sp = YXQuotePriceApp.getAppContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        String pw = sp.getString("pw", "");
        // Empty stored text is returned as is instead of being decrypted, so a first start yields
        // an empty password.
        if (!TextUtils.isEmpty(pw)) {
            return AesUtils.decrypt(pw);
        } else {
            return pw;
        }
    }

    /**
     * 本地读取nickName
     *
     * @return 返回nickName
     */
    public String readNickName() {
        SharedPreferences sp = YXQuotePriceApp.getAppContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        return sp.getString("nickname", "");
    }

    /**
     * 本地读取_telphone
     *
     * @return 返回_telphone
     */
    public String readTelephone() {
        SharedPreferences sp = YXQuotePriceApp.getAppContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        String telphone = sp.getString("telephone", "");
        // As with the password, an empty stored value skips decryption and comes back as "".
        if (!TextUtils.isEmpty(telphone)) {
            return AesUtils.decrypt(telphone);
        } else {
            return telphone;
        }

    }

    /**
     * 本地读取headPortrait
     *
     * @return 返回headPortrait
     */
    public String readHeadPortrait() {
        SharedPreferences sp = YXQuotePriceApp.getAppContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        // A missing entry gives "" here, as in the nickname, real name and name reads.
        return sp.getString("headerImage", "");
    }

    /**
     * 本地读取realName
     *
     * @return 返回realName
     */
    public String readRealName() {
        SharedPreferences sp = YXQuotePriceApp.getAppContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        return sp.getString("realName", "");
    }

    /**
     * 本地读取name
     *
     * @return 返回name
     */
    public String readName() {
        SharedPreferences sp = YXQuotePriceApp.getAppContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        return sp.getString("name", "");
    }
}
