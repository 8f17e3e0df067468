/*
 * Builds its layout in code, without a title bar: a title, a message, a positive button, and a
 * cancel button unless the Builder asked for a single button. Texts and the positive listener are
 * set after construction through setTitle, setMessage and setPositiveButton, and both buttons
 * dismiss the dialog.
 */
package com.dalrerio.mixsdk.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Title, message and a positive button (plus a cancel button unless single). */
public class CommonDialog extends Dialog {
    private final TextView title;
    private final TextView message;
    private final Button positive;
    private View.OnClickListener onPositive;

    public CommonDialog(Builder b) {
        super(b.activity);
        setOwnerActivity(b.activity);
        // Must come before setContentView, which the window requires for feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(b.activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding is in raw pixels, not dp.
        root.setPadding(48, 48, 48, 48);
        title = new TextView(b.activity);
        message = new TextView(b.activity);
        positive = new Button(b.activity);
        // The listener is read at click time, so setPositiveButton may be called after
        // construction. The dialog is dismissed even when no listener is set.
        positive.setOnClickListener(v -> {
            if (onPositive != null) onPositive.onClick(v);
            dismiss();
        });
        root.addView(title);
        root.addView(message);
        root.addView(positive);
        // Without isSingleBtn(true), singleBtn defaults to false and the cancel button is added.
        if (!b.singleBtn) {
            Button cancel = new Button(b.activity);
            cancel.setText("取消");
            cancel.setOnClickListener(v -> dismiss());
            root.addView(cancel);
        }
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        onPositive = listener;
    }

    public void isCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public static class Builder {
        private final Activity activity;
        private boolean singleBtn;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder isSingleBtn(boolean singleBtn) {
            this.singleBtn = singleBtn;
            return this;
        }
    }
}
