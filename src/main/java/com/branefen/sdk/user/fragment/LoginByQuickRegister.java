/*
 * Runs a quick-registration screen that fills in a server-generated account and password, lets the
 * user edit them, registers and logs in, and then saves a screenshot of the screen. getRandAccount
 * fills the fields and stores the generated password in randPassword. quickRegisterAndLogin
 * compares that password with the submitted one to flag whether the user changed it. On success,
 * saveQuickRegBitmap writes the current view to a PNG and registers it with the gallery before
 * doAfterLoginSuc runs.
 */
package com.branefen.sdk.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.callback.BaseTextWatcher;
import com.branefen.sdk.callback.OnMultiClickListener;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.CacheUtils;
import com.branefen.sdk.common.utils.PermissionUtil;
import com.branefen.sdk.common.utils.SandboxUtils;
import com.branefen.sdk.common.utils.ToastUtil;
import com.branefen.sdk.common.utils.TrackEventUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.CommonTitleBar;
import com.branefen.sdk.user.network.UserNetwork;

import java.io.File;

public class LoginByQuickRegister extends BaseLoginFragment {

    private CommonTitleBar titleBar;
    private Button btnEnter;
    private EditText editAccount;
    private EditText editPwd;
    private TextView tvAgreement;
    //上次请求是根据此密码对比设置标记。修改密码后登录则设置标记
    private String randPassword;

