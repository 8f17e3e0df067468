/*
 * Round, translucent text badge that counts whole seconds down on the main thread and notifies
 * each listener once it shows 0. start restarts the count; cancel stops it without notifying
 * anyone.
 */
package com.dalrerio.mixsdk.sdk.test.ad;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆形倒计时(秒), 到0时通知监听
 */
public class CountDownCircleView extends TextView {

    private final List<CountDownListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText(String.valueOf(seconds));
            // Post-decrement: start(3) shows 3, 2, 1 and 0 about a second apart, and listeners
            // fire right after 0 is shown; start(0) fires at once.
            if (seconds-- > 0) {
                handler.postDelayed(this, 1000);
            } else {
                for (CountDownListener l : listeners) l.finish();
            }
        }
    };

    public CountDownCircleView(Context context) {
        super(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // ARGB colour: black with alpha 0x99, giving a semi-transparent disc.
        circle.setColor(0x99000000);
        setBackground(circle);
    }

    public void addCountDownListener(CountDownListener listener) {
        listeners.add(listener);
    }

    public void start(int seconds) {
        // Removing any pending tick first stops a restart from running two chains at once.
        handler.removeCallbacks(tick);
        this.seconds = seconds;
        // The first tick runs synchronously, so start must be called on the main thread, like the
        // posted ticks.
        tick.run();
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
