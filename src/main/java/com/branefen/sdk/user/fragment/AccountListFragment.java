/*
 * Abstract screen that adds one clickable text row per account in userList and passes the picked
 * account and its index to the subclass. setUserList must be called before the view is built,
 * since initView walks the list. Once every row has been added, onCreateView lets the subclass
 * finish setup, for example filling tvTip.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.sdk.callback.OnMultiClickListener;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.views.TitleBar;

import java.util.List;

/**
 * 账号列表，每个账号一行
 */
public abstract class AccountListFragment extends BaseLoginFragment {

    protected TextView tvTip;
    /**
     * Must be non-null by the time initView runs; an empty list gives a screen with no rows.
     */
    private List<XUser> userList;

    public void setUserList(List<XUser> userList) {
        this.userList = userList;
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_account_list";
    }

    @Override
    public void initView(View view, Bundle arguments) {
        tvTip = (TextView) getViewByName("tv_tip");
        TitleBar titleBar = new TitleBar(getViewByName("layout_title"));
        titleBar.setTitle(getStringByName("xf_select_account"));
        // Back pops this fragment off the stack.
        titleBar.setBackClickListener(v -> pop());
        LinearLayout list = (LinearLayout) getViewByName("ly_list");
        for (int i = 0; i < userList.size(); i++) {
            final XUser user = userList.get(i);
            // Copied into final locals so that each row's click handler keeps its own account and
            // index.
            final int position = i;
            TextView row = new TextView(_mActivity);
            row.setText(user.getUserName());
            // Padding is in pixels: 40 left and right, 30 top and bottom.
            row.setPadding(40, 30, 40, 30);
            row.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    onAccountSelected(user, position);
                }
            });
            list.addView(row);
        }
        // Runs only after every row exists, so subclasses can rely on the list being complete.
        onCreateView();
    }

    protected abstract void onCreateView();

    protected abstract void onAccountSelected(XUser user, int position);
}
