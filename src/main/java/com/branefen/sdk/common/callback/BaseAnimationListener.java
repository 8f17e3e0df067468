/*
 * No-op Animation.AnimationListener, so callers can subclass it and override only the callbacks
 * they need, such as onAnimationEnd.
 */
package com.branefen.sdk.common.callback;

import android.view.animation.Animation;

public class BaseAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
