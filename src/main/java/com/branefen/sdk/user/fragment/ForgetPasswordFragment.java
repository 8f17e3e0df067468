/*
 * Runs the first step of phone-based password recovery on top of PhoneCodeFragment's phone and
 * code form: it inflates an extra stub, swaps in recovery texts, and makes the phone tip open the
 * dialer with the support number. It overrides two hooks, sending a code and verifying the phone.
 * Each shows a loading indicator, calls UserNetwork and dismisses the indicator in both callbacks.
 * When verification returns linked accounts, the list, phone and code go to the account-selection
 * screen, which replaces this one.
 */
package com.branefen.sdk.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewStub;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.callback.OnMultiClickListener;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.user.bean.AccountListItem;
import com.branefen.sdk.user.network.UserNetwork;

import java.util.List;

public class ForgetPasswordFragment extends PhoneCodeFragment {

    private ViewStub stub;

    public static ForgetPasswordFragment getInstance() {
        return new ForgetPasswordFragment();
    }

    @Override
    protected void onCreateView() {
        stub = (ViewStub) getViewByName("stub");
        // ViewStub.inflate can run only once per stub, so this setup assumes onCreateView runs
        // once for each created view.
        stub.inflate();
        titleBar.setTitle(getStringByName("xf_find_password_account"));
        tvTip.setText(getStringByName("xf_find_by_phone"));
        edtPhone.setHint(getStringByName("xf_tip_bined"));
        getViewByName("tv_phone_tip").setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toPhoneActivity();
            }
        });
    }

    private void toPhoneActivity() {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + getStringByName("text_kf_phone")));
        startActivity(dialIntent);
    }

    @Override
    protected void sendCode(String phone) {
        showLoading();
        UserNetwork.getInstance().getPhoneCode(phone, new GameSDKListener() {
            @Override
            public void onSuc(JSONObject succ, String message) {
                dismissLoading();
                // The send-code button's timer starts only after the server accepts the request;
                // on failure it is stopped so the user can ask again.
                btnSendCode.startTimer();
                showToast(message);
            }

            @Override
            public void onFail(String message, int code) {
                dismissLoading();
                btnSendCode.stopTimer();
                showToast(message);
            }
        });
    }

    @Override
    protected void verifyPhone(final String phone, final String code) {
        showLoading();
        UserNetwork.getInstance().getPhoneBindAccounts(phone, code, new GameSDKListener() {
            @Override
            public void onSuc(JSONObject succ, String message) {
                dismissLoading();

                // The success payload is mapped onto AccountListItem; a null or empty user list
                // keeps the user here and shows the server message instead.
                AccountListItem item = succ.toJavaObject(AccountListItem.class);
                List<XUser> accountInfoList = item.getUserList();
                if (accountInfoList != null && !accountInfoList.isEmpty()) {
                    // The phone and code are passed along because the later reset request needs
                    // them again.
                    startWithPop(ForgetPasswordSelectAccountFragment.getInstance(accountInfoList, phone, code));
                } else {
                    showToast(message);
                }
            }

            @Override
            public void onFail(String message, int code) {
                dismissLoading();
                showToast(message);
            }
        });
    }
}
