/*
 * Simulates ad formats for testing without a network. Interstitial and video ads "load" by posting
 * onAdReady after a fixed delay, then show in a Dialog. Splash and banner ads are added straight
 * into a container the caller supplies. Every format builds its views from the same helpers: an
 * image inflated by name through ReflectResource with an orientation-specific background, a
 * labelled close button, and a red countdown circle. Results reach the caller only through
 * ADListener, with each tap or timer end mapped to a fixed sequence of callbacks.
 */
package com.dalrerio.mixsdk.sdk.test.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.mixsdk.sdk.test.res.ReflectResource;

public class TestAdManager {

    /**
     * Created on the first getInstance call with no locking.
     */
    private static TestAdManager instance;

    private TestAdManager() {
    }

    public static TestAdManager getInstance() {
        if(instance == null) {
            instance = new TestAdManager();
        }
        return instance;
    }

    public void onDestroy() {
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread; onAdReady fires there after 1000 ms.
     */
    public void loadInterstitialAd(final Activity activity, final ADListener adListener) {
        // simulated load delay before the ad is ready
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.w("AD ", "loading video");
                adListener.onAdReady();
            }
        }, 1000);

    }

    /**
     * A tap on the image reports onAdClick then onAdClosed; the close button, or a back-press
     * cancel, reports only onAdClosed.
     */
    public void showInterstitialAd(final Activity activity, final ADListener adListener) {
        final Dialog dialog = new Dialog(activity);
        RelativeLayout rl = new RelativeLayout(activity);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ImageView interstitialView = getImageView(activity);
        interstitialView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        interstitialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                adListener.onAdClick();
                adListener.onAdClosed();
            }
        });
        rl.addView(interstitialView);

        View closeView = getCloseView(activity);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                adListener.onAdClosed();
            }
        });
        // 30x30 pixel close button pinned to the top right with 10 pixel margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(30, 30);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(10, 10, 10, 10);
        closeView.setLayoutParams(params);
        rl.addView(closeView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is requested at 480x360 pixels whatever the screen size.
        dialog.setContentView(rl, new RelativeLayout.LayoutParams(480, 360));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                adListener.onAdClosed();
            }
        });
        dialog.show();
        // onAdShow fires as soon as show is requested.
        adListener.onAdShow();
    }

    /**
     * Same simulated load as the interstitial, with a 1500 ms delay.
     */
    public void loadVideoAd(final Activity activity, final ADListener adListener) {
        // simulated load delay before the ad is ready
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.w("AD ", "loading video");
                adListener.onAdReady();
            }
        }, 1500);
    }

    //广告播放界面
    public void showVideoAd(final Activity activity, final ADListener adListener) {
        // Full-screen dialog that runs a five-second countdown in place of a video; the countdown
        // end dismisses it and reports playCompleted, and the dismiss listener then reports
        // onAdClosed.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        RelativeLayout rl = new RelativeLayout(activity);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        ImageView videoView = getImageView(activity);
        videoView.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        videoView.setImageMatrix(matrix);

        final CountDownCircleView circleView = getCountDownCircleView(activity);
        circleView.addCountDownListener(new CountDownListener() {
            @Override
            public void finish() {
                dialog.dismiss();
                adListener.playCompleted();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(20, 20, 20, 20);
        circleView.setLayoutParams(params);

        rl.addView(videoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rl.addView(circleView);

        // Content is sized to the whole display in pixels, from getWidth and getHeight.
        dialog.setContentView(rl, new ViewGroup.LayoutParams(TestAdManager.getWidth(activity), TestAdManager.getHeight(activity)));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                adListener.onAdClosed();
            }
        });
        // Back presses cannot close it, so the countdown is the only path to playCompleted and
        // onAdClosed.
        dialog.setCancelable(false);
        dialog.show();
        circleView.start(5);
        adListener.onAdShow();
        // onAdShow and playStarted fire right after the countdown starts.
        adListener.playStarted();
    }

    /**
     * Every path ends in onAdClosed: a tap on the image reports onAdClick first, and both taps
     * cancel the countdown before reporting; the splash layout is never removed from container
     * here.
     */
    public void loadSplashAd(final Activity activity, final FrameLayout container, final ADListener adListener) {
        if(container == null)
            throw new NullPointerException("View can not be null!");
        RelativeLayout rl = new RelativeLayout(activity);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        final ImageView splash = getImageView(activity);
        final CountDownCircleView circleView = getCountDownCircleView(activity);
        splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleView.cancel();
                adListener.onAdClick();
                adListener.onAdClosed();
            }
        });
        circleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleView.cancel();
                adListener.onAdClosed();
            }
        });
        circleView.addCountDownListener(new CountDownListener() {
            @Override
            public void finish() {
                adListener.onAdClosed();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100,100);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(20, 20, 20, 20);
        circleView.setLayoutParams(params);

        rl.addView(splash);
        rl.addView(circleView);
        // The three-second countdown starts before the layout is attached to container.
        circleView.start(3);
        container.addView(rl);
        adListener.onAdShow();
    }

    /**
     * A tap reports onAdClick, removes every child of container, not just the banner, and then
     * reports onAdClosed.
     */
    public void loadBannerAd(final Activity activity, final ViewGroup container, final ADListener adListener) {
        ImageView bannerView = getImageView(activity);
        // Full width and a fixed 120 pixels high.
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 120));
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adListener.onAdClick();
                container.removeAllViews();
                adListener.onAdClosed();
            }
        });
        container.addView(bannerView);
        adListener.onAdShow();
    }

    /**
     * Raw pixels from the display metrics, so width and height swap when the screen rotates.
     */
    public static int getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * The background comes from isLandscape, and the identity matrix under MATRIX scaling draws
     * the image unscaled from the top-left corner.
     */
    private ImageView getImageView(Activity activity) {
        ImageView view = (ImageView) ReflectResource.getInstance(activity).getLayoutView("x_ad_test_image");
        view.setImageResource(ReflectResource.getInstance(activity).getDrawableId(isLandscape(activity)? "x_ad_test_bg_landscape" : "x_ad_test_bg_portrait"));
        view.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        view.setImageMatrix(matrix);
        return view;
    }

    /**
     * Only a strictly wider screen counts as landscape, so a square screen gets the portrait
     * image.
     */
    private boolean isLandscape(Activity activity) {
        return getWidth(activity) > getHeight(activity);
    }

    /**
     * The white, centered 12-pixel text is added after the icon, so it draws on top of the icon.
     */
    private View getCloseView(Activity activity) {
        ImageView view = (ImageView) ReflectResource.getInstance(activity).getLayoutView("x_ad_test_image");
        view.setBackgroundResource(ReflectResource.getInstance(activity).getDrawableId("x_r_close"));
        FrameLayout close = new FrameLayout(activity);
        close.addView(view);
        TextView word = new TextView(activity);
        word.setText("关闭");
        word.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        close.addView(word);
        return close;
    }

    /**
     * Callers set the duration with start and register their own finish listener.
     */
    private CountDownCircleView getCountDownCircleView(Activity activity) {
        CountDownCircleView countDownCircleView = new CountDownCircleView(activity);
        countDownCircleView.setTextSize(18);          //设置文字大小
        countDownCircleView.setTextColor(Color.RED);     //设置文字颜色
        countDownCircleView.setGravity(Gravity.CENTER);
        return countDownCircleView;
    }
}
