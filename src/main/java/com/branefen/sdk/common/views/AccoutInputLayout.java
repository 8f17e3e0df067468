/*
 * Inflated layout that appends a hidden list under its own children and toggles it from the child
 * named iv_more, filling it with saved phone numbers from UserManager. setOnAccountSelectListener
 * must be called before the list is opened, since it loads the history copy and every row calls
 * the listener. Picking a row hides the list and reports the user; the × removes the number from
 * this in-memory copy only and reports a delete.
 */
package com.branefen.sdk.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.OnAccountSelectListener;
import com.branefen.sdk.common.manager.UserManager;
import com.selrevex.apkreflect.ReflectResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机号输入框与历史手机号下拉列表（点击 iv_more 展开）
 */
public class AccoutInputLayout extends LinearLayout {

    private OnAccountSelectListener listener;
    private List<XUser> history = new ArrayList<>();
    private LinearLayout list;

    public AccoutInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        list.setVisibility(GONE);
        addView(list);
        // iv_more is looked up by name through ReflectResource only after inflation finished, so
        // the inflated layout must contain it.
        ReflectResource.getInstance(getContext()).getWidgetView(this, "iv_more").setOnClickListener(v -> toggle());
    }

    public void setOnAccountSelectListener(OnAccountSelectListener listener) {
        this.listener = listener;
        // A separate list, so removals here do not touch what UserManager returns.
        history = new ArrayList<>(UserManager.getInstance().getPhoneHistory());
        listener.onAccountListInit();
    }

    /** 最近使用的手机号，没有时为 null */
    public XUser getNewXuser() {
        return history.isEmpty() ? null : history.get(0);
    }

    private void toggle() {
        if (list.getVisibility() == VISIBLE) {
            list.setVisibility(GONE);
            return;
        }
        // Rows are rebuilt from history on each opening, so a deleted number stays gone the next
        // time the list opens.
        list.removeAllViews();
        for (final XUser user : history) {
            final LinearLayout row = new LinearLayout(getContext());
            TextView name = text(user.getUserName());
            TextView delete = text("×");
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.addView(delete);
            name.setOnClickListener(v -> {
                list.setVisibility(GONE);
                listener.OnAccountSelect(user);
            });
            delete.setOnClickListener(v -> {
                // Removes the number from both the backing list and the view, so the next toggle
                // does not show it again.
                history.remove(user);
                list.removeView(row);
                listener.OnAccountDelete(user, true);
            });
            list.addView(row);
        }
        list.setVisibility(VISIBLE);
        listener.onAccountListShow();
    }

    private TextView text(String s) {
        TextView v = new TextView(getContext());
        v.setText(s);
        v.setPadding(30, 24, 30, 24);
        return v;
    }
}
