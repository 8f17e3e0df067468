/*
 * Tracks each user's daily play time and enforces limits by showing dialogs late at night or when
 * the daily allowance runs out. A Timer runs a GameTimeTask every minute; each tick adds the
 * elapsed time to the stored total, re-checks the limits and stops the heartbeat once a limit is
 * hit. The total is stored as today's midnight plus the elapsed milliseconds. It is cached in a
 * map and written both to SharedPreferences and to a file under CACHE_DIR, so a value stored on an
 * earlier day reads back as zero. App start and stop callbacks pause and resume the task, and
 * after a limit stop they re-run the check.
 */
package com.dalrerio.mixsdk.sdk.plugin.addiction;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.other.EagleEvent;
import com.dalrerio.mixsdk.sdk.utils.ExternalOverManager;
import com.dalrerio.mixsdk.sdk.utils.StoreUtils;
import com.ralnerex.star.CloudLadderApplication;
import com.ralnerex.star.event.ITaskLife;

import java.util.HashMap;
import java.util.Timer;

public class AntiAddictionManager implements ITaskLife {
    private final String TAG = getClass().getSimpleName();
    private static AntiAddictionManager instance;
    private Timer timer;
    //3小时
    private static final long MAX_TIME = 60 * 60 * 3 * 1000;
    //10分钟
    private static final long TIPS_TIME = 60 * 10 * 1000;
    private GameTimeTask gameTimeTask;
    /**
     * 心跳结束标识符
     */
    private boolean isStopHeartBeat;
    private String uid;
    /**
     * Base directory for the file copy; init replaces it with .eagle/sdk/ followed by the game ID,
     * or by the SDK app ID when the game ID is empty.
     */
    private String CACHE_DIR = ".eagle/sdk/";

    /**
     * Per-uid cache of the stored value (today's midnight plus online time), so a hit from today
     * avoids reading storage.
     */
    private final HashMap<String, Long> onlineTimeMap;

    private AntiAddictionManager() {
        // Registering for task-life callbacks is what routes onStart and onStop to the running
        // GameTimeTask.
        CloudLadderApplication.getInstance().registerTaskLife(this);
        onlineTimeMap = new HashMap<>();
    }

    public static AntiAddictionManager getInstance() {
        if (instance == null) {
            instance = new AntiAddictionManager();
        }
        return instance;
    }

    public void init(String gameId) {
        setCacheDir(gameId);
        // Stops any running heartbeat so a re-init does not leave the old timer ticking;
        // startHeartBeat must be called again afterwards.
        stopHeartBeat();
        Log.i(TAG, "当前gameId:" + gameId);
        Log.i(TAG, "当前时间:" + TimeUtils.getNowTime());
        Log.i(TAG, "是否深夜:" + TimeUtils.isDeepNight(TimeUtils.getCurrentTimeMillisWithFix()));
        Log.i(TAG, "是否周末:" + TimeUtils.isWeekend(TimeUtils.getCurrentTimeMillisWithFix()));
    }

    private void setCacheDir(String gameId) {
        // 每次都从基础目录拼接，避免多次初始化时路径重复叠加
        if (TextUtils.isEmpty(gameId)) {
            CACHE_DIR = ".eagle/sdk/" + EagleSDK.getInstance().getAppID();
        } else {
            CACHE_DIR = ".eagle/sdk/" + gameId;
        }
    }


