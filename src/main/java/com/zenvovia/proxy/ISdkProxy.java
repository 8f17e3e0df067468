/*
 * Contract of the game-facing SDK proxy. It covers init with a product code and listener, login,
 * logout, account switching, mobile binding, payment and plugin access. It also receives the host
 * activity's lifecycle, activity result and permission callbacks.
 */
package com.zenvovia.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dalrerio.mixsdk.sdk.IPlugin;
import com.dalrerio.mixsdk.sdk.PayParams;
import com.dalrerio.mixsdk.sdk.UserExtraData;
import com.dalrerio.mixsdk.sdk.listeners.EagleBindMobileListener;

import java.util.Map;

public interface ISdkProxy {
    void initSdk(Activity act, String productCode, Map<String, String> extInfo, ISdkListener listener);

    /**
     * pluginType selects which IPlugin to return, by an int code.
     */
    IPlugin getPlugin(int pluginType);

    void submitExtraData(UserExtraData extraData);

    void openCustomerService();

    boolean isSupport(String function);

    void login(Activity act);

    void logout(Activity act);

    boolean isBindMobile();

    void openBindMobilePage(Activity act, String token, EagleBindMobileListener listener);

    void sendBMVerifyCode(String mobile, EagleBindMobileListener listener);

    void bindMobile(String code, String mobile, String token, EagleBindMobileListener listener);

    void switchLogin(Activity act);

    void pay(Activity act, PayParams pay);

    void exitSdk(Activity act);

    /**
     * These mirror the Activity callbacks of the same names and arguments.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    String getChannelId();

    ISdkListener getSdkListener();
}