    /**
     * Builds the fragment with an empty argument bundle, so nothing is passed in from outside.
     */
    public static LoginByQuickRegister getInstance() {
        Bundle bundle = new Bundle();
        LoginByQuickRegister mFragment = new LoginByQuickRegister();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_quick_regist";
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleBar = (CommonTitleBar) getViewByName("title_bar");
        titleBar.setTitle(getStringByName("xf_text_qucik_regist"));
        // The back arrow pops this fragment off the stack.
        titleBar.setLeftOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                pop();
            }
        });
        editAccount = (EditText) getViewByName("edit_account");
        // Both fields share inputWatcher, which keeps btnEnter enabled only while both are
        // non-empty.
        editAccount.addTextChangedListener(inputWatcher);
        tvAgreement = (TextView) getViewByName("tv_xf_agreement");
        editPwd = (EditText) getViewByName("edit_pwd");
        editPwd.addTextChangedListener(inputWatcher);
        //横屏时不使用全屏输入界面
        editAccount.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editPwd.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        btnEnter = (Button) getViewByName("id_login_button");
        // The request is asynchronous. When its response sets the field text, inputWatcher runs
        // with btnEnter already bound, which enables the button.
        getRandAccount();
        btnEnter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                register();
            }
        });
        tvAgreement.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                start(UserAgreementFragment.getInstance());
            }
        });

        ViewUtil.bindFocusVisible(editAccount, getViewByName("iv_delete_account"));
        ViewUtil.bindFocusVisible(editPwd, getViewByName("iv_delete_pass"));
        ImageView ivSee = (ImageView) getViewByName("iv_eyes");
        ivSee.setSelected(true);
        ViewUtil.bindPasswordVisible(ivSee, editPwd);

    }

    /**
     * Checks run in order: exactly 11 digits is rejected first, then an account shorter than 6
     * characters, then a password shorter than 6. For example, "12345678901" hits the first rule
     * and "abc12" the second. Only the account is lowercased, and only after it passes validation.
     */
    private void register() {
        String account = editAccount.getText().toString();
        String psw = editPwd.getText().toString();
        if (account.matches("[0-9]{11}")) {
            showToast(getStringByName("xf_phone_number"));
        } else if (account.length() < 6) {
            showToast(getStringByName("xf_account_rule"));
        } else if (psw.length() < 6) {
            showToast(getStringByName("xf_password_rule"));
        } else {
            account = account.toLowerCase();
            TrackEventUtil.trackStartLoginEvent(14);
            quickRegisterAndLogin(account, psw);
        }
    }

    /**
     * 请求用户名和密码
     */
    private void getRandAccount() {
        // Reads "account" and "password" from the response. If the request fails, the fields stay
        // empty and randPassword stays null.
        showLoading();
        UserNetwork.getInstance().getRandAccount(new GameSDKListener() {
            @Override
            public void onSuc(JSONObject jsonObject, String msg) {
                String username = jsonObject.getString("account");
                String password = jsonObject.getString("password");
                editAccount.setText(username);
                editPwd.setText(password);
                //请求完成修改，记录最初密码
                randPassword = password;
                dismissLoading();
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                showToast(errMsg);
                dismissLoading();
            }
        });
    }

    /**
     * Needs storage permission and a cached SDK_NAME, and stops with a toast if either is missing.
     */
    private void saveQuickRegBitmap() {
        if (!PermissionUtil.isHaveStoragePermission(_mActivity)) {
            ToastUtil.showToast(_mActivity, getStringByName("xf_save_img_no_per"));
            return;
        }
        String sdkName = CacheUtils.getCacheString("SDK_NAME");
        if (TextUtils.isEmpty(sdkName)) {
            showToast(getStringByName("xf_arg_ex"));
            return;
        }
        String PATH_APP;
        // On Q and above under scoped storage, it uses the app's private Pictures directory;
        // otherwise it uses a folder named after sdkName under the external storage root. An
        // images subfolder is then used in either case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q及以上，非传统存储模式时使用应用私有外部目录
            if (Environment.isExternalStorageLegacy()) {
                //外部存储根目录下以sdkName命名的目录
                PATH_APP = new File(Environment.getExternalStorageDirectory(), sdkName).getAbsolutePath();
            } else {
                //应用私有外部目录下的图片目录
                PATH_APP = _mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            }
        } else {
            //外部存储根目录下以sdkName命名的目录
            PATH_APP = new File(Environment.getExternalStorageDirectory(), sdkName).getAbsolutePath();

        }
        //拼接路径 PATH_APP/images
        File iFile = new File(PATH_APP, "images");
        if (!iFile.exists()) {
            iFile.mkdirs();
        }
        String PATH_IMAGE = iFile.getAbsolutePath();
        // The millisecond timestamp gives each save a distinct file name with the xf_img prefix.
        String imageName = "xf_img" + System.currentTimeMillis();
        String imgPath = PATH_IMAGE + "/" + imageName + ".png";
        File imgFile = new File(imgPath);


        // Renders this fragment's whole view, including the account and password fields, into the
        // file. It counts as saved only if the call returns true and the file exists.
        boolean isSave = ViewUtil.saveViewBitmap(getView(), imgFile.getAbsolutePath());
        if (isSave && imgFile.exists()) {
            //版本Q及以上保存图片到相册逻辑
            saveImageToAndroidQ(imageName, imgFile.getAbsolutePath());

            // 通知图库更新
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(imgFile);
            scannerIntent.setData(uri);
            _mActivity.sendBroadcast(scannerIntent);
            imgPath = imgFile.getAbsolutePath();
            // The toast shows only the file name, the text after the last separator.
            imgPath = imgPath.substring(imgPath.lastIndexOf(File.separator) + 1);
            Toast.makeText(_mActivity, getStringByName("xf_save_img_tip") + imgPath, Toast.LENGTH_LONG).show();
        } else {
            ToastUtil.showToast(_mActivity, getStringByName("xf_save_img_fail"));
        }

    }

    /**
     * 将图片保存在相册
     */
    public void saveImageToAndroidQ(String displayName, String path) {
        //Android Q以上的保存方式  保存图片到本地相册，或者系统相册。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            // Inserts the PNG into the shared image collection under the given display name.
            SandboxUtils.insertMediaFile(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, _mActivity,
                    "image/png", displayName, "账号截图", path);
        }
    }

    private BaseTextWatcher inputWatcher = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is attached before btnEnter is assigned in initView, so this null check
            // covers edits made in that gap.
            if (btnEnter != null) {
                btnEnter.setEnabled(!TextUtils.isEmpty(editAccount.getText()) && !TextUtils.isEmpty(editPwd.getText()));
            }
        }
    };

    private void quickRegisterAndLogin(String account, String psw) {
        //密码已被用户修改时设置标记
        boolean isNeedSRF = false;
        // The flag is set only when a generated password was received and the submitted one
        // differs. For example, generated "abc123" and typed "abc124" set it, while a failed
        // generation (null) leaves it false.
        if (!TextUtils.isEmpty(randPassword) && !randPassword.equals(psw)) {
            isNeedSRF = true;
        }
        showLoading();
        // The tag is set on the shared NetWorkManager just before the request is made.
        NetWorkManager.getInstance().setTag("quick_reg");
        UserNetwork.getInstance().quickRegisterAndLogin(account, psw, isNeedSRF, new GameSDKListener() {
            @Override
            public void onSuc(JSONObject jsonObject, String msg) {
                dismissLoading();
                // The screenshot is taken before doAfterLoginSuc, from this fragment's current
                // view.
                saveQuickRegBitmap();
                doAfterLoginSuc(14, msg);
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                showToast(errMsg);
                TrackEventUtil.trackLoginFailResultEvent(14, errMsg);
                dismissLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
