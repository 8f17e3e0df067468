/*
 * Host activity that picks its first fragment from the intent: the real-name page when the page
 * extra is realname, otherwise phone login.
 */
package com.branefen.sdk.user.activity;

import android.content.Intent;
import android.os.Bundle;

import com.branefen.sdk.common.base.BaseSupportActivity;
import com.branefen.sdk.user.fragment.LoginByPhone;
import com.branefen.sdk.user.fragment.RealNameFragment;

/**
 * SDK 页面：extra "page" 为 "login"（手机号登录）或 "realname"（实名认证，int "identity_state"）
 */
public class UserActivity extends BaseSupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing or unknown page value falls back to phone login; comparing from the literal
        // avoids calling equals on a null extra.
        if ("realname".equals(intent.getStringExtra("page"))) {
            // identity_state is 0 when the extra is absent.
            start(RealNameFragment.getInstance(intent.getIntExtra("identity_state", 0)));
        } else {
            start(LoginByPhone.getInstance());
        }
    }
}
