/*
 * Process-wide holder of one user that falls back to UserManager's current user when it is read
 * while empty.
 */
package com.branefen.sdk.user.view;

import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;

/**
 * 账号信息缓存，为空时取当前用户
 */
public class AccountInfoView {

    private static XUser userCache;

    public static XUser getUserCache() {
        if (userCache == null) {
            // If UserManager also has no user, the cache stays null and the lookup repeats on the
            // next call.
            userCache = UserManager.getInstance().getUser();
        }
        return userCache;
    }

    public static void setUserCache(XUser user) {
        userCache = user;
    }
}
