/*
 * Account-and-password login screen. initView fills the fields from the given account or, when
 * none is given, from the first history entry, and remembers that entry's already-encrypted
 * password. login sends the remembered value unchanged but encrypts any newly typed password, then
 * hands control to UserNetwork and, on success, to doAfterLoginSuc. Back swaps this page for phone
 * login instead of popping it.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.callback.OnMultiClickListener;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.RSAUtil;
import com.branefen.sdk.common.utils.TrackEventUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.TitleBar;
import com.branefen.sdk.user.network.UserNetwork;

/**
 * 账号密码登录；账号为空时填入最近的历史账号
 */
public class LoginByAccount extends BaseLoginFragment {

    private EditText edtAccount, edtPwd;
    //历史记录中已加密的密码
    private String savedPwd;

    /**
     * account may be null or empty; then the first saved history entry is used.
     */
    public static LoginByAccount getInstance(String account) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        LoginByAccount fragment = new LoginByAccount();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_account_login";
    }

    @Override
    public void initView(View view, Bundle arguments) {
        TitleBar titleBar = new TitleBar(getViewByName("layout_title"));
        titleBar.setTitle(getStringByName("xf_account_login"));
        // startWithPop replaces this page with phone login instead of returning to the previous
        // page.
        titleBar.setBackClickListener(v -> startWithPop(LoginByPhone.getInstance()));
        edtAccount = (EditText) getViewByName("edt_account");
        edtPwd = (EditText) getViewByName("edt_pwd");
        String account = arguments.getString("account");
        // Shown even when no history entry matches, but then no password is filled in.
        edtAccount.setText(account);
        for (XUser user : UserManager.getInstance().getUserHistory()) {
            // An empty account takes the first history entry; otherwise only an entry with the
            // same user name matches, so account "abc" matches only a saved "abc".
            if (TextUtils.isEmpty(account) || account.equals(user.getUserName())) {
                edtAccount.setText(user.getUserName());
                savedPwd = user.getPassword();
                // The field holds the encrypted string, so login can tell it apart from a password
                // the user has typed.
                edtPwd.setText(savedPwd);
                break;
            }
        }
        Button btnLogin = (Button) getViewByName("btn_login");
        ViewUtil.bindButtonEnable(btnLogin, edtAccount, edtPwd);
        btnLogin.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                login();
            }
        });
        setOnClickListener("tv_forget", v -> start(ForgetPasswordFragment.getInstance()));
    }

    private void login() {
        String account = edtAccount.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so its spaces are kept.
        String pwd = edtPwd.getText().toString();
        // When the field still equals the saved encrypted value, it is sent as is. Any edit, or no
        // saved entry (savedPwd null), means the text is RSA-encrypted. Encrypting the saved value
        // again would send a doubly encrypted password.
        final String password = pwd.equals(savedPwd) ? pwd : RSAUtil.publicEncrypt(pwd);
        showLoading();
        // 1 marks account login, the same type passed to doAfterLoginSuc and to the failure event.
        TrackEventUtil.trackStartLoginEvent(1);
        UserNetwork.getInstance().accountLogin(account, password, new GameSDKListener() {
            @Override
            public void onSuc(JSONObject jsonObject, String msg) {
                // Loading is dismissed on both paths before anything else happens.
                dismissLoading();
                doAfterLoginSuc(1, msg);
            }

            @Override
            public void onFail(String msg, int code) {
                dismissLoading();
                TrackEventUtil.trackLoginFailResultEvent(1, msg);
                showToast(msg);
            }
        });
    }
}
