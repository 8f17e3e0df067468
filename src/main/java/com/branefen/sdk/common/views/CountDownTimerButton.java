/*
 * Turns a button into a resend countdown. startTimer saves the current label, disables the button
 * and shows the remaining seconds on each tick. stopTimer, called directly or when the count ends,
 * cancels the timer and restores the label and the enabled state.
 */
package com.branefen.sdk.common.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 发送验证码按钮：startTimer 后 60 秒倒计时，期间不可点击
 */
public class CountDownTimerButton extends Button {

    private CountDownTimer timer;
    private CharSequence text;

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        // A running countdown is cancelled first, which also puts the original label back, so the
        // getText call below saves the real label and not a "N秒" string.
        stopTimer();
        text = getText();
        setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long left) {
                // Rounds up to whole seconds: 59400 ms left shows 60 and 400 ms shows 1, so a
                // partial second still counts as one.
                setText((left + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                stopTimer();
            }
        }.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // Only reached when a timer existed, so startTimer has already saved text.
            setText(text);
            setEnabled(true);
        }
    }
}
