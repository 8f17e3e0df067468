/*
 * Bridges a Cordova web app to a native game SDK reached through SdkManager, plus an ad helper.
 * JavaScript calls arrive in execute, which dispatches on the action name to methods that build
 * SDK parameter objects from JSON and call the SDK. Only init and the action handlers reply
 * through a CallbackContext. Login, logout, switch-account and payment outcomes come back through
 * the ISdkListener made in init and are pushed to the page as document events named after
 * ActionType constants. Activity lifecycle callbacks are forwarded to the SDK only once SdkManager
 * reports a positive status.
 */
package BrareRix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvovia.proxy.ISdkListener;
import com.zenvovia.proxy.SdkManager;
import com.dalrerio.mixsdk.sdk.PayParams;
import com.dalrerio.mixsdk.sdk.UserExtraData;
import com.dalrerio.mixsdk.sdk.log.Log;
import com.dalrerio.mixsdk.sdk.verify.EagleOrder;
import com.dalrerio.mixsdk.sdk.verify.EagleToken;
import com.branefen.sdk.common.config.SDKConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that routes web-page actions to the game SDK and the ad helper, and feeds
 * lifecycle callbacks back to the SDK.
 */
public class BrareRix_2 extends CordovaPlugin {

    /**
     * Holds the init call's context until the first onInitSuccess or onInitFail, which replies
     * once and clears it, so a later init result cannot reply twice.
     */
    private CallbackContext initCallback;

    /**
     * Event names sent to the page; each constant's name is used verbatim, so renaming one changes
     * the event JavaScript must listen for.
     */
    enum ActionType {
        onInitResult,
        onLoginResult,
        onLoginFail,
        onSwitchAccount,
        onLogout,
        onPayOrderSuccess,
        onPayOrderFail;

