/*
 * Base for full-screen pages shown as a Dialog. The constructor loads the subclass's layout by
 * name, sets it as the dialog content, calls initView and then shows the dialog. Subclasses find
 * widgets and strings by name through ReflectResource, and close with finish or goHome.
 */
package com.branefen.sdk.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.branefen.sdk.common.utils.ToastUtil;
import com.branefen.sdk.common.views.LoadingDialog;
import com.selrevex.apkreflect.ReflectResource;

/**
 * 覆盖在 Activity 之上的页面（全屏 Dialog）：加载 getLayoutName()，调用 initView() 后显示
 */
public abstract class IViewWrapper {

    protected final Context mContext;
    private final View mView;
    private final Dialog mDialog;

    public IViewWrapper(Context context) {
        mContext = context;
        // getLayoutName and initView run from this constructor, before the subclass's own field
        // initialisers, so they must not depend on those fields.
        mView = ReflectResource.getInstance(context).getLayoutView(getLayoutName());
        mDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        mDialog.setContentView(mView);
        // initView runs before show, so views are wired before the user sees them.
        initView();
        mDialog.show();
    }

    public abstract String getLayoutName();

    public abstract void initView();

    public View findViewByName(String idName) {
        return ReflectResource.getInstance(mContext).getWidgetView(mView, idName);
    }

    public String getString(String name) {
        return ReflectResource.getInstance(mContext).getString(name);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    /**
     * Returns the dialog so the caller can dismiss it later.
     */
    public LoadingDialog showLoading(String msg) {
        LoadingDialog dialog = new LoadingDialog(mContext, msg);
        dialog.show();
        return dialog;
    }

    public void maxLayout() {
        // Stretches the dialog window to fill the screen in both directions.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void finish() {
        mDialog.dismiss();
    }

    /** 回到打开它的页面：关闭 */
    public void goHome() {
        finish();
    }
}
