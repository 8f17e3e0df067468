/*
 * Short toasts, skipped for a null context; showToastAndFinish toasts and then finishes the
 * activity, which must not be null.
 */
package com.branefen.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastAndFinish(Activity activity, String msg) {
        showToast(activity, msg);
        activity.finish();
    }
}
