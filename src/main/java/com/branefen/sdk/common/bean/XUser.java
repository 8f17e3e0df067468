/*
 * Account record that UserManager stores as fastjson JSON and SDKCallBackUtil reports to the game:
 * uid, user name, password, access token and identity-card state with a nested real name and card
 * number. The getters decide the JSON keys; the two getters marked serialize = false stay out of
 * stored JSON.
 */
package com.branefen.sdk.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class XUser {
    private long uid;
    private String username;
    private String password;
    private String accessToken;
    private int idcard_status;
    private IdentityInfo idcard_info;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Writes the key as "username", the same name the setter setUsername takes.
     */
    @JSONField(name = "username")
    public String getUserName() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /** RSA-encrypted (RSAUtil) */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getIdcard_status() {
        return idcard_status;
    }

    public void setIdcard_status(int idcard_status) {
        this.idcard_status = idcard_status;
    }

    public IdentityInfo getIdcard_info() {
        return idcard_info;
    }

    public void setIdcard_info(IdentityInfo idcard_info) {
        this.idcard_info = idcard_info;
    }

    /**
     * Only idcard_status 1 counts as real-name done; any other value, including the default 0,
     * gives false. Not serialized, so it is never stored.
     */
    @JSONField(serialize = false)
    public boolean isRealName() {
        return idcard_status == 1;
    }

    /**
     * Returns the same object as getIdcard_info; kept out of JSON so the card info is not written
     * twice.
     */
    @JSONField(serialize = false)
    public IdentityInfo getIdCardInfo() {
        return idcard_info;
    }

    /**
     * The no-arg constructor lets fastjson build this object when parsing stored users.
     */
    public static class IdentityInfo {
        private String real_name;
        private String card_no;

        public IdentityInfo() {
        }

        public IdentityInfo(String real_name, String card_no) {
            this.real_name = real_name;
            this.card_no = card_no;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }
    }
}
