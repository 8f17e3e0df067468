/*
 * Builds a modal loading dialog from a layout looked up by name through ReflectResource, and puts
 * the given message in its tip view.
 */
package com.branefen.sdk.common.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selrevex.apkreflect.ReflectResource;

/**
 * 加载框（布局 x_circle_progress_dialog）
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        ReflectResource res = ReflectResource.getInstance(context);
        View view = res.getLayoutView("x_circle_progress_dialog");
        ((TextView) res.getWidgetView(view, "tv_loading_tip")).setText(message);
        // The no-title feature must be requested before setContentView; Android rejects the
        // request once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // Back presses and outside touches do not dismiss it, so callers must dismiss it
        // themselves.
        setCancelable(false);
    }
}
