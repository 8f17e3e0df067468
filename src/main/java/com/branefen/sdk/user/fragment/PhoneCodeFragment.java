/*
 * An abstract screen for entering a phone number and a verification code, where subclasses decide
 * what sending a code and verifying the pair actually do. initView looks up each view by resource
 * name and wires the back, send-code and next buttons. It then calls the onCreateView hook last.
 * Clicks go through the private sendCode() and verifyPhone() checks. These validate the trimmed
 * input with CheckUtil, show a toast on failure, and pass the values to the abstract overloads
 * only when they pass. onDestroy stops the send-code button's countdown before the fragment is
 * torn down.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.sdk.callback.BaseTextWatcher;
import com.branefen.sdk.callback.OnMultiClickListener;
import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.CountDownTimerButton;
import com.branefen.sdk.common.views.TitleBar;

/**
 * 手机号与验证码输入界面
 */

public abstract class PhoneCodeFragment extends BaseSupportFragment {

    /**
     * These views are assigned in initView and are protected, so a subclass can use them from
     * onCreateView onward; before initView runs they are null.
     */
    protected TextView tvTip;
    protected Button btnNext;
    protected CountDownTimerButton btnSendCode;
    protected EditText edtCode;
    protected EditText edtPhone;
    protected TitleBar titleBar;


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tvTip = (TextView) getViewByName("tv_tip");
        btnNext = (Button) getViewByName("btn_enter_game");
        btnSendCode = (CountDownTimerButton) getViewByName("btn_send_code");
        edtCode = (EditText) getViewByName("edt_code");
        edtPhone = (EditText) getViewByName("edt_phone");
        // TitleBar wraps the layout_title view rather than being a view cast from the layout,
        // which is why it is constructed here.
        titleBar = new TitleBar(getViewByName("layout_title"));
        titleBar.setBackClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                pop();
            }
        });
        btnNext.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                verifyPhone();
            }
        });

        btnSendCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sendCode();
            }
        });
        // Emptying the phone field also clears the code field, so a code entered for one number is
        // not left next to a blank number.
        edtPhone.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    edtCode.setText("");
                }
            }
        });
        ViewUtil.bindFocusVisible(edtPhone, getViewByName("iv_delete_phone"));
        ViewUtil.bindFocusVisible(edtCode, getViewByName("iv_delete_code"));
        ViewUtil.bindButtonEnable(btnNext, new EditText[]{edtPhone, edtCode});
        // Called after all default listeners and bindings are set, so a subclass can read the
        // fields and replace any of that setup.
        onCreateView();
    }

    /**
     * 给子类初始化操作和修改UI的机会
     */
    protected abstract void onCreateView();

    /**
     * 发送验证码前检查
     *
     */
    private void sendCode() {
        // Trimming means stray spaces neither fail CheckUtil nor reach the subclass.
        String phone = edtPhone.getText().toString().trim();
        if (!CheckUtil.isPhoneNumber(phone)) {
            showToast(getStringByName("xf_tip_input_right_phone"));
        } else {
            sendCode(phone);
        }
    }

    /**
     * Receives a phone string that already passed CheckUtil.isPhoneNumber; nothing in this class
     * starts btnSendCode's countdown, so an implementation that wants one must start it.
     */
    protected abstract void sendCode(String phone);

    /**
     * 验证前检查手机号和验证码
     *
     */
    private void verifyPhone() {
        final String phone = edtPhone.getText().toString().trim();
        if (!CheckUtil.isPhoneNumber(phone)) {
            showToast(getStringByName("xf_tip_input_right_phone"));
        } else {
            // The code is only read and checked once the phone passes, so when both are invalid
            // only the phone toast appears.
            String code = edtCode.getText().toString().trim();
            if (!CheckUtil.checkVerifyCode(code)) {
                showToast(getStringByName("xf_tip_input_right_code"));
            } else {
                verifyPhone(phone, code);
            }
        }
    }

    /**
     * Both arguments are trimmed and validated before this is called.
     */
    protected abstract void verifyPhone(String phone, String code);


    @Override
    public String getLocalLayoutName() {
        return "x_fragment_check_phone";
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped before super.onDestroy so it does not outlive the fragment.
        btnSendCode.stopTimer();
        super.onDestroy();
    }
}
