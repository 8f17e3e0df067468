/*
 * Fragment used as a loading indicator whose layout holds a tip text and an image that initView
 * spins without end. The getInstance factories store the waiting message in the arguments bundle
 * under WAITING_MESSAGE, and initView reads it back when the view is built.
 */
package com.branefen.sdk.common.base;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrevex.apkreflect.ReflectResource;
import com.branefen.sdk.common.callback.BaseAnimationListener;
import com.branefen.sdk.common.sdk.SDKManager;

public class CircleProgressDialogFragment extends BaseSupportFragment {

    protected static final String WAITING_MESSAGE = "waitingMessage";
    private ImageView mProgressBar;
    protected TextView mWaitingTextView;


    public static CircleProgressDialogFragment getInstance(String waitingMessage) {
        CircleProgressDialogFragment dialogFragment = new CircleProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WAITING_MESSAGE, waitingMessage);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    public static CircleProgressDialogFragment getInstance() {
        CircleProgressDialogFragment dialogFragment = new CircleProgressDialogFragment();
        Bundle bundle = new Bundle();
        // Because the key is present with an empty value, the default text in initView is not used
        // and the tip shows an empty string.
        bundle.putString(WAITING_MESSAGE, "");
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }



    @Override
    public String getLocalLayoutName() {
        return "x_circle_progress_dialog";
    }

    @Override
    public void initView(View view, Bundle arguments) {
        // Widgets are looked up with the SDKManager context here, not with the host activity that
        // the base class uses.
        mWaitingTextView = (TextView) ReflectResource.getInstance(SDKManager.getContext()).getWidgetView(view, "tv_loading_tip");
        mProgressBar = (ImageView) ReflectResource.getInstance(SDKManager.getContext()).getWidgetView(view, "img_progress_bar");
        if (arguments != null) {
            // The default text appears only when the key is missing or holds null.
            mWaitingTextView.setText(arguments.getString(WAITING_MESSAGE, "正在加载..."));
        }

        // Pivots at half the view's own width and height, so the image turns about its centre: one
        // full turn every 1000 ms, at constant speed, repeated indefinitely.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setAnimationListener(new BaseAnimationListener());
        mProgressBar.startAnimation(rotateAnimation);
    }
}
