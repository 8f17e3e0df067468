/*
 * Adapts the XSDK channel SDK to the ISdkProxy interface, turning its listener callbacks into
 * ISdkListener events. initSdk must run first: it stores the listener, registers every XSDK
 * listener, creates the AntiAddictionImpl and then starts XSDK. A successful XSDK login does not
 * report success at once. It first queries real-name certification, maps the reply to an
 * EagleAntiAddictionInfo and hands it to AntiAddictionImpl, whose callback then reports login or
 * switch-account. The isSwitch flag is shared by the login, logout and result paths.
 */
package com.zenvovia.proxy.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.zenvovia.proxy.ISdkListener;
import com.zenvovia.proxy.ISdkProxy;
import com.zenvovia.proxy.help.ActivityHelper;
import com.zenvovia.proxy.help.Objects;
import com.zenvovia.proxy.help.SdkConfig;
import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.IPlugin;
import com.dalrerio.mixsdk.sdk.PayParams;
import com.dalrerio.mixsdk.sdk.UserExtraData;
import com.dalrerio.mixsdk.sdk.listeners.EagleBindMobileListener;
import com.dalrerio.mixsdk.sdk.platform.EaglePlatform;
import com.dalrerio.mixsdk.sdk.utils.StoreUtils;
import com.dalrerio.mixsdk.sdk.verify.EagleAntiAddictionInfo;
import com.dalrerio.mixsdk.sdk.verify.EagleToken;
import com.branefen.sdk.api.XSDK;
import com.branefen.sdk.api.XSDKListener;
import com.branefen.sdk.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most lifecycle, bind-mobile and extra-data methods are empty, so only login, logout, switch, pay
 * and exit reach the channel SDK.
 */
public class DramaSdkImpl implements ISdkProxy {

    /**
     * Function names that isSupport answers true for; matching is exact and case-sensitive.
     */
    private String[] supports = new String[] {"switchLogin","logout","exit"};

    /**
     * Set only from the X_SILENT_LOGIN entry in initSdk; when true, every login call uses the
     * silent mode.
     */
    private boolean isSilentLogin=false;
    /**
     * False means the next successful login is reported as a first login, and true means it is
     * reported as an account switch; login, logout and a failed login all reset it.
     */
    private boolean isSwitch=false;
    private ISdkListener initListener;
    /**
     * Created in initSdk; while it is null, certification replies are dropped.
     */
    private AntiAddictionImpl mAntiAddictionImpl;

