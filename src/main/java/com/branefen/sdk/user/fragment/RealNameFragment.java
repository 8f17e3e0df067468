/*
 * A real-name verification form that collects a name and an ID number, submits them through
 * UserNetwork.realName, and reports the outcome through SDKCallBackUtil. getInstance stores an
 * identity_state in the arguments, and initView copies it into mIdentityState. The value 3 makes
 * verification mandatory: the close button is hidden and the back key is swallowed. In any other
 * state, closing or pressing back reports "cancel" through onBindCertificationSuccess and finishes
 * the activity. On success the server message is reported and the activity finishes; on failure
 * the message is reported and shown, and the form stays open.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.callback.OnMultiClickListener;
import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.CommonTitleBar;
import com.branefen.sdk.user.network.UserNetwork;

/**
 * 实名认证
 */
public class RealNameFragment extends BaseSupportFragment {

    private EditText edtRealName;
    private EditText edtIdNum;
    private Button btnConfirm;
    private CommonTitleBar titleBar;
    //0默认
    private int mIdentityState = 0;

    public static RealNameFragment getInstance(int identity_state) {
        Bundle bundle = new Bundle();
        bundle.putInt("identity_state", identity_state);
        RealNameFragment fragment = new RealNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_realname";
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // Without the null check, a fragment created without getInstance would crash here.
        if (getArguments() != null) {
            mIdentityState = getArguments().getInt("identity_state");
        }
        edtRealName = (EditText) getViewByName("edt_realname");
        edtIdNum = (EditText) getViewByName("edt_idnumber");
        btnConfirm = (Button) getViewByName("btn_confirm");
        titleBar = (CommonTitleBar) getViewByName("title_bar");
        titleBar.setTitle(getStringByName("real_name"));
        titleBar.setOnlyRightOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Cancelling is reported through the success callback with the literal message
                // "cancel", so receivers distinguish it by that text.
                SDKCallBackUtil.onBindCertificationSuccess("cancel");
                finishActivity();
            }
        });
        /*
          状态为3时隐藏右侧关闭按钮，不可取消实名认证
         */
        if (mIdentityState == 3) {
            titleBar.setRightButtonInvisible();
        }
        //不可选择证件
        getViewByName("rl_sfz").setEnabled(false);

        ViewUtil.bindButtonEnable(btnConfirm, new EditText[]{edtRealName, edtIdNum});
        ViewUtil.bindFocusVisible(edtRealName, getViewByName("iv_delete_name"));
        ViewUtil.bindFocusVisible(edtIdNum, getViewByName("iv_delete_id"));

        btnConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String name = edtRealName.getText().toString();
                String id = edtIdNum.getText().toString();
                // Name length is counted in chars, 2 to 10 inclusive, on the untrimmed text: a
                // single character is rejected, while " AB " (length 4) passes.
                if (name.length() < 2 || name.length() > 10) {
                    showToast(getStringByName("xf_tip_name_error"));
                } else if (CheckUtil.is15ByteIdCard(id) || CheckUtil.is18ByteIdCard(id)) {
                    realName(1, id, name);
                } else {
                    showToast(getStringByName("xf_tip_idcard_error"));
                }
            }
        });
        handleFocus();
    }

    /**
     * Clearing focus and then making the field focusable again before requestFocus places the
     * cursor in the name field. The soft input mode asks the hosting activity's window to keep the
     * keyboard shown.
     */
    private void handleFocus() {
        edtRealName.clearFocus();
        edtRealName.setFocusable(true);
        edtRealName.setFocusableInTouchMode(true);
        edtRealName.requestFocus();
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 认证成功后的处理
     *
     * @param message
     */
    private void closeOrRealNameSuc(String message) {
        SDKCallBackUtil.onBindCertificationSuccess(message);
        showToastFinishActivity(message);
    }

    private void realName(final int type, final String identity, final String realname) {
        showLoading();
        NetWorkManager.getInstance().setTag("realname");
        UserNetwork.getInstance().realName(identity, realname, new GameSDKListener() {
            @Override
            public void onSuc(JSONObject succ, String message) {
                // The loading indicator is dismissed first in both callbacks, so it never stays up
                // after a response.
                dismissLoading();
                closeOrRealNameSuc(message);
            }

            @Override
            public void onFail(String message, int code) {
                dismissLoading();
                SDKCallBackUtil.onBindCertificationFail(message);
                showToast(message);
            }
        });
    }

    /**
     * 【重写父类方法】
     * 返回键处理：状态不为3时可取消实名认证
     */
    @Override
    public boolean onBackPressedSupport() {
        // The method always returns true, so the back press is always consumed; in state 3 it does
        // nothing at all.
        if (mIdentityState != 3) {
            SDKCallBackUtil.onBindCertificationSuccess("cancel");
            finishActivity();
        }
        return true;
    }
}
