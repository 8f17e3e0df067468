/*
 * Runs a login screen that signs a user in with a phone number and an SMS code, or through QQ or
 * WeChat, and links to account login, quick registration and the user agreement. getRegisterCode
 * asks the server to send a code and records which number it went to, and phoneRegister only lets
 * register run for that same number. register then either opens account selection or finishes
 * through doAfterLoginSuc. For WeChat, wxLogin only sends the request to the WeChat app, and the
 * code comes back through the static LoginFilter.wxcode, which onResume picks up and loginHandler
 * passes to handWxLogin. For QQ, qqLogin starts the Tencent SDK, and its result reaches
 * qqLoginListener through onActivityResult and then goes to handQQLogin.
 */
package com.branefen.sdk.user.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.sdk.callback.BaseTextWatcher;
import com.branefen.sdk.callback.OnMultiClickListener;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.OnAccountSelectListener;
import com.branefen.sdk.common.config.SDKConfig;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.LogUtil;
import com.branefen.sdk.common.utils.ToastUtil;
import com.branefen.sdk.common.utils.TrackEventUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.AccoutInputLayout;
import com.branefen.sdk.common.views.CountDownTimerButton;
import com.branefen.sdk.common.views.LogoTitleBar;
import com.branefen.sdk.user.bean.AccountListItem;
import com.branefen.sdk.user.network.LoginFilter;
import com.branefen.sdk.user.network.UserNetwork;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginByPhone extends BaseLoginFragment {

    private LogoTitleBar titleBar;
    private ImageView ivWeChat, ivQQ, ivUser;
    private Button btnNext;
    private EditText edtphone, edtCode;
    private TextView tvQuick, tvAgreement;
    private AccoutInputLayout ly_phone;
    private CountDownTimerButton btnSendCode;
    /**
     * Attached to ly_phone so that picking, deleting or first loading an entry in the
     * saved-account dropdown updates the phone and code inputs.
     */
    private OnAccountSelectListener listener;
    //最近发送的phone号，
    private String sendCodePhone = "#";
    // wxcode:获取到微信code
    private static final int CODE_WX_LOGIN = 1;

    /**
     * Builds the fragment with an empty argument bundle, so nothing is passed in from outside.
     */
    public static LoginByPhone getInstance() {
        Bundle bundle = new Bundle();
        LoginByPhone mFragment = new LoginByPhone();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Puts the WeChat login onto a message instead of running it inside onResume, and reads the
     * code from the shared static LoginFilter.wxcode. The code is cleared before the network call,
     * so a later resume cannot send the same code again.
     */
    @SuppressLint("HandlerLeak")
    public Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_WX_LOGIN:
                    //微信回调后，wxcode为获取到的code
                    String code = LoginFilter.wxcode;
                    //走登录流程后，重置wxcode
                    LoginFilter.wxcode = null;
                    handWxLogin(code);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_phone_login";
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Views are looked up by resource name string, so each name here must match an id in the
        // x_fragment_phone_login layout.
        titleBar = (LogoTitleBar) getViewByName("logo_titlebar");
        ivWeChat = (ImageView) getViewByName("iv_wechat");
        ivQQ = (ImageView) getViewByName("iv_qq");
        ivUser = (ImageView) getViewByName("iv_user");
        tvQuick = (TextView) getViewByName("tv_quick");
        ly_phone = (AccoutInputLayout) getViewByName("ly_phone");
        btnNext = (Button) getViewByName("btn_next");
        btnSendCode = (CountDownTimerButton) getViewByName("btn_send_code");
        edtphone = (EditText) getViewByName("edt_account");
        edtCode = (EditText) getViewByName("edt_code");
        tvAgreement = (TextView) getViewByName("tv_xf_agreement");
        titleBar.setTitle(getStringByName("phone_regist"));
        titleBar.setTitleTip(getStringByName("xf_no_login"));
        titleBar.setTitleTipVisibility(View.VISIBLE);

        listener = new OnAccountSelectListener() {
            @Override
            public void OnAccountSelect(XUser nowUser) {
                setPhoneInfo(nowUser);
            }

            @Override
            public void OnAccountDelete(XUser xUser, boolean isHistory) {
                //删除当前被选中的账号后，清除选中状态
                if (xUser.getUserName().equals(edtphone.getText().toString())) {
                    clearPhoneInfo();
                }
            }

            @Override
            public void onAccountListShow() {
                // Only shows a warning when external-storage write permission is missing; the list
                // is shown either way.
                int permissionState = getContext().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid());
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast(getActivity(), getStringByName("xf_tip_no_sdcard_permission"));
                }
            }

            @Override
            public void onAccountListInit() {
                //手机号为空时才填入最新账号
                if (TextUtils.isEmpty(edtphone.getText())) {
                    // Fills in the newest saved account only while the phone field is empty, so it
                    // never overwrites a number the user already typed.
                    setPhoneInfo(ly_phone.getNewXuser());
                }
            }
        };
        ly_phone.setOnAccountSelectListener(listener);

        btnNext.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                phoneRegister();
            }
        });

        btnSendCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getRegisterCode();
            }
        });

        ivUser.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // startWithPop replaces this screen with account login, while quick registration
                // below uses start, so back returns here from that screen.
                startWithPop(LoginByAccount.getInstance(""));
            }
        });

        tvQuick.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                TrackEventUtil.trackOneClickRegistration();
                start(LoginByQuickRegister.getInstance());
            }
        });

        boolean isQQHide, isWxHide;
        String qqAppid = SDKConfig.getGameConfig("qq_appid");
        String wxAppid = SDKConfig.getGameConfig("wx_appid");
        // A missing app id or the value "0" hides that login option; for example, qq_appid "0"
        // sets ivQQ to GONE, and tv_qq copies that visibility on the next lines.
        isQQHide = TextUtils.isEmpty(qqAppid) || qqAppid.equals("0");
        isWxHide = TextUtils.isEmpty(wxAppid) || wxAppid.equals("0");
        ivQQ.setVisibility(isQQHide ? View.GONE : View.VISIBLE);
        ivWeChat.setVisibility(isWxHide ? View.GONE : View.VISIBLE);
        getViewByName("tv_qq").setVisibility(ivQQ.getVisibility());
        getViewByName("tv_wechat").setVisibility(ivWeChat.getVisibility());

        ivQQ.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                qqLogin();
            }
        });

        ivWeChat.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wxLogin();
            }
        });
        edtphone.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the number also empties the code, so a code is never left paired with a
                // blank number.
                if (TextUtils.isEmpty(s)) {
                    edtCode.setText("");
                }
            }
        });

        tvAgreement.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                start(UserAgreementFragment.getInstance());
            }
        });
        //手机号和验证码为空时，限制欲登录点击事件监听
        ViewUtil.bindButtonEnable(btnNext, edtphone,edtCode);
        // Ties the visibility of the delete icon for the code field to that field's focus.
        ViewUtil.bindFocusVisible(edtCode,getViewByName("iv_delete_code"));
    }

    /**
     * Sends the WeChat authorization code to the server. On success it passes type 8 to
     * doAfterLoginSuc; on failure it shows the message and reports the same type to tracking.
     * Loading is dismissed on both paths.
     */
    private void handWxLogin(String wxcode) {
        showLoading();

        UserNetwork.getInstance().wechatLogin(wxcode, new GameSDKListener() {
            @Override
            public void onSuc(com.alibaba.fastjson.JSONObject jsonObject, String msg) {
                dismissLoading();
                doAfterLoginSuc(8, msg);
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                showToast(errMsg);
                TrackEventUtil.trackLoginFailResultEvent(8, errMsg);
                dismissLoading();
            }
        });
    }

    private void handQQLogin(JSONObject jsonObject) {
        String openid = jsonObject.optString("openid", "");
        String accessToken = jsonObject.optString("access_token", "");
        // optString returns "" for missing keys, so a response without openid or access_token
        // stops here with a toast and sends no request.
        if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(accessToken)) {
            showLoading();
            // A successful QQ login continues with type 9, and failures are tracked under the same
            // type.
            UserNetwork.getInstance().qqlogin(openid, accessToken, new GameSDKListener() {
                @Override
                public void onSuc(com.alibaba.fastjson.JSONObject jsonObject, String msg) {
                    dismissLoading();
                    doAfterLoginSuc(9, msg);
                }

                @Override
                public void onFail(String errMsg, int errCode) {
                    showToast(errMsg);
                    TrackEventUtil.trackLoginFailResultEvent(9, errMsg);
                    dismissLoading();
                }
            });

        } else {
            showToast("登录失败,用户信息错误");
        }

    }

    /**
     * One listener is shared by qqLogin and onActivityResult, so the SDK result always reaches
     * handQQLogin. onComplete assumes the response is an org.json JSONObject.
     */
    IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            JSONObject jsonObject = (JSONObject) response;
            handQQLogin(jsonObject);
        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.d(uiError.errorDetail);
            TrackEventUtil.trackLoginFailResultEvent(9, uiError.errorDetail);
            ToastUtil.showToast(getActivity(), "登录失败");
        }

        @Override
        public void onCancel() {
            ToastUtil.showToast(getActivity(), "登录取消");
            TrackEventUtil.trackCancelLogin(9);
        }
    };

    private void qqLogin() {
        String mAppid = SDKConfig.getGameConfig("qq_appid");
        // Only an empty app id is rejected here; the value "0" never gets this far because
        // initView hides the QQ icon for it.
        if (TextUtils.isEmpty(mAppid)) {
            ToastUtil.showToast(getActivity(), "登录失败");
            return;
        }
        // A new Tencent instance is created with the application context on every click.
        Tencent mTencent = Tencent.createInstance(mAppid, getActivity().getApplicationContext());
        mTencent.login(getActivity(), "all", qqLoginListener, true);
    }

    private void wxLogin() {
        String wx_appid = SDKConfig.getGameConfig("wx_appid");
        if (TextUtils.isEmpty(wx_appid)) {
            ToastUtil.showToast(getActivity(), "登录失败");
            return;
        }
        // Returns no result directly: if WeChat is installed, the authorization code comes back
        // later through LoginFilter.wxcode and is handled in onResume.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), wx_appid, true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(getActivity(), "请先安装微信");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "star_wx_login";
            api.sendReq(req);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the WeChat app resumes this fragment, and a pending code is then handed
        // to loginHandler.
        if (LoginFilter.wxcode != null) {
            loginHandler.sendEmptyMessage(CODE_WX_LOGIN);
        }
    }

    /**
     * Runs three checks in order: a valid number, a non-empty code, and the number matching the
     * one the code was sent to. The first check that fails shows a toast and returns. Example: a
     * code is sent to number A and the field is then edited to B, so the third check shows
     * xf_tip_no_send_code.
     */
    private void phoneRegister() {
        String phone = edtphone.getText().toString();
        String code = edtCode.getText().toString();
        if (!CheckUtil.isPhoneNumber(phone)) {
            showToast(getStringByName("xf_tip_input_valid_phone"));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getStringByName("xf_tip_input_phone_code"));
            return;
        }
        //验证码接收手机号 和  输入框的phone不一致，无法登录
        if (!sendCodePhone.equals(phone)) {
            showToast(getStringByName("xf_tip_no_send_code"));
            return;
        }
        TrackEventUtil.trackStartLoginEvent(6);
        register(phone, code);
    }

    /**
     * 缓存账号记录
     */
    private void savePhoneHistory(String phone) {
        UserManager.getInstance().savePhoneHistory(phone);
    }

    /**
     * Logs in with the phone number and code. The number is saved to history on every success,
     * before the response is inspected.
     */
    private void register(final String mobile, final String verification_code) {
        showLoading();
        UserNetwork.getInstance().phoneFastLogin(mobile, verification_code, new GameSDKListener() {
            @Override
            public void onSuc(com.alibaba.fastjson.JSONObject jsonObject, String msg) {
                dismissLoading();
                showToast(msg);
                //缓存历史账号
                savePhoneHistory(mobile);

                AccountListItem bean = jsonObject.toJavaObject(AccountListItem.class);
                //有账号uid==0,此时需要展示账号选择的fragment
                if (bean.getUid() == 0) {
                    start(SelectAccountLoginFragment.getInstance(bean.getUserList(), mobile, verification_code));
                } else {
                    doAfterLoginSuc(6, msg);
                }
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                dismissLoading();
                TrackEventUtil.trackLoginFailResultEvent(6, errMsg);
                // Error codes from 1001 to 2000 inclusive are shown in a confirm dialog, and all
                // others as a toast; for example, 1500 opens the dialog and 2001 shows a toast.
                if (errCode >= 1001 && errCode <= 2000) {
                    start(DialogTipFragment.getInstance(errMsg, getStringByName("text_confirm"), "xx"));
                } else {
                    showToast(errMsg);
                }
            }
        });
    }

    private void setPhoneInfo(XUser nowUser) {
        // A null user changes nothing. Otherwise the code is emptied, because it belonged to the
        // number that was shown before.
        if (nowUser != null) {
            edtphone.setText(nowUser.getUserName());
            //清空验证码
            edtCode.setText("");
        }
    }

    //清除手机信息，账号选择控件的删除按钮
    private void clearPhoneInfo() {
        edtphone.setText("");
        edtCode.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //增加QQ登录回调
        if (requestCode == 11101) {
            // Only request code 11101 is forwarded to the Tencent SDK, and super still receives
            // every result.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Stops the send-code countdown before destruction; the null check covers a button that
        // was never bound.
        if (null != btnSendCode)
            btnSendCode.stopTimer();
        super.onDestroy();
    }

    /**
     * 获取手机验证码
     */
    private void getRegisterCode() {
        final String phone = edtphone.getText().toString();
        if (!CheckUtil.isPhoneNumber(phone)) {
            showToast(getStringByName("xf_tip_input_valid_phone"));
            return;
        }
        showLoading();
        // The tag is set on the shared NetWorkManager just before the request is made.
        NetWorkManager.getInstance().setTag("send_code_reg");
        UserNetwork.getInstance().getPhoneCode(phone, new GameSDKListener() {
            @Override
            public void onSuc(com.alibaba.fastjson.JSONObject jsonObject, String msg) {
                showToast(msg);
                dismissLoading();
                // The countdown starts and sendCodePhone is recorded only on success. After a
                // failure the user can retry at once, and the previously recorded number still
                // applies.
                btnSendCode.startTimer();
                //登录请求时比较是否是最近请求phone
                sendCodePhone = phone;
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                showToast(errMsg);
                dismissLoading();
            }
        });
    }
}
