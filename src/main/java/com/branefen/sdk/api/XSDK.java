/*
 * Static entry point the game calls. initSDK stores the activity as the SDK context, caches the
 * app label and fetches the game config into SDKConfig; login either opens the UserActivity login
 * page or silently signs in with the newest saved account; Order and getPlayerCertificationInfo
 * post to the server for the current user. Results go out through static XSDKListener fields
 * filled by the setters, so each setter must run before the action that reports to it. initSDK
 * must run first, because UserManager reaches SharedPreferences through SDKManager's context.
 */
package com.branefen.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.config.SDKConfig;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.sdk.SDKManager;
import com.branefen.sdk.common.utils.CacheUtils;
import com.branefen.sdk.common.utils.LogUtil;
import com.branefen.sdk.user.activity.UserActivity;
import com.branefen.sdk.user.network.UserNetwork;

import java.util.HashMap;
import java.util.List;

public class XSDK {
    // read by SDKCallBackUtil
    public static XSDKListener loginListener, bindListener;
    /**
     * Set only through the setters below; the actions call these listeners directly, so each must
     * be set beforehand.
     */
    private static XSDKListener logoutListener, payListener, exitListener, certListener;

    public static void setLoginListener(XSDKListener l) {
        loginListener = l;
    }

    public static void setLogoutListener(XSDKListener l) {
        logoutListener = l;
    }

    public static void setPayResultListener(XSDKListener l) {
        payListener = l;
    }

    public static void setGameExitListener(XSDKListener l) {
        exitListener = l;
    }

    public static void setBindCertificationListener(XSDKListener l) {
        bindListener = l;
    }

    public static void setPlayerCertificationInfoListener(XSDKListener l) {
        certListener = l;
    }

    /** a server answer whose failure goes to an XSDK listener */
    private abstract static class Answer implements GameSDKListener {
        private final XSDKListener target;

        Answer(XSDKListener target) {
            this.target = target;
        }

        @Override
        public void onFail(String msg, int code) {
            // The server's error code is dropped; only the message reaches the XSDK listener.
            target.onFail(msg);
        }
    }

    public static void initSDK(Activity act, String serverUrl, int productCode, boolean landscape) {
        SDKManager.setContext(act);
        CacheUtils.setCacheString("SDK_NAME", act.getApplicationInfo().loadLabel(act.getPackageManager()).toString());
        // Base URL and product code go to NetWorkManager before any post is made.
        NetWorkManager.getInstance().init(serverUrl, productCode);
        NetWorkManager.getInstance().setTag("init");
        NetWorkManager.getInstance().post("game/config", new GameSDKListener() {
            @Override
            public void onSuc(JSONObject data, String msg) {
                // The fetched object replaces the whole game config; RSAUtil reads rsa_public_key
                // through SDKConfig, which falls back to this object when the game has not set
                // that key itself.
                SDKConfig.setGameConfig(data);
            }

            @Override
            public void onFail(String msg, int code) {
                // A failed fetch only logs, so the previous game config stays in use.
                LogUtil.d("game config: " + msg);
            }
        });
    }

    /** type 1 login, 2 switch account, 3 silent: the last account of the history, else the login screen */
    public static void login(final Activity act, int type) {
        List<XUser> history;
        // The history is read only for type 3; types 1 and 2, and type 3 with an empty history,
        // all open the login page with identity state 0.
        if (type != 3 || (history = UserManager.getInstance().getUserHistory()).isEmpty()) {
            open(act, "login", 0);
            return;
        }
        // Index 0 is the newest account, because UserManager inserts each saved account at the
        // front.
        XUser last = history.get(0);
        UserNetwork.getInstance().accountLogin(last.getUserName(), last.getPassword(), new GameSDKListener() {
            @Override
            public void onSuc(JSONObject data, String msg) {
                // Reports the user read back from UserManager, not the answer's data.
                SDKCallBackUtil.onLoginSuccess(UserManager.getInstance().getUser());
            }

            @Override
            public void onFail(String msg, int code) {
                // A failed silent login falls back to the normal login screen.
                open(act, "login", 0);
            }
        });
    }

    private static void open(Context ctx, String page, int identityState) {
        Intent i = new Intent(ctx, UserActivity.class).putExtra("page", page).putExtra("identity_state", identityState);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
        // getPlayerCertificationInfo accepts any Context.
        if (!(ctx instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    public static void Logout(Activity act) {
        // Only the current user is cleared; both histories stay, so a later type 3 login can still
        // sign in silently.
        UserManager.getInstance().saveUser(null);
        logoutListener.onSuccess(new org.json.JSONObject());
    }

    /** order on the server, then the billing answer to the pay listener */
    public static void Order(Activity act, HashMap<String, Object> params) {
        XUser u = UserManager.getInstance().getUser();
        // Without a signed-in user the pay listener fails at once and nothing is posted.
        if (u == null) {
            payListener.onFail("请先登录");
            return;
        }
        NetWorkManager.getInstance().setTag("order");
        NetWorkManager.getInstance().post("order/create", new Answer(payListener) {
            @Override
            public void onSuc(JSONObject order, String msg) {
                // The pay request runs only after order/create succeeded, keyed by its order_id; a
                // failure of either request reaches payListener.onFail through Answer.
                NetWorkManager.getInstance().post("order/pay", new Answer(payListener) {
                    @Override
                    public void onSuc(JSONObject bill, String msg) {
                        if (bill.getBooleanValue("paid")) {
                            // The listener gets the created order, not the bill, converted from
                            // fastjson to org.json.
                            payListener.onSuccess(new org.json.JSONObject(order));
                        } else {
                            // A bill whose paid flag is false or missing is reported as a failure
                            // with the server's message.
                            payListener.onFail(msg);
                        }
                    }
                }, "order_id", order.getString("order_id"));
            }
        }, "uid", u.getUid(), "token", u.getAccessToken(), "order", params);
    }

    public static void gameLogout(Activity act) {
        exitListener.onSuccess(new org.json.JSONObject());
    }

    /** age, real_name_switch, identity, has_adult of the current user; opens the real-name page when required */
    public static void getPlayerCertificationInfo(final Context ctx) {
        XUser u = UserManager.getInstance().getUser();
        if (u == null) {
            certListener.onFail("请先登录");
            return;
        }
        NetWorkManager.getInstance().setTag("certification");
        NetWorkManager.getInstance().post("user/certification", new Answer(certListener) {
            @Override
            public void onSuc(JSONObject data, String msg) {
                int state = data.getIntValue("real_name_switch");
                // The real-name page opens only when has_adult is -1 and real_name_switch is 2 or
                // 3; for example has_adult -1 with switch 2 opens it with identity_state 2, while
                // switch 1 only reports.
                if (data.getIntValue("has_adult") == -1 && (state == 2 || state == 3)) {
                    open(ctx, "realname", state);
                }
                // The listener gets the data in every success case, right after the page (if any)
                // is started.
                certListener.onSuccess(new org.json.JSONObject(data));
            }
        }, "uid", u.getUid(), "token", u.getAccessToken());
    }
}