        /**
         * Returns the constant's declared name, e.g. onLoginFail gives "onLoginFail", which
         * fireEvent and resultObj rely on.
         */
        public String toString() {
            return super.toString();
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("init")) {
            // init expects args as [boolean isRelease, string appId, object of SDK params].
            boolean isRelease = args.getBoolean(0);
            String appId = args.getString(1);
            JSONObject param = args.getJSONObject(2);
            this.init(isRelease, appId, param, callbackContext);
            return true;
        } else if (action.equals("login")) {
            // login gives no callback reply; the outcome arrives later as an onLoginResult or
            // onLoginFail document event.
            this.login();
            return true;
        } else if (action.equals("submitData")) {
            try {
                JSONObject param = args.getJSONObject(0);
                this.onEagleSubmitData(param);
                // Success is sent once submitExtraData has returned without throwing; a missing
                // field in the param object lands in the catch with the JSON error text.
                callbackContext.success("发送成功");
            } catch (JSONException e) {
                callbackContext.error(e.getLocalizedMessage());
            }
            return true;
        } else if (action.equals("pay")) {
            try {
                JSONObject obj = args.getJSONObject(0);
                // Only parameter errors reply here; payment results arrive as onPayOrderSuccess or
                // onPayOrderFail document events, not through this callbackContext.
                this.pay(obj, callbackContext);
            } catch (JSONException e) {
                callbackContext.error("支付参数不正确");
            }
            return true;
        } else if (action.equals("logout")) {
            this.logout();
            return true;
        } else if (action.equals("gameExit")) {
            this.exitGame();
            return true;
        } else if (action.equals("switchAccount")) {
            this.switchLogin();
            return true;
        } else if (action.equals("initAd")) {
            // adManager is created only by initAd, so initAd must run before any banner,
            // interstitial or video action below.
            this.initAd(callbackContext);
            return true;
        } else if (action.equals("showBannerAd")) {
            // viewContainer is the full-screen overlay created in initialize, passed so the banner
            // has a parent view.
            adManager.showBannerAd(cordova.getActivity(), viewContainer, callbackContext);
            return true;
        } else if (action.equals("hideBannerAd")) {
            adManager.hideBannerAd();
            return true;
        } else if (action.equals("showInterstitialAd")) {
            adManager.loadInterstitialAd(cordova.getActivity(), callbackContext);
            return true;
        } else if (action.equals("showVideoAd")) { //加载视频
            adManager.loadVideoAd(cordova.getActivity(), callbackContext);
            return true;
        } else if (action.equals("getChannelId")) {
            String channelId = SdkManager.getSdk().getChannelId();
            if (channelId != null) {
                callbackContext.success(channelId);
            } else {
                // A null channel id is reported to JavaScript as the error value -1.
                callbackContext.error(-1);
            }
            return true;
        } else if (action.equals("loadVideoAD")) {
            adManager.preloadVideoAD(cordova.getActivity());
            return true;
        } else if (action.equals("playVideoAD")) {
            adManager.playVideoAD();
            return true;
        }
        return true;
    }


    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // The overlay is created as soon as the plugin is attached, before any ad action needs it.
        createLayoutContainer();
    }

    private void showToast(String msg) {
        Toast.makeText(this.cordova.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Wraps a message in a one-key object, e.g. (onInitResult, "ok") gives {"onInitResult":"ok"};
     * if put fails, an empty object is returned instead of throwing.
     */
    private JSONObject resultObj(ActionType action, String result) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put(action.toString(), result);
        } catch (JSONException e) {
            object = new JSONObject();
        }
        return object;
    }

    /**
     * Set by init and passed to initSdk; its methods turn SDK results into init replies or page
     * events.
     */
    private ISdkListener listener;

    /**
     * Stores the callback, builds the listener, then starts the SDK on the UI thread; the listener
     * must exist before initSdk is called because it is passed in there.
     */
    public void init(boolean isRelease, String appid, JSONObject param, CallbackContext callbackContext) {
        this.initCallback = callbackContext;
        listener = new ISdkListener() {
            @Override
            public void onInitSuccess() {
                Log.d("SDK-OnInitResult", "onInitResult");

                boolean isXingYun = false;
                try {
                    // Class.forName throws when the class is absent, so isXingYun becomes true
                    // only when that SDK config class can be loaded.
                    Class cls = Class.forName("com.branefen.sdk.common.config.SDKConfig");
                    if (cls != null) {
                        isXingYun = true;
                    }
                } catch (Throwable t) {
                }

                if (isXingYun) {
                    try {
                        // Reads the app's manifest meta-data; the game_key config is overwritten
                        // only when the ENV entry reads "prod".
                        ApplicationInfo appInfo = cordova.getActivity().getPackageManager()
                                .getApplicationInfo(cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA);
                        if (appInfo.metaData.get("ENV").toString().equals("prod")) {
                            SDKConfig.setGameConfig("game_key", "YOUR_GAME_KEY");
                        }
                        android.util.Log.d("当前game_key是", SDKConfig.getGameConfig("game_key"));
                    } catch (PackageManager.NameNotFoundException exc) {
                        exc.printStackTrace();
                    }
                }


                JSONObject result = resultObj(ActionType.onInitResult, "星矢SDK初始化成功");
                if (initCallback != null) {
                    initCallback.success(result);
                    initCallback = null;
                }
            }

            @Override
            public void onInitFail(String msg) {
                if (initCallback != null) {
                    initCallback.error(resultObj(ActionType.onInitResult, "星矢SDK初始化失败" + msg));
                    initCallback = null;
                }
            }


            @Override
            public void onLoginSuccess(EagleToken token) {
                android.util.Log.i("SDK-OnLoginResult", "登录成功 " + token.getUserID() + "--" + token.getUsername());
                // The token's toString is spliced into the script unquoted, so it must already be
                // a valid JavaScript expression such as a JSON object.
                fireEvent(ActionType.onLoginResult.toString(), token.toString());
            }

            @Override
            public void onLoginFail(String msg) {
                fireEventByString(ActionType.onLoginFail.toString(), "登录失败" + msg);
            }

            @Override
            public void onSwitchAccount(EagleToken eagleToken) {
                fireEvent(ActionType.onSwitchAccount.toString(), eagleToken.toString());
            }

            @Override
            public void onLogout() {
                fireEventByString(ActionType.onLogout.toString(), "注销成功");
            }


            @Override
            public void onPaySuccess() {
                // Fires with an empty string argument, so the page receives the event with "" as
                // its payload.
                fireEventByString(ActionType.onPayOrderSuccess.toString(), "");
            }

            @Override
            public void onPayCancel() {
                // Cancel and failure share the onPayOrderFail event and differ only in the message
                // text.
                fireEventByString(ActionType.onPayOrderFail.toString(), "支付取消");
            }

            @Override
            public void onPayFail(String msg) {
                fireEventByString(ActionType.onPayOrderFail.toString(), "支付失败");
            }

            @Override
            public void onPayUnknown() {
            }

        };

        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // SDK params are flattened to strings before initSdk; a conversion error is
                    // logged and initSdk is then not called.
                    Map<String, String> mapParams = jsonToMap(param);
                    SdkManager.initSdk(cordova.getActivity(), isRelease, appid, mapParams, listener);
                    // onStart is called right after initSdk because the lifecycle forwarders below
                    // skip the SDK until its status turns positive.
                    SdkManager.getSdk().onStart();
                } catch (JSONException e) {
                    android.util.Log.e("initSdk", e.getMessage());
                }

            }
        });
    }

    /**
     * getString turns non-string values into text, e.g. {"level":3} becomes "level" -> "3"; key
     * order follows the JSONObject's iterator.
     */
    private Map<String, String> jsonToMap(JSONObject json) throws JSONException {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = json.getString(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Builds a javascript: URL, e.g. ("onLogout", "{}") gives
     * javascript:cordova.fireDocumentEvent('onLogout',{}); with null data the event fires with no
     * argument.
     */
    private void fireEvent(String eventName, String jsonData) {
        String js = "javascript:cordova.fireDocumentEvent('" + eventName + "'";
        if (jsonData != null) {
            js += "," + jsonData;
        }
        js += ");";
        this.webView.loadUrl(js);
    }

    /**
     * Same URL shape as fireEvent, but the payload is a quoted string, e.g. "done" becomes
     * fireDocumentEvent('onLogout',"done").
     */
    private void fireEventByString(String eventName, String str) {
        String js = "javascript:cordova.fireDocumentEvent('" + eventName + "'";
        if (str != null) {
            // quoted as a JS string literal so SDK messages cannot break out of the call
            js += "," + JSONObject.quote(str);
        }
        js += ");";
        this.webView.loadUrl(js);
    }

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
    }

    @Override
    public void onStart() {
        // Each lifecycle forwarder checks getSdkStatus first, so callbacks that arrive before
        // initSdk are passed only to Cordova.
        if (SdkManager.getSdkStatus() > 0) {
            SdkManager.getSdk().onStart();
        }
        super.onStart();
    }

    @Override
    public void onResume(boolean multitasking) {
        if (SdkManager.getSdkStatus() > 0) {
            SdkManager.getSdk().onResume();
        }
        super.onResume(multitasking);
    }

    @Override
    public void onPause(boolean multitasking) {
        if (SdkManager.getSdkStatus() > 0) {
            SdkManager.getSdk().onPause();
        }
        super.onPause(multitasking);
    }

    @Override
    public void onStop() {
        if (SdkManager.getSdkStatus() > 0) {
            SdkManager.getSdk().onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (SdkManager.getSdkStatus() > 0) {
            SdkManager.getSdk().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onReset() {
        if (SdkManager.getSdkStatus() > 0) {
            // A plugin reset is forwarded to the SDK as onRestart.
            SdkManager.getSdk().onRestart();
        }
        super.onReset();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // For intent, configuration and activity-result callbacks, the superclass runs before the
        // SDK; the other forwarders above call the SDK first.
        super.onNewIntent(intent);
        if (SdkManager.getSdkStatus() > 0) {
            SdkManager.getSdk().onNewIntent(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (SdkManager.getSdkStatus() > 0) {
            SdkManager.getSdk().onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        if (SdkManager.getSdkStatus() > 0) {
            SdkManager.getSdk().onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] results) {
        if (SdkManager.getSdkStatus() > 0) {
            SdkManager.getSdk().onRequestPermissionsResult(requestCode, permissions, results);
        }
    }

    private void login() {
        // Waits 1000 ms, then switches to the UI thread before calling the SDK's login with the
        // current activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SdkManager.getSdk().login(cordova.getActivity());
                    }
                });
            }
        }, 1000);

    }

    private void switchLogin() {
        // Prefers the SDK's own switch-account flow, falls back to logout when only that is
        // supported, and does nothing when neither is.
        if (SdkManager.getSdk().isSupport("switchLogin")) {
            SdkManager.getSdk().switchLogin(cordova.getActivity());
        } else if (SdkManager.getSdk().isSupport("logout")) {
            SdkManager.getSdk().logout(cordova.getActivity());
        }
    }

    private void logout() {
        if (SdkManager.getSdk().isSupport("logout")) {
            SdkManager.getSdk().logout(cordova.getActivity());
        }
    }

    private void exitGame() {
        UserExtraData data = new UserExtraData();
        // Reports a UserExtraData of type 5 before exitSdk, so the report is made before the SDK
        // starts its exit flow.
        data.setDataType(5);
        SdkManager.getSdk().submitExtraData(data);
        SdkManager.getSdk().exitSdk(cordova.getActivity());
    }

    /**
     * Every listed key is required; getInt or getString throws JSONException on a missing or
     * unconvertible value, which execute turns into a parameter-error reply before the SDK is
     * called.
     */
    private void pay(JSONObject paramObj, CallbackContext callbackContext) throws JSONException {
        PayParams par = new PayParams();
        par.setBuyNum(paramObj.getInt("buyNum"));
        par.setCoinNum(paramObj.getInt("coinNum"));
        par.setExtension(paramObj.getString("extension"));
        par.setMoney(paramObj.getString("money"));
        par.setCurrency(paramObj.getString("currency"));
        par.setProductId(paramObj.getString("productId"));
        par.setProductName(paramObj.getString("productName"));
        par.setProductDesc(paramObj.getString("productDesc"));
        par.setGameName(paramObj.getString("gameName"));
        par.setRoleId(paramObj.getString("roleId"));
        par.setRoleLevel(paramObj.getInt("roleLevel"));
        par.setRoleName(paramObj.getString("roleName"));
        par.setServerId(paramObj.getString("serverId"));
        par.setServerName(paramObj.getString("serverName"));
        par.setVip(paramObj.getString("vip"));
        // The game's own order id goes in alongside payNotifyUrl, the URL the payment result is to
        // be sent to.
        par.setGameOrderID(paramObj.getString("gameOrderID"));
        par.setPayNotifyUrl(paramObj.getString("payNotifyUrl"));
        par.setRatio(paramObj.getInt("ratio"));
        SdkManager.getSdk().pay(cordova.getActivity(), par);
    }

    /**
     * Serialises an order's order, state, msg and extension fields into a JSON string; a failure
     * while adding a field is printed and the fields added so far are still returned.
     */
    private String orderString(EagleOrder order) {
        JSONObject json = new JSONObject();
        try {
            json.put("order", order.getOrder());
            json.put("state", order.getState());
            json.put("msg", order.getMsg());
            json.put("extension", order.getExtension());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 向eagle服务器提交数据
     *
     * @param params
     * @throws JSONException
     */
    public void onEagleSubmitData(JSONObject params) throws JSONException {
        // All fields read here are required; profession and power are not read from params, so the
        // log below shows whatever defaults UserExtraData holds for them.
        UserExtraData data = new UserExtraData();
        data.setDataType(params.getInt("dataType"));
        data.setRoleID(params.getString("roleID"));
        data.setRoleName(params.getString("roleName"));
        data.setRoleLevel(params.getString("roleLevel"));
        data.setServerID(params.getInt("serverID"));
        data.setServerName(params.getString("serverName"));
        data.setMoneyNum(params.getInt("moneyNum"));
        data.setRoleCreateTime(params.getLong("roleCreateTime"));
        data.setRoleLevelUpTime(params.getLong("roleLevelUpTime"));
        data.setVip(params.getString("vip"));
        data.setRoleGender(params.getInt("roleGender"));
        data.setPartyID(params.getString("partyID"));
        data.setPartyMasterID(params.getString("partyMasterID"));
        data.setPartyName(params.getString("partyName"));
        data.setPartyMasterName(params.getString("partyMasterName"));
        String msg = "你的提交数据为:dataType(上报类型)(必传):" + data.getDataType()
                + "\n roleID(角色ID)(必传):" + data.getRoleID()
                + "\n roleName(角色名称)(必传):" + data.getRoleName()
                + "\n roleLevel(角色等级)(必传):" + data.getRoleLevel()
                + "\n serverID(服务器ID)(必传):" + data.getServerID()
                + "\n serverName(服务名称)(必传):" + data.getServerName()
                + "\n moneyNum(角色金币数)(必传):" + data.getMoneyNum()
                + "\n roleCreateTime(角色创建时间)(必传):"
                + data.getRoleCreateTime() + "\n roleLevelUpTime(角色等级升级时间)(必传):"
                + data.getRoleLevelUpTime() + "\n vip(VIP等级)(必传):" + data.getVip()
                + "\n roleGender(性别)(必传):" + data.getRoleGender()
                + "\n professionID(职业ID)(选传):" + data.getProfessionID()
                + "\n professionName(职业名称)(选传):" + data.getProfessionName()
                + "\n power(战力)(选传):" + data.getPower()
                + "\n partyID(工会ID)(选传):" + data.getPartyID()
                + "\n partyName(工会名称)v:" + data.getPartyName()
                + "\n partyMasterID(工会会长ID)(选传):"
                + data.getPartyMasterID() + "\n partyMasterName(工会会长名称)(选传):"
                + data.getPartyMasterName();

        // The full field list goes to the SDK's debug log before submission.
        Log.d("extra-data", msg);

        SdkManager.getSdk().submitExtraData(data);

    }

    /**
     * Ad helper created by initAd; it receives this plugin's webView before init so it can reach
     * the page.
     */
    private SeiyaAD adManager;

    /**
     * Full-screen RelativeLayout overlaid on the activity content, used as the banner parent; set
     * asynchronously on the UI thread.
     */
    private RelativeLayout viewContainer;

    private void initAd(CallbackContext callbackContext) {
        // Each initAd call replaces the previous helper with a new one.
        adManager = new SeiyaAD();
        adManager.webView = this.webView;
        adManager.init(cordova.getActivity(), callbackContext);
    }


    private void createLayoutContainer() {
        // View creation must happen on the UI thread, so viewContainer stays null until this
        // runnable has run.
        cordova.getActivity().runOnUiThread(() -> {
            Activity activity = cordova.getActivity();
            viewContainer = new RelativeLayout(activity);
            // addContentView stacks the overlay above the existing content and leaves the web view
            // in place.
            activity.addContentView(viewContainer, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        });
    }
}
