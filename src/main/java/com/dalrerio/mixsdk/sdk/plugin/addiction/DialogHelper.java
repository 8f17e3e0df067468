/*
 * Shows the anti-addiction reminder dialogs for minors: a late-night block notice, a warning ten
 * minutes before the daily limit, and a limit-reached notice. One shared helper holds a single
 * UpdateTipsDialog. getDialog rebuilds that dialog only when the owner activity changes, so each
 * show method reconfigures the same dialog on the main thread. Three static flags stop a notice
 * from being posted again while it is pending. They are set on the calling thread before posting,
 * cleared by exit or dismiss callbacks where those exist, and all cleared by resetStatus.
 */
package com.dalrerio.mixsdk.sdk.plugin.addiction;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.dialog.CommonDialog;

public class DialogHelper {

    /**
     * Created on the first getInstance call with no locking.
     */
    private static DialogHelper instance = null;
    /**
     * Each flag is static, so it is shared by every call; true means that notice has been posted
     * and further requests for it are ignored.
     */
    private static boolean isShowCriticalTips = false;
    private static boolean isTimeOutTips = false;
    private static boolean isShowDeepNightTips = false;
    private UpdateTipsDialog mDialog;

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * Clears all three guards so every notice can show again, and dismisses the shared dialog if
     * it is on screen.
     */
    public static void resetStatus() {
        isShowCriticalTips = false;
        isTimeOutTips = false;
        isShowDeepNightTips = false;
        if (getInstance().mDialog != null && getInstance().mDialog.isShowing()) {
            getInstance().mDialog.dismiss();
        }
    }

    public void showDeepNightTips(final Activity activity) {
        if (activity == null || activity.isFinishing())
            return;
        if (!AntiAddictionManager.getInstance().isForeground())
            return;
        if (isShowDeepNightTips)
            return;
        // Set before posting, so a second call that arrives before the Runnable runs is already
        // rejected.
        isShowDeepNightTips = true;

        EagleSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
	            // Each getDialog call returns the same instance while activity stays the owner, so
	            // these setters all configure one dialog.
	            getDialog(activity).setTitle("健康系统");
	            getDialog(activity).setMessage("根据国家相关法律法规,未成年用户每日22:00至次日08:00将无法登录游戏。您可以在明天08:00之后再上线进行游戏哦。请合理安排游戏时间,注意休息。");
	            getDialog(activity).setPositiveButton("退出", new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
			            // The guard is cleared before logging out so that the notice can be shown
			            // again later.
			            isShowDeepNightTips = false;
			            AntiAddictionManager.getInstance().getEvent().onLogout();
		            }
	            });
	            // Not cancelable, so the exit button, which logs the user out, is the only way to
	            // close it.
	            getDialog(activity).isCancelable(false);
	            getDialog(activity).show();
            }
        });
    }

    /**
     * Returns the cached dialog, or builds a new single-button one when none exists or the cached
     * one belongs to another activity.
     */
    private UpdateTipsDialog getDialog(Activity activity) {
        if (mDialog == null || mDialog.getOwnerActivity() != activity) {
            mDialog = new UpdateTipsDialog(new CommonDialog.Builder(activity)
		            .isSingleBtn(true));
        }
        return mDialog;
    }

    public void showCriticalTips(final Activity activity, long playTime) {
        if (activity == null || activity.isFinishing())
            return;
        // Milliseconds become whole minutes by truncation: 5,400,000 ms gives 90, and 5,459,999 ms
        // also gives 90.
        final int minute = (int) (playTime / 60000);
        boolean isWeekend = TimeUtils.isWeekend(TimeUtils.getCurrentTimeMillisWithFix());
        // Weekend days use the 3-hour limit and other days 1.5 hours; the text is built before the
        // foreground check.
        final String format = String.format("根据国家相关法律法规,未成年用户在%s每天游戏时长不超过%s小时。您已在线%s分钟,再过10分钟就该休息了。请合理安排游戏时间。", isWeekend ? "节假日" : "非节假日", isWeekend ? "3" : "1.5", minute);

        if (!AntiAddictionManager.getInstance().isForeground())
            return;
        // This flag is cleared only by resetStatus, because the dismiss listener below has an
        // empty body, so this warning shows at most once between resets.
        if (isShowCriticalTips)
            return;
        isShowCriticalTips = true;

        EagleSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
	            getDialog(activity).setTitle("健康系统");
	            getDialog(activity).setMessage(format);
	            getDialog(activity).setPositiveButton("知道了", null);
	            getDialog(activity).isCancelable(true);
	            getDialog(activity).setOnDismissListener(new DialogInterface.OnDismissListener() {
		            @Override
		            public void onDismiss(DialogInterface dialog) {
		            }
	            });
	            getDialog(activity).show();
            }
        });
    }

    public void showTimeOutTips(final Activity activity) {
        if (activity == null || activity.isFinishing())
            return;
        boolean isWeekend = TimeUtils.isWeekend(TimeUtils.getCurrentTimeMillisWithFix());
        // The same weekend choice fills both the limit and the hours played, so the text always
        // reports exactly the limit as time played.
        final String format = String.format("根据国家相关法律法规,未成年用户在%s每天游戏时长不超过%s小时,您已在线%s小时,请注意休息。您可以明天8:00后继续登录。", isWeekend ? "节假日" : "非节假日", isWeekend ? "3" : "1.5", isWeekend ? "3" : "1.5");

        if (!AntiAddictionManager.getInstance().isForeground())
            return;
        if (isTimeOutTips)
            return;
        isTimeOutTips = true;

        EagleSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
	            getDialog(activity).setTitle("健康系统");
	            getDialog(activity).setMessage(format);
	            getDialog(activity).setPositiveButton("退出", new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
			            isTimeOutTips = false;
			            AntiAddictionManager.getInstance().getEvent().onLogout();
		            }
	            });
	            getDialog(activity).isCancelable(false);
	            // Clearing the flag on dismiss as well as on the button lets the notice show again
	            // however the dialog closes.
	            getDialog(activity).setOnDismissListener(new DialogInterface.OnDismissListener() {
		            @Override
		            public void onDismiss(DialogInterface dialog) {
			            isTimeOutTips = false;
		            }
	            });
	            getDialog(activity).show();
            }
        });
    }
}