    /**
     * Must be called before any other method, since the listener and mAntiAddictionImpl are used
     * without null checks elsewhere.
     */
    @Override
    public void initSdk(final Activity act, String productCode, Map<String, String> extInfo, ISdkListener listener) {
        this.initListener = listener;
        EagleSDK.getInstance().setContext(act);
        if (extInfo != null){
            // Only the exact string "true" enables silent login; a missing map leaves the default
            // false.
            isSilentLogin=!TextUtils.isEmpty(extInfo.get("X_SILENT_LOGIN"))&&"true".equals(extInfo.get("X_SILENT_LOGIN"));
        }

        // Listeners are registered before XSDK.initSDK so that no callback fired during or after
        // start-up is missed.
        XSDK.setLoginListener(new XSDKListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if(json!=null){
                    try {
                        LogUtil.d("login success");
                        // Builds the token from uid, userName and accessToken; a missing key
                        // throws JSONException and falls through to the failure report below.
                        EagleToken token = new EagleToken();
                        long uid = json.getLong("uid");
                        token.setUserID(uid);
                        token.setUsername(json.getString("userName"));
                        token.setToken(json.getString("accessToken"));
                        // Persists the uid as a string in StoreUtils under this key, using the
                        // EagleSDK context set above.
                        StoreUtils.putString(EagleSDK.getInstance().getContext(), "seiya_uid", "" + uid);

                        // Login success is held back until the certification query resolves; allow
                        // reports the token, and refuse reports a login failure with the given
                        // code.
                        getPlayerCertificationInfo(new AntiAddictionImpl.AntiAddictionCallback() {
                            @Override
                            public void allow() {
                                LogUtil.d("allow");
                                sendLoginResult(token);
                                unregisterCallback();
                            }

                            @Override
                            public void refuse(String code) {
                                initListener.onLoginFail(code);
                                LogUtil.d("refuse");
                            }
                        });
                        // Returns so the failure path below runs only for a null payload or a
                        // parse error.
                        return;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                isSwitch=false;
                initListener.onLoginFail("login fail");
            }

            @Override
            public void onFail(String message) {
                initListener.onLoginFail(message);
            }
        });

        XSDK.setLogoutListener(new XSDKListener() {
            @Override
            public void onSuccess(JSONObject message) {
                // After a logout the next successful login counts as a first login again, not as a
                // switch.
                isSwitch=false;
                initListener.onLogout();
                if (mAntiAddictionImpl != null) {
                    mAntiAddictionImpl.onLogout();
                }
            }

            @Override
            public void onFail(String message) {
            }
        });

        // Payment results are passed straight through, with no order data attached.
        XSDK.setPayResultListener(new XSDKListener() {
            @Override
            public void onSuccess(JSONObject message) {
                initListener.onPaySuccess();
            }

            @Override
            public void onFail(String message) {
                initListener.onPayFail(message);
            }
        });

        // Both outcomes of the exit dialog end the app.
        XSDK.setGameExitListener(new XSDKListener() {
            @Override
            public void onSuccess(JSONObject message) {
                exitApp();
            }

            @Override
            public void onFail(String message) {
                exitApp();
            }
        });

        XSDK.setBindCertificationListener(new XSDKListener() {
            @Override
            public void onSuccess(JSONObject json) {

                String msg = "实名认证绑定结果回调成功：" + json.toString();
                LogUtil.d(msg);
                // A "cancel" data value leaves certification pending; any other value re-queries
                // the certification info so the new state reaches AntiAddictionImpl.
                boolean isCancelState = json.optString("data").equals("cancel");

                if(mAntiAddictionImpl!=null){
                    if(isCancelState){
                        LogUtil.d("callback cancel certification info");
                    }else{
                        XSDK.getPlayerCertificationInfo(EagleSDK.getInstance().getContext());
                    }
                }

            }

            @Override
            public void onFail(String message) {
                String msg = "实名认证绑定失败：" + message;
                LogUtil.d(msg);
                callbackDefaultCertificationInfo();
            }
        });

        XSDK.setPlayerCertificationInfoListener(new XSDKListener() {
            @Override
            public void onSuccess(JSONObject json) {

                String msg = "实名认证信息回调成功：" + json.toString();
                LogUtil.d(msg);

                int state=0;

                int age = json.optInt("age", -1);
                // A missing real_name_switch defaults to 1, which takes the default-info branch.
                int realNameState = json.optInt("real_name_switch", 1);

                // Only a value of 3 leads to parsing has_adult; any other value sends the default
                // EagleAntiAddictionInfo.
                if (realNameState != 3) {
                    callbackDefaultCertificationInfo();
                } else {
                    String message = json.optString("identity");
                    int isAdult = json.optInt("has_adult", -1);

                    // Mapping example: has_adult 0 with no age gives state 1 and age 17; has_adult
                    // 1 gives state 0 and age 18; a missing has_adult gives state -1 and keeps age
                    // at -1 unless supplied.
                    if (isAdult == -1) {
                        state = -1;
                    } else if (isAdult == 0) {
                        state = 1;
                        if (age == -1) {
                            age = 17;
                        }
                    } else if (isAdult == 1) {
                        state = 0;
                        if (age == -1) {
                            age = 18;
                        }
                    }

                    if (mAntiAddictionImpl != null) {
                        mAntiAddictionImpl.onResult(new EagleAntiAddictionInfo(state, age, message, ""));
                    }

                }
            }

            @Override
            public void onFail(String message) {
                String msg = "实名认证信息查询失败：" + message;
                LogUtil.d(msg);
                callbackDefaultCertificationInfo();
            }
        });

        // Must exist before XSDK starts, because the certification listeners above deliver their
        // results through it.
        mAntiAddictionImpl=new AntiAddictionImpl(this);
        // The product code falls back to -1 through Objects.toInt, and landscape mode is on only
        // when Game_Orientation equals "landscape".
        XSDK.initSDK(
                act,
                SdkConfig.getConfig("IP"),
                Objects.toInt(productCode, -1),
                "landscape".equals(SdkConfig.getConfig("Game_Orientation"))
        );

        // Reported as soon as initSDK returns, without waiting for any XSDK callback.
        initListener.onInitSuccess();
    }

