/*
 * Abstract fragment base that builds its view from a layout looked up by name through
 * ReflectResource, tags the root view with a tracking source, then hands the view and its
 * arguments to initView. Loading indicators and back handling go to the host activity only when it
 * is a BaseSupportActivity that is not finishing. Toasts go through ToastUtil, and user data is
 * read and written through the UserManager singleton.
 */
package com.branefen.sdk.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrevex.apkreflect.ReflectResource;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.utils.LogUtil;
import com.branefen.sdk.common.utils.ToastUtil;

public abstract class BaseSupportFragment extends SupportFragment {

    public View mView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be assigned before setTrackSource and initView run, since both read it;
        // getViewByName later searches for widgets inside this same view.
        mView = ReflectResource.getInstance(_mActivity).getLayoutView(getLocalLayoutName());
        setTrackSource();
        initView(mView, getArguments());
        return mView;
    }


    /**
     * 设置打点数据
     */
    private void setTrackSource() {
        Bundle bundle = getArguments();
        String trackSource = "";
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent, and the isEmpty check below
            // treats that the same as an empty value.
            trackSource = bundle.getString("track_source");
        }
        if (TextUtils.isEmpty(trackSource)) {
            // Fallback example: a CircleProgressDialogFragment opened without a track_source
            // argument gets its view tagged with "CircleProgressDialogFragment".
            trackSource = getClass().getSimpleName();
        }
        if (mView != null) {
            mView.setTag(trackSource);
        }
    }



    public abstract String getLocalLayoutName();

    public abstract void initView(View view, Bundle arguments);

    public View getViewByName(String idName) {
        return ReflectResource.getInstance(_mActivity).getWidgetView(mView, idName);
    }

    public String getStringByName(String name) {
        return ReflectResource.getInstance(_mActivity).getString(name);
    }


    public void showLoading() {
        if(_mActivity != null && !_mActivity.isFinishing() && _mActivity instanceof BaseSupportActivity) {
            ((BaseSupportActivity) _mActivity).showLoading();
        }
    }

    public void showLoading(String loadingtext) {
    }

    public void dismissLoading() {
        if(_mActivity != null && !_mActivity.isFinishing() && _mActivity instanceof BaseSupportActivity) {
            ((BaseSupportActivity) _mActivity).dismissLoading();
        }
    }

    public void showToast(String msg) {
        ToastUtil.showToast(_mActivity, msg);
    }

    public void finishActivity(){
        _mActivity.finish();
    }

    public void showToastFinishActivity(String msg) {
        ToastUtil.showToastAndFinish(_mActivity, msg);
    }

    /**
     * Does nothing when getViewByName returns null, so a wrong id name attaches no listener and
     * raises no error.
     */
    public void setOnClickListener(String idName, View.OnClickListener listener) {
        View v = getViewByName(idName);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        if (_mActivity != null && !_mActivity.isFinishing() && _mActivity instanceof  BaseSupportActivity) {
            BaseSupportActivity activity = (BaseSupportActivity) _mActivity;
            // A showing dialog consumes the back press: it is dismissed and true is returned, so
            // the fragment stays in place; otherwise the default back handling runs.
            if (activity != null && activity.isShowingDialog()) {
                activity.dismissLoading();
                LogUtil.i("dismiss dialog");
                return true;
            }
        }
        return super.onBackPressedSupport();
    }

    /**
     * 获取全局对象
     */
    protected XUser getUserInfo() {
        return UserManager.getInstance().getUser();
    }

    /**
     * 更新全局对象
     */
    protected void saveUserInfo(XUser xUser) {
        UserManager.getInstance().saveUser(xUser);
    }
}
