/*
 * Horizontal bar built in code from three TextViews: a back label, a weighted title filling the
 * middle, and a close label. The side labels start invisible, not gone, so they keep their width
 * and the title stays centred; a setter makes its button visible as it attaches a listener.
 */
package com.branefen.sdk.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回、标题、右侧关闭；按钮在设置监听后才显示
 */
public class CommonTitleBar extends LinearLayout {

    private final TextView left, title, right;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        left = add("返回", 0);
        title = add("", 1);
        title.setGravity(Gravity.CENTER);
        right = add("关闭", 0);
    }

    private TextView add(String text, float weight) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setPadding(30, 30, 30, 30);
        // Weight 0 marks a side button, hidden until a listener is set; the weighted title is
        // shown at once.
        v.setVisibility(weight > 0 ? VISIBLE : INVISIBLE);
        // The title gets width 0 with weight 1 to take the space the side buttons leave.
        addView(v, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return v;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        left.setVisibility(VISIBLE);
        left.setOnClickListener(listener);
    }

    /** 只显示右侧关闭按钮 */
    public void setOnlyRightOnClickListener(OnClickListener listener) {
        // The back label is hidden again even if a listener was set on it before.
        left.setVisibility(INVISIBLE);
        right.setVisibility(VISIBLE);
        right.setOnClickListener(listener);
    }

    public void setRightButtonInvisible() {
        right.setVisibility(INVISIBLE);
    }
}
