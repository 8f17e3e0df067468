/*
 * Single shared client for the account server: each method posts a path plus alternating key/value
 * parameters through NetWorkManager. Login-type calls wrap the caller's listener with login().
 * Before forwarding, the wrapper stores any answer with a non-zero uid as the current user; for
 * account login and quick registration it also adds that user to the history. Plaintext passwords
 * are RSA-encrypted here, except in accountLogin, which expects an already encrypted one.
 */
package com.branefen.sdk.user.network;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.RSAUtil;

/** account server calls; passwords travel RSA-encrypted */
public class UserNetwork {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final UserNetwork INSTANCE = new UserNetwork();

    public static UserNetwork getInstance() {
        return INSTANCE;
    }

    /**
     * keyValues alternate key then value, as in "phone", phone, "code", code.
     */
    private void post(String path, GameSDKListener l, Object... keyValues) {
        NetWorkManager.getInstance().post(path, l, keyValues);
    }

    /** a login answer (uid != 0) becomes the current user, account logins also enter the history */
    private GameSDKListener login(final String encryptedPwd, final boolean history, final GameSDKListener l) {
        return new GameSDKListener() {
            @Override
            public void onSuc(JSONObject data, String msg) {
                // getLongValue gives 0 for a missing uid. An answer without a uid, such as the
                // several-accounts answer of phoneFastLogin, saves nothing but is still forwarded.
                if (data.getLongValue("uid") != 0) {
                    XUser u = data.toJavaObject(XUser.class);
                    // The encrypted password, null for phone and third-party logins, is stored
                    // with the user so a later account login can resend it.
                    u.setPassword(encryptedPwd);
                    UserManager.getInstance().saveUser(u);
                    if (history) {
                        UserManager.getInstance().saveUserHistory(u);
                    }
                }
                // Forwarded after saving, so listeners already find the user in UserManager.
                l.onSuc(data, msg);
            }

            @Override
            public void onFail(String msg, int code) {
                // Failures pass through unchanged and save nothing.
                l.onFail(msg, code);
            }
        };
    }

    public void getPhoneCode(String phone, GameSDKListener l) {
        post("user/phone_code", l, "phone", phone);
    }

    /** several accounts on the phone: uid 0 and userList */
    public void phoneFastLogin(String phone, String code, GameSDKListener l) {
        // With a null password and no history, phone logins never enter the account history.
        post("user/phone_login", login(null, false, l), "phone", phone, "code", code);
    }

    public void phoneLoginBySelectUser(String uid, String phone, String code, GameSDKListener l) {
        post("user/phone_select_login", login(null, false, l), "uid", uid, "phone", phone, "code", code);
    }

    public void getPhoneBindAccounts(String phone, String code, GameSDKListener l) {
        post("user/phone_accounts", l, "phone", phone, "code", code);
    }

    public void findResetPassword(long uid, String phone, String code, String password, GameSDKListener l) {
        // Unlike the login paths, this encrypts the password itself, and its answer is not saved
        // as a user.
        post("user/reset_password", l, "uid", uid, "phone", phone, "code", code, "password", RSAUtil.publicEncrypt(password));
    }

    public void getRandAccount(GameSDKListener l) {
        post("user/rand_account", l);
    }

    public void quickRegisterAndLogin(String account, String password, boolean isNeedSRF, GameSDKListener l) {
        String pwd = RSAUtil.publicEncrypt(password);
        // Registration is treated like account login: the encrypted password is saved with the
        // user, and the user enters the history.
        post("user/quick_register", login(pwd, true, l), "account", account, "password", pwd, "srf", isNeedSRF);
    }

    public void accountLogin(String account, String encryptedPassword, GameSDKListener l) {
        // The password is posted as given, so callers must pass RSA output or the saved history
        // value.
        post("user/account_login", login(encryptedPassword, true, l), "account", account, "password", encryptedPassword);
    }

    public void wechatLogin(String code, GameSDKListener l) {
        post("user/wechat_login", login(null, false, l), "code", code);
    }

    public void qqlogin(String openid, String accessToken, GameSDKListener l) {
        post("user/qq_login", login(null, false, l), "openid", openid, "access_token", accessToken);
    }

    /** for the current user */
    public void realName(String identity, String realName, GameSDKListener l) {
        XUser u = UserManager.getInstance().getUser();
        // Uses the current user's uid and token, so a user must already be logged in.
        post("user/realname", l, "uid", u.getUid(), "token", u.getAccessToken(), "identity", identity, "realname", realName);
    }
}
