/*
 * Wraps a Runnable so that a scheduled task runs only while the app is in the foreground. The
 * constructor registers for task life callbacks and copies the current foreground flag, and
 * onStart and onStop keep it updated afterwards. Exceptions from the wrapped task are logged and
 * swallowed, so they do not reach the scheduler.
 */
package com.ralnerex.plugins.coludladder.proxy;

import com.ralnerex.plugins.coludladder.log.Log;
import com.ralnerex.star.CloudLadderApplication;
import com.ralnerex.star.event.ITaskLife;

/**
 * 定时任务代理类
 */
public class TaskProxy implements Runnable, ITaskLife {
    private final Runnable proxyRunnable;
    private boolean isForeground;

    public TaskProxy(Runnable proxyRunnable) {
        this.proxyRunnable = proxyRunnable;
        CloudLadderApplication.getInstance().registerTaskLife(this);
        // Seeds the state at construction, since onStart or onStop only fire on later changes.
        isForeground = CloudLadderApplication.isForegroundState;
    }

    @Override
    public void run() {
        try {
            if (proxyRunnable != null // 不能为空
                    && isForeground) {//判断当前App是否在前台显示
                proxyRunnable.run();
            }
        } catch (Exception e) {
            Log.w(Log.TAG, "TaskProxy: 执行定时任务出现异常，忽略当前任务");
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        isForeground = true;
    }

    @Override
    public void onStop() {
        isForeground = false;
    }
}
