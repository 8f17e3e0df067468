package com.branefen.sdk.user.bean;

import com.branefen.sdk.common.bean.XUser;

import java.util.List;

/** phone login answer: uid 0 and the accounts of the phone when it has several */
public class AccountListItem {
    private long uid;
    private List<XUser> userList;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<XUser> getUserList() {
        return userList;
    }

    public void setUserList(List<XUser> userList) {
        this.userList = userList;
    }
}
