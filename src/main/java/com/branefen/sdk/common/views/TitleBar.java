/*
 * Wraps an inflated title-bar view and reaches its title text and its back button by id name
 * through ReflectResource.
 */
package com.branefen.sdk.common.views;

import android.view.View;
import android.widget.TextView;

import com.selrevex.apkreflect.ReflectResource;

/**
 * 布局 x_title_bar 的标题栏（返回 iv_back，标题 tv_title）
 */
public class TitleBar {

    private final View view;

    public TitleBar(View view) {
        this.view = view;
    }

    /**
     * Looks the child up on each call instead of caching it; the wrapped view must contain
     * tv_title and iv_back.
     */
    private View get(String idName) {
        return ReflectResource.getInstance(view.getContext()).getWidgetView(view, idName);
    }

    public void setTitle(String title) {
        ((TextView) get("tv_title")).setText(title);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        get("iv_back").setOnClickListener(listener);
    }
}
