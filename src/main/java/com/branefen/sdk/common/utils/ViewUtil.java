/*
 * Binds small input behaviours to views. Each bind method builds one update runnable, hooks it to
 * the listeners that change the state, and runs it once so the view starts in the right state.
 * saveViewBitmap draws a view into a PNG file.
 */
package com.branefen.sdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branefen.sdk.callback.BaseTextWatcher;

import java.io.FileOutputStream;

public class ViewUtil {

    /** 删除按钮仅在输入框有焦点且有内容时显示，点击清空 */
    public static void bindFocusVisible(final EditText edit, final View delete) {
        if (delete == null) {
            return;
        }
        // INVISIBLE hides the button but keeps its layout space.
        final Runnable update = () -> delete.setVisibility(edit.hasFocus() && edit.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        edit.setOnFocusChangeListener((v, hasFocus) -> update.run());
        edit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                update.run();
            }
        });
        // Clearing the text fires afterTextChanged, which hides the delete button again.
        delete.setOnClickListener(v -> edit.setText(""));
        update.run();
    }

    /** 眼睛按钮选中时显示密码，点击切换 */
    public static void bindPasswordVisible(final View eye, final EditText edit) {
        final Runnable update = () -> {
            // A selected eye shows the plain text; otherwise the text is masked.
            edit.setTransformationMethod(eye.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Keeps the cursor at the end of the text after the switch.
            edit.setSelection(edit.length());
        };
        eye.setOnClickListener(v -> {
            eye.setSelected(!eye.isSelected());
            update.run();
        });
        update.run();
    }

    /** 所有输入框都有内容时按钮才可点击 */
    public static void bindButtonEnable(final Button button, final EditText... edits) {
        final Runnable update = () -> {
            boolean enable = true;
            for (EditText e : edits) {
                // One empty field disables the button; with no fields given, the button stays
                // enabled.
                enable &= !TextUtils.isEmpty(e.getText());
            }
            button.setEnabled(enable);
        };
        for (EditText e : edits) {
            e.addTextChangedListener(new BaseTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    update.run();
                }
            });
        }
        update.run();
    }

    /** 把 View 画成 PNG 存到 path */
    public static boolean saveViewBitmap(View view, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Each side is at least 1 because createBitmap rejects zero sizes, so a view that has
            // not been laid out gives a 1x1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Any failure, such as an unwritable path, is logged and returns false.
            LogUtil.d("saveViewBitmap: " + e);
            return false;
        }
    }
}
