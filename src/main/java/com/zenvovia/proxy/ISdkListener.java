/*
 * Callbacks through which the SDK proxy reports the outcomes of init, login, account switch,
 * logout and payment; login and switch deliver an EagleToken.
 */
package com.zenvovia.proxy;

import com.dalrerio.mixsdk.sdk.verify.EagleToken;

public interface ISdkListener {
    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(EagleToken token);

    void onLoginFail(String msg);

    void onSwitchAccount(EagleToken token);

    void onLogout();

    void onPaySuccess();

    void onPayCancel();

    void onPayFail(String msg);

    void onPayUnknown();
}