    /**
     * Detaches the login callback once it has been allowed.
     */
    private void unregisterCallback(){
        mAntiAddictionImpl.setAntiAddictionListener(null);
    }

    /**
     * The first success after a non-switch login calls onLoginSuccess and sets isSwitch; later
     * successes call onSwitchAccount until something resets the flag.
     */
    private void sendLoginResult(EagleToken token){
        if (!isSwitch) {
            initListener.onLoginSuccess(token);
            isSwitch = true;
        }else{
            initListener.onSwitchAccount(token);
        }
    }

    /**
     * Sends an EagleAntiAddictionInfo built with its no-argument constructor, used when
     * certification is off, failed, or its query failed.
     */
    private void callbackDefaultCertificationInfo(){
        if (mAntiAddictionImpl != null) {
            LogUtil.d("callback default certification info");
            mAntiAddictionImpl.onResult(new EagleAntiAddictionInfo());
        }
    }

    public void getPlayerCertificationInfo(final AntiAddictionImpl.AntiAddictionCallback callback) {
        // The callback is set before the query is sent so that the asynchronous reply finds it;
        // this requires initSdk to have created mAntiAddictionImpl.
        mAntiAddictionImpl.setAntiAddictionListener(callback);
        XSDK.getPlayerCertificationInfo(EagleSDK.getInstance().getContext());
        LogUtil.d("getPlayerCertificationInfo");
    }


    @Override
    public IPlugin getPlugin(int pluginType) {
        return EaglePlatform.getInstance().getPlugin(pluginType);
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public void openCustomerService() {
    }

    /**
     * Closes the tracked activities first, then ends the process.
     */
    private void exitApp(){
        ActivityHelper.killAllActivity();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public boolean isSupport(String function) {
        for(int i=0;i<supports.length;i++){
            if(supports[i].equals(function)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void login(Activity act) {
        login(act, false);
    }


    /**
     * Mode 3 is the silent login and overrides the switch flag; otherwise mode 2 is used for a
     * switch and mode 1 for a normal login.
     */
    private void login(final Activity act, boolean isSwitch){
        this.isSwitch=isSwitch;
        if (isSilentLogin){
            XSDK.login(act,3);
        }else{
            XSDK.login(act,isSwitch?2:1);
        }
    }

    @Override
    public void logout(Activity act) {
        XSDK.Logout(act);
    }

    @Override
    public boolean isBindMobile() {
        return false;
    }

    @Override
    public void openBindMobilePage(Activity act, String token, EagleBindMobileListener listener) {

    }

    @Override
    public void sendBMVerifyCode(String mobile, EagleBindMobileListener listener) {

    }

    @Override
    public void bindMobile(String code, String mobile, String token, EagleBindMobileListener listener) {

    }

    @Override
    public void switchLogin(Activity act) {
        login(act, true);
    }

    /**
     * Copies each PayParams field into the key names that XSDK.Order receives.
     */
    @Override
    public void pay(Activity act, PayParams pay) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("product_id", pay.getProductId());
        param.put("product_name", pay.getProductName());
        param.put("cp_order_id", pay.getGameOrderID());
        param.put("product_price", pay.getMoney());
        param.put("game_server_name", pay.getServerName());
        param.put("game_player_name", pay.getRoleName());
        param.put("pay_notify_url", pay.getPayNotifyUrl());
        param.put("cp_extension", pay.getExtension());
        param.put("game_server_id", pay.getServerId());
        param.put("game_player_id", pay.getRoleId());
        param.put("currency",pay.getCurrency());

        XSDK.Order(act, param);
    }

    /**
     * Only starts the channel exit flow; the app ends later through the game-exit listener.
     */
    @Override
    public void exitSdk(Activity act) {
        XSDK.gameLogout(act);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public String getChannelId() {
        return "278163722";
    }

    /**
     * Returns the listener stored by initSdk, or null before that call.
     */
    @Override
    public ISdkListener getSdkListener() {
        return initListener;
    }

}
