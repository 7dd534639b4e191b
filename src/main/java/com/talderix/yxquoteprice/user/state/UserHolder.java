/*
 * Keeps a single shared User reference, created empty with the holder and replaced by setUser.
 * Unlike JdInfoHolder, no lock guards the assignment.
 */
package com.talderix.yxquoteprice.user.state;

import com.talderix.yxquoteprice.user.data.User;

/**
 * 持有用户信息的容器
 */
public class UserHolder {
    private static UserHolder instance = new UserHolder();

    private User user;

    private UserHolder() {
        user = new User();
    }

    public static UserHolder getInstance() {
        return instance;
    }
    public void setUser(User user) {
        this.user = user;
    }

}
