/*
 * A real-name verification form built as an IViewWrapper view rather than a fragment. initView
 * binds the views by name and ends with updateViewForBind. If the user cached in AccountInfoView
 * is already verified, that method fills in the stored name and ID, disables the inputs and hides
 * the confirm button. Otherwise, confirm runs realName, which validates the trimmed input and
 * submits it. On success it marks idcard_status 1 on both the UserManager user (then saved) and
 * the cached user, clears the cache, reports success and calls goHome.
 */
package com.branefen.sdk.user.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.callback.OnMultiClickListener;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.CommonTitleBar;
import com.branefen.sdk.common.views.LoadingDialog;
import com.branefen.sdk.user.network.UserNetwork;

/**
 * 实名认证界面 realname info.
 * <p/>
 * The type Real name view.
 */
public class RealNameView extends IViewWrapper {

    /**
     * The Ly name.
     */
    private LinearLayout lyName;
    /**
     * The Ly id.
     */
    private LinearLayout lyId;
    /**
     * The Edt name.
     */
    private EditText edtName;
    /**
     * The Edt id.
     */
    private EditText edtId;
    /**
     * The Title bar.
     */
    private CommonTitleBar titleBar;

    /**
     * The Btn confirm.
     */
    private Button btnConfirm;

    /**
     * Instantiates a new Real name view.
     *
     * @param context the context
     */
    public RealNameView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        maxLayout();

        edtName = (EditText) findViewByName("edt_realname");
        edtId = (EditText) findViewByName("edt_idnumber");
        btnConfirm = (Button) findViewByName("btn_confirm");
        lyId = (LinearLayout) findViewByName("ly_id");
        lyName = (LinearLayout) findViewByName("ly_name");
        // The ID-type row is disabled, so the document type cannot be changed.
        findViewByName("rl_sfz").setEnabled(false);

        titleBar = (CommonTitleBar) findViewByName("title_bar");
        titleBar.setTitle(getString("real_name"));
        titleBar.setLeftOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Leaving through the left button calls no SDK callback, unlike the success and
                // failure paths.
                finish();
            }
        });

        ViewUtil.bindButtonEnable(btnConfirm, new EditText[]{edtName, edtId});
        ViewUtil.bindFocusVisible(edtName, findViewByName("iv_delete_name"));
        ViewUtil.bindFocusVisible(edtId, findViewByName("iv_delete_id"));

        btnConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                realName();
            }
        });

        // Runs after the listeners are bound, so an already verified user gets a fully wired form
        // that is then locked.
        updateViewForBind();
    }

    private void realName() {
        // Input is trimmed before validation, so surrounding spaces do not count toward the 2 to
        // 10 char name limit or the ID format check.
        final String name = edtName.getText().toString().trim();
        final String id = edtId.getText().toString().trim();
        if (name.length() < 2 || name.length() > 10) {
            showToast(getString("xf_tip_name_error"));
        } else if (CheckUtil.is15ByteIdCard(id) || CheckUtil.is18ByteIdCard(id)) {
            // The dialog reference is final so both callbacks can dismiss it, and each callback
            // guards against null before doing so.
            final LoadingDialog loadingDialog = showLoading(getString("xf_tip_request"));
            NetWorkManager.getInstance().setTag("realname");
            UserNetwork.getInstance().realName(id, name, new GameSDKListener() {
                @Override
                public void onSuc(JSONObject succ, String message) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    XUser xUser = UserManager.getInstance().getUser();
                    xUser.setIdcard_status(1);
                    UserManager.getInstance().saveUser(xUser);
                    // The cached object gets status 1 and the submitted name and ID before
                    // AccountInfoView's cache reference is cleared, so anyone still holding that
                    // same object sees the new values.
                    XUser cacheUser = AccountInfoView.getUserCache();
                    cacheUser.setIdcard_status(1);
                    cacheUser.setIdcard_info(new XUser.IdentityInfo(name, id));
                    AccountInfoView.setUserCache(null);
                    showToast(message);
                    SDKCallBackUtil.onBindCertificationSuccess(message);
                    goHome();
                }

                @Override
                public void onFail(String message, int code) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    showToast(message);
                    SDKCallBackUtil.onBindCertificationFail(message);
                }
            });
        } else {
            showToast(getString("xf_tip_idcard_error"));
        }
    }

    private void updateViewForBind() {
        // Assumes AccountInfoView's cache was set before initView runs, because isRealName is
        // called on the result directly.
        XUser xUser = AccountInfoView.getUserCache();
        if (xUser.isRealName()) {
            XUser.IdentityInfo idCardInfo = xUser.getIdCardInfo();
            // A verified user without identity info still gets the locked form, just with empty
            // fields.
            if (idCardInfo != null) {
                edtName.setText(idCardInfo.getReal_name());
                edtId.setText(idCardInfo.getCard_no());
            }
            lyName.setEnabled(false);
            lyId.setEnabled(false);
            edtId.setEnabled(false);
            edtName.setEnabled(false);
            btnConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the first num chars and replaces the rest with '*'. For example, ("abcd", 1) gives
     * "a***". If origin is null or not longer than num, it returns an empty string, so ("ab", 2)
     * gives "".
     */
    private String hideTextAfter(String origin, int num) {
        String hide = "";
        if (origin == null || origin.length() < num + 1) {
            return hide;
        }
        char[] nameChar = origin.toCharArray();
        for (int i = 0; i < nameChar.length; i++) {
            if (i >= num) {
                nameChar[i] = '*';
            }
        }
        hide = new String(nameChar);
        return hide;
    }

    @Override
    public String getLayoutName() {
        // The same layout name is used by RealNameFragment, so both expect the same view names.
        return "x_fragment_realname";
    }
}
