/*
 * Lazily created singleton that keeps the current user and two histories as JSON strings in the
 * "xsdk_user" SharedPreferences, reached through SDKManager's context, so SDKManager.setContext
 * must have run first. Every call reads or writes the preferences afresh; nothing is kept in
 * fields. Each history holds one entry per user name, newest at index 0.
 */
package com.branefen.sdk.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.sdk.SDKManager;

import java.util.Iterator;
import java.util.List;

/** current user and histories (newest first), as JSON in SharedPreferences */
public class UserManager {
    private static UserManager instance;

    UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return SDKManager.getContext().getSharedPreferences("xsdk_user", Context.MODE_PRIVATE);
    }

    /** the signed-in user, null when none */
    public XUser getUser() {
        return JSON.parseObject(sp().getString("user", null), XUser.class);
    }

    /** null forgets the current user */
    public void saveUser(XUser user) {
        // Putting a null string removes the key, so getUser afterwards returns null.
        sp().edit().putString("user", user == null ? null : JSON.toJSONString(user)).apply();
    }

    /** accounts (name + RSA-encrypted password) */
    public List<XUser> getUserHistory() {
        return list("user_history");
    }

    public void saveUserHistory(XUser user) {
        add("user_history", user);
    }

    public List<XUser> getPhoneHistory() {
        return list("phone_history");
    }

    public void savePhoneHistory(String phone) {
        XUser u = new XUser();
        u.setUsername(phone);
        add("phone_history", u);
    }

    private List<XUser> list(String key) {
        // The "[]" default gives an empty list when nothing was saved yet.
        return JSON.parseArray(sp().getString(key, "[]"), XUser.class);
    }

    private void add(String key, XUser user) {
        List<XUser> l = list(key);
        // Drops any earlier entry with the same name before inserting at the front; for example
        // history [b, a] plus a becomes [a, b]. The new user's name must not be null.
        for (Iterator<XUser> it = l.iterator(); it.hasNext(); ) {
            if (user.getUserName().equals(it.next().getUserName())) {
                it.remove();
            }
        }
        l.add(0, user);
        // apply updates the in-memory preferences at once, so the next list() call already sees
        // the change.
        sp().edit().putString(key, JSON.toJSONString(l)).apply();
    }
}
