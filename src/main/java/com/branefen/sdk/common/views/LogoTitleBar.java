/*
 * Vertical, horizontally centred pair of text views built in code: a title, and below it a tip
 * that starts hidden. The setters change text or tip visibility only.
 */
package com.branefen.sdk.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 登录页标题：标题与提示
 */
public class LogoTitleBar extends LinearLayout {

    private final TextView title, tip;

    public LogoTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        title = new TextView(context);
        tip = new TextView(context);
        // The tip stays hidden until setTitleTipVisibility shows it; setting its text alone does
        // not make it appear.
        tip.setVisibility(GONE);
        addView(title);
        addView(tip);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleTip(String text) {
        tip.setText(text);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setTitleTipVisibility(int visibility) {
        tip.setVisibility(visibility);
    }
}