    /**
     * 开始心跳
     */
    public void startHeartBeat(final Activity activity, final String uid) {
        this.uid = uid;
        if (timer == null) {
            timer = new Timer();
        }
        // An existing task is reused, and its listener keeps the activity and uid captured when it
        // was created; stopHeartBeat nulls the task, so the next start captures fresh ones.
        if (gameTimeTask == null) {
            gameTimeTask = new GameTimeTask(new IGameTimeListener() {
                @Override
                public void startTask(final long diffTime) {
                    Log.w(TAG, "diffTime:" + diffTime);
                    if (activity != null && !activity.isFinishing()) {
                        // Example: a stored total of 30 minutes plus a diffTime of 1 minute gives
                        // 31 minutes, which is saved before the check so that the check sees the
                        // new total.
                        long currTotal = getGameOnlineTime(activity, uid) + diffTime;
                        //刷新游戏在线时长
                        updateGameOnlineTime(activity, uid, currTotal);
                        if (checkGameOnlineTime(activity, uid)) {
                            //摧毁心跳
                            isStopHeartBeat = true;
                            // isStopHeartBeat stays true after this stop, so onStart re-runs the
                            // check when the app returns to the foreground.
                            stopHeartBeat();
                        }
                    }
                }
            });
        }
        // The task receives the current foreground state before it is scheduled to run at once and
        // then every minute.
        gameTimeTask.setForeground(CloudLadderApplication.isForegroundState);
        gameTimeTask.updatePoint();

        //period 间隔为1分钟，日志记录一次
        timer.scheduleAtFixedRate(gameTimeTask, 0, 1000 * 60);
        // Clearing the flag after scheduling means an earlier limit stop no longer triggers a
        // re-check in onStart.
        isStopHeartBeat = false;
        DialogHelper.resetStatus();
    }

