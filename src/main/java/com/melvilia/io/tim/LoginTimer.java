/*
 * Schedules one delayed IMManager.login() retry on a java.util.Timer background thread; calling
 * start again replaces any pending retry, and destroy() cancels it.
 */
package com.melvilia.io.tim;

import com.melvilia.io.xf.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoginTimer {

    private Timer mTimer;
    private TimerTask timerTask;
    private boolean isRunning = false;
    private long mDuration  = -1;

    public boolean isRunning(){
        return isRunning;
    }

    public void start(){
        if (isRunning){
            cancel();
        }

        // The delay grows with the retry count: count 0 waits 3000 ms, count 1 waits 5000 ms, and
        // count 4 waits 11000 ms.
        mDuration = (IMManager.getInstance().getRetryIMCount() * 2 + 3) * 1000;

        timerTask = new TimerTask() {
            @Override
            public void run() {
                isRunning = false;
                LogUtil.d("腾讯IM-登录-计时器触发");
                IMManager.getInstance().login();
            }
        };

        isRunning = true;
        if (mTimer != null){
            mTimer.cancel();
        }
        mTimer = new Timer();
        if (mDuration != -1){
            LogUtil.d("腾讯IM-登录-启动计时器");
            mTimer.schedule(timerTask,mDuration);
        }
    }



    private void cancel(){
        if (timerTask != null){
            LogUtil.d("腾讯IM-登录-取消启动计时器");
            isRunning = false;
            mTimer.cancel();
            mTimer.purge();
            mTimer=null;
            timerTask=null;
        }
    }

    public void destroy(){
        cancel();
    }
}
