/*
 * Simple message page. getInstance packs a message and a button label into the arguments, and
 * initView shows them, with the button popping the page.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branefen.sdk.common.base.BaseSupportFragment;

/**
 * 提示页：消息和一个关闭它的按钮
 */
public class DialogTipFragment extends BaseSupportFragment {

    public static DialogTipFragment getInstance(String message, String buttonText, String tag) {
        DialogTipFragment fragment = new DialogTipFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("button", buttonText);
        // Values travel in the arguments, not in fields, so they survive fragment recreation and
        // initView reads them from there.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_dialog_tip";
    }

    @Override
    public void initView(View view, Bundle arguments) {
        ((TextView) getViewByName("tv_message")).setText(arguments.getString("message"));
        Button button = (Button) getViewByName("btn_confirm");
        button.setText(arguments.getString("button"));
        // Pops only this page and returns to whatever was below it on the stack.
        button.setOnClickListener(v -> pop());
    }
}
