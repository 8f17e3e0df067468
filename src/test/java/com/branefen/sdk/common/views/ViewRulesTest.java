/*
 * Checks three small view helpers against the simulated main looper: the verification-code
 * countdown button, a button enabled only while every bound input has text, and a click listener
 * that drops quick repeat clicks. idle advances the looper clock, so timers and click intervals
 * run without real waiting.
 */
package com.branefen.sdk.common.views;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branefen.sdk.callback.OnMultiClickListener;
import com.branefen.sdk.common.utils.ViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void countDownButton() {
        CountDownTimerButton button = new CountDownTimerButton(context, null);
        button.setText("获取验证码");
        button.startTimer();
        // idle(0) runs the first tick: the button is disabled and shows 60 seconds. After 30 s
        // more it shows 30. After 61 s in total it is enabled again with its original label.
        idle(0);
        assertFalse(button.isEnabled());
        assertEquals("60秒", button.getText().toString());
        idle(30000);
        assertEquals("30秒", button.getText().toString());
        idle(31000);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        button.startTimer();
        idle(5000);
        // Stopping mid-count restores the label and the enabled state at once.
        button.stopTimer();
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void buttonEnabledOnlyWhenAllInputsFilled() {
        Button button = new Button(context);
        EditText a = new EditText(context), b = new EditText(context);
        // With both fields empty the button starts disabled. Filling both enables it, and clearing
        // either one disables it again.
        ViewUtil.bindButtonEnable(button, a, b);
        assertFalse(button.isEnabled());
        a.setText("1");
        assertFalse(button.isEnabled());
        b.setText("2");
        assertTrue(button.isEnabled());
        a.setText("");
        assertFalse(button.isEnabled());
    }

    @Test
    public void secondQuickClickIsIgnored() {
        int[] clicks = new int[1];
        View view = new View(context);
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        // The second click comes with no time passed and is ignored. After 1 s of looper time a
        // click counts again.
        view.performClick();
        assertEquals(1, clicks[0]);
        idle(1000);
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
