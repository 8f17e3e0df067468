/*
 * Final recovery step: sets a new password for one account chosen earlier. The phone, code,
 * account name and uid come in through the arguments, are copied into fields in initView, and are
 * passed to resetPwd when the next button is tapped. resetPwd validates the inputs locally, then
 * calls UserNetwork. On success it stores the account with its RSA-encrypted new password in the
 * user history and replaces this screen with account login. Both outcomes are reported to
 * TrackEventUtil.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.callback.BaseTextWatcher;
import com.branefen.sdk.callback.OnMultiClickListener;
import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.RSAUtil;
import com.branefen.sdk.common.utils.TrackEventUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.TitleBar;
import com.branefen.sdk.user.network.UserNetwork;

/**
 * 找回密码界面
 */
public class ForgetResetPwdFragment extends BaseSupportFragment {

    /**
     * These defaults stay in place when the fragment has no arguments; Bundle.getString returns
     * null for a missing key, so the fields can also end up null.
     */
    private String account = "";
    private String mobile = "";
    private String code = "";
    private long uid = 0;

    private Button btnNext;
    private EditText edtPwd;
    private TitleBar titleBar;
    private TextView tvTip;
    private ImageView ivEye;

    public static ForgetResetPwdFragment getInstance(String phone, String code, String account, long uid) {
        ForgetResetPwdFragment fragment = new ForgetResetPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        bundle.putString("account", account);
        bundle.putLong("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_forget_setpwd";
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // findViewById
        btnNext = (Button) getViewByName("btn_next");
        edtPwd = (EditText) getViewByName("edt_input_pwd");
        titleBar = new TitleBar(getViewByName("layout_title"));
        titleBar.setTitle(getStringByName("xf_reset_password"));
        titleBar.setBackClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                pop();
            }
        });
        if (getArguments() != null) {
            account = getArguments().getString("account");
            mobile = getArguments().getString("phone");
            code = getArguments().getString("code");
            uid = getArguments().getLong("uid");
        }
        tvTip = (TextView) getViewByName("tv_tip");
        // The tip shows the label followed by the account name, so the user can see which account
        // is being reset.
        tvTip.setText(getStringByName("xf_account_tip") + account);

        // setOnClickListener
        btnNext.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                resetPwd(uid, account, mobile, code);
            }
        });

        // password
        edtPwd.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The next button is enabled only while the field holds at least one character;
                // format rules are checked later in resetPwd.
                btnNext.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        ViewUtil.bindFocusVisible(edtPwd, getViewByName("iv_delete"));
        ivEye = (ImageView) getViewByName("iv_eye");
        ViewUtil.bindPasswordVisible(ivEye, edtPwd);
        // Clicks the eye icon once, so the visibility toggle set up by bindPasswordVisible runs
        // once when the view is built.
        ivEye.performClick();
    }

    private void resetPwd(long uid, final String account, final String mobile, final String code) {
        // Missing recovery data ends here with a data-error toast, before the password is read or
        // any request is sent.
        if (CheckUtil.checkTextEmpty(mobile, code, account)) {
            showToast(getStringByName("xf_tip_data_error"));
            return;
        }
        final String new_password = edtPwd.getText().toString();

        // A password rejected by CheckUtil.isPasswordValid shows a format error and sends no
        // request.
        if (!CheckUtil.isPasswordValid(new_password)) {
            showToast(getStringByName("xf_sdk_pwd_error"));
            return;
        }
        // The network manager's tag is set to forget_resetpwd before showLoading and the request.
        NetWorkManager.getInstance().setTag("forget_resetpwd");
        showLoading();
        UserNetwork.getInstance().findResetPassword(uid, mobile, code, new_password, new GameSDKListener() {
            @Override
            public void onSuc(JSONObject succ, String message) {
                dismissLoading();
                showToast(message);
                XUser myUserInfo = new XUser();
                myUserInfo.setUsername(account);
                // The history entry keeps the new password encrypted with the RSA public key, not
                // the typed text.
                myUserInfo.setPassword(RSAUtil.publicEncrypt(new_password));
                UserManager.getInstance().saveUserHistory(myUserInfo);
                // startWithPop swaps this screen for account login, passing an empty string, so
                // back navigation does not return to the reset form.
                startWithPop(LoginByAccount.getInstance(""));
                // A result of 1 with an empty message records success; the failure path records 0
                // together with the server message.
                TrackEventUtil.trackFindPasswordResultEvent(1,"");
            }

            @Override
            public void onFail(String message, int code) {
                dismissLoading();
                showToast(message);
                TrackEventUtil.trackFindPasswordResultEvent(0,message);
            }
        });
    }
}