    /**
     * 停止心跳
     */
    public void stopHeartBeat() {
        // Both objects are cancelled and nulled, so the next startHeartBeat builds a fresh Timer
        // and task; a cancelled TimerTask cannot be scheduled again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (gameTimeTask != null) {
            gameTimeTask.setForeground(false);
            gameTimeTask.cancel();
            gameTimeTask = null;
        }
    }

    public void clear() {
        // Only the in-memory totals are dropped; the SharedPreferences and file copies remain, so
        // the next read falls back to them.
        onlineTimeMap.clear();
    }

    /**
     * 获取游戏在线时长
     */
    public long getGameOnlineTime(Activity activity, String uid) {
        long currOnlineTime = 0;
        // 如果静态容器有当天的值，就直接返回。
        if (onlineTimeMap.containsKey(uid)) {
            long cachedMills = onlineTimeMap.get(uid);
            if (TimeUtils.isToday(cachedMills)) {
                // Subtracting today's midnight from the stored value gives the online time; a
                // cached value from another day is skipped and storage is read instead.
                return cachedMills - TimeUtils.getZeroTimeMillis();
            }
        }
        //读取sp中的值
        String cachedTimeMills = StoreUtils.getString(activity, uid);
        //如果得不到值，则从内置SD中读
        if (TextUtils.isEmpty(cachedTimeMills)) {
            // When SharedPreferences holds no value, the file named uid plus ".txt" under
            // CACHE_DIR is read instead.
            cachedTimeMills = ExternalOverManager.getInstance().readWithPath(activity, uid + ".txt", CACHE_DIR);
        }
        //算游戏在线时长
        try {
            if (!TextUtils.isEmpty(cachedTimeMills)) {//有数值，就计算时间差
                // A non-numeric stored value throws NumberFormatException, which is caught, and
                // the online time stays zero.
                long cachedMills = Long.parseLong(cachedTimeMills);
                //如果sp的缓存时间是当前日期的时间，就计算，否则从新来
                if (TimeUtils.isToday(cachedMills)) {
                    // Example: a stored value of midnight plus 5,400,000 ms gives 90 minutes
                    // online.
                    currOnlineTime = cachedMills - TimeUtils.getZeroTimeMillis();
                } else {
                    Log.w(TAG, "没发现当前日期的缓存，从0开始计算");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        Log.w(TAG, "getGameOnlineTime:" + currOnlineTime);
        return currOnlineTime;
    }

    public void updateGameOnlineTime(Activity activity, String uid, long onlineTime) {
        Log.w(TAG, "updateGameOnlineTime:" + onlineTime);
        // Encoding the total as today's midnight plus online time lets the isToday check on a
        // later day discard it, so the count restarts from zero each day.
        onlineTimeMap.put(uid, TimeUtils.getZeroTimeMillis() + onlineTime);
        //补零点的时间
        String currentMillis = String.valueOf(TimeUtils.getZeroTimeMillis() + onlineTime);
        //写到sp中
        StoreUtils.putString(activity, uid, currentMillis);
        //写到sd中
        ExternalOverManager.getInstance().writeWithPath(activity, currentMillis, uid + ".txt", CACHE_DIR);
    }

    /**
     * 获取游戏最大在线时间
     */
    private long getMaxGameTime() {
        // On weekends the allowance is the full MAX_TIME of 3 hours (10,800,000 ms); on weekdays
        // it is half that, 5,400,000 ms or 90 minutes.
        long maxGameTime = MAX_TIME;
        long currentTimeMillis = TimeUtils.getCurrentTimeMillisWithFix();
        //是周末的再加90分钟
        if (TimeUtils.isWeekend(currentTimeMillis)) {
            maxGameTime = MAX_TIME;
        } else {
            maxGameTime = (long) (MAX_TIME * 0.5);
        }
        return maxGameTime;
    }


    /**
     * 判断是否是深夜
     */
    public boolean isDeepNight(Activity activity) {
        boolean isForcedLoginout = false;
        // The dialog is shown, and true is returned, whenever the corrected current time falls in
        // the deep-night range.
        if (TimeUtils.isDeepNight(TimeUtils.getCurrentTimeMillisWithFix())) {
            DialogHelper.getInstance().showDeepNightTips(activity);
            isForcedLoginout = true;
        }
        return isForcedLoginout;
    }

    /**
     * 判断游戏时间是否超时
     */
    public boolean isGameOnlineTimeout(Activity activity, String uid) {
        boolean isForcedLoginout = false;
        // A zero online time skips both checks; a stale or unreadable stored value also reads back
        // as zero.
        long onlineTime = getGameOnlineTime(activity, uid);
        //不为0才有意义
        if (onlineTime != 0) {
            long restTime = getMaxGameTime() - onlineTime;
            //比0大点，就超时
            if (restTime < 1000) {
                // Less than one second remaining counts as a timeout: the timeout dialog is shown
                // and true is returned.
                DialogHelper.getInstance().showTimeOutTips(activity);
                isForcedLoginout = true;
            }
            //否则，如果需提示，就进入提示逻辑
            else if (restTime <= TIPS_TIME && restTime >= TIPS_TIME - 60 * 1000) {
                // Example: on a weekday, 80 minutes online leaves 600,000 ms, inside the 540,000
                // to 600,000 ms window, so the warning dialog is shown and logout is not forced.
                DialogHelper.getInstance().showCriticalTips(activity, onlineTime);
            }
        }
        return isForcedLoginout;
    }

    @Override
    public void onStart() {
        if (gameTimeTask != null) {
            gameTimeTask.onStart();
        }
        // After a limit has stopped the heartbeat, returning to the foreground re-shows the
        // matching dialog for the last uid and clears the flag.
        if (isStopHeartBeat) {
            checkGameOnlineTime(EagleSDK.getInstance().getContext(), uid);
            isStopHeartBeat = false;
        }
    }

    @Override
    public void onStop() {
        if (gameTimeTask != null) {
            gameTimeTask.onStop();
        }
    }

    public boolean isForeground() {
        return CloudLadderApplication.isForegroundState;
    }


    /**
     * 检查在线时间是否不合法，非法的时间段弹出窗口提示
     *
     * @return 是否超时了，true - 超时，false - 未超时
     */
    public boolean checkGameOnlineTime(Activity activity, String uid) {
        // The deep-night check runs first and short-circuits, so a single call never shows both
        // dialogs.
        return isDeepNight(activity) || isGameOnlineTimeout(activity, uid);
    }

    private EagleEvent mEvent;

    /**
     * Only the most recent callback is kept; an earlier one is replaced.
     */
    public void registerEvent(EagleEvent callback) {
        mEvent = callback;
    }

    public EagleEvent getEvent() {
        // A default EagleEvent is created on first use, so this never returns null.
        if (mEvent == null) {
            mEvent = new EagleEvent();
        }
        return mEvent;
    }
}
