/*
 * Implements a countdown button for requesting verification codes: a click disables it and ticks
 * once a second until the configured total runs out, then enables it again with a retry label. A
 * java.util.Timer fires on a background thread and only posts a message to mHandler, so all text,
 * enabled-state and background changes happen on the handler's thread. onDestroy saves the
 * remaining milliseconds and the time of saving to preferences, and onCreate uses them to resume
 * an unfinished countdown, so both must be called from the host's matching lifecycle callbacks.
 */
package com.mividex.appframe.widgets.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.mividex.base.tools.PreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends AppCompatButton implements View.OnClickListener {

    private static final int MSG_WHAT = 1;
    private final String COUNT_DOWN = "timebutton_count_down";
    private final String CURRENT_TIME = "timebutton_current_time";
    /**
     * Length of the countdown in milliseconds (119000 by default) and the milliseconds still left;
     * each tick subtracts 1000 from the latter.
     */
    private long mTotalTime = 1000 * 119, mCountDownTime;//ms
    private Timer mTimer;
    private TimerTask mTimerTask;
    private OnClickListener mOnClickListener;
    /**
     * False by default; while false a click is only forwarded to the external listener and never
     * starts the countdown.
     */
    private boolean isShowDownTime;

    private String mShowFirstTips = "获取验证码";
    private String mShowAgainGet = "重新获取";
    private String mShowCountDown = "剩余";
    /**
     * Zero means no background resource is applied, as setBgResource skips it.
     */
    private int mNormalBg = 0, mSelectBg = 0;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowText(mShowFirstTips);//内容
        // Passing this reaches super.setOnClickListener because of the instanceof check in the
        // override below, so the button handles its own clicks.
        setOnClickListener(this);
    }

    /**
     * Created with the no-argument Handler constructor, it is bound to the looper of the thread
     * that constructs the view; the timer thread only sends messages here.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The label shows the value before it is decremented, so starting from 119000 the
            // ticks show 119s down to 1s. The tick that finds 0 skips the refresh, drops to -1000
            // and takes the reset branch below, about 120 ticks in all.
            refreshCountDown(mShowCountDown);
            mCountDownTime = mCountDownTime - 1000;
            if (mCountDownTime < 0) {
                mCountDownTime = 0;
                setEnabled(true);
                setShowText(mShowAgainGet);
                setBgResource(mNormalBg);
                clearTimer();
            }
        }
    };

    /**
     * 设置时间
     */
    public void setTotalTime(long time) {
        mTotalTime = time;
    }

    public void setShowCountDown(String text) {
        mShowCountDown = text;
    }

    public void setShowAgainGet(String text) {
        mShowAgainGet = text;
    }

    public void setShowFirstTips(String text) {
        mShowFirstTips = text;
    }

    public void setNormalBg(int resId) {
        mNormalBg = resId;
    }

    public void setSelectBg(int resId) {
        mSelectBg = resId;
    }

    public void setCountDownTime(long time) {
        mCountDownTime = time;
    }

    public long getCountDownTime() {
        return mCountDownTime;
    }

    public void setShowDownTime(boolean showDownTime) {
        isShowDownTime = showDownTime;
    }

    /**
     * 初始化定时器
     */
    private void initTimer() {
        // Resets the remaining time to the full total and builds a fresh Timer and task, because a
        // cancelled Timer or TimerTask cannot be scheduled again; callers schedule it with a 1000
        // ms period.
        mCountDownTime = mTotalTime;//毫秒
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_WHAT);
            }
        };
    }

    /**
     * 清空定时器
     */
    private void clearTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private String getShowCountDown() {
        return "剩余(" + mCountDownTime / 1000 + "s)";
    }

    /**
     * 1,onCreate中调用
     */
    public void onCreate(Bundle bundle) {
        // COUNT_DOWN holds the remaining milliseconds and CURRENT_TIME the wall-clock time they
        // were saved at; zero means nothing was saved.
        long countDown = getPreferences().getLong(COUNT_DOWN, 0);
        if (countDown != 0) {
            long currentTime = getPreferences().getLong(CURRENT_TIME, 0);
            // now - remaining - savedAt stays negative while the saved countdown has not run out.
            // With 60000 ms saved and a relaunch 10000 ms later it gives -50000, so 50 s remain; a
            // positive result means it has expired and the button keeps its initial state.
            long time = System.currentTimeMillis() - countDown - currentTime;
            if (time <= 0) {
                initTimer();
                mTimer.schedule(mTimerTask, 0, 1000);

                // Must come after initTimer, which resets the remaining time to the full total.
                mCountDownTime = Math.abs(time);
                setShowText(mShowCountDown + "(" + mCountDownTime / 1000 + "s)");
                setEnabled(false);
                setBgResource(mSelectBg);
            }
        }
    }

    /**
     * 2,onDestroy中调用
     */
    public void onDestroy() {
        // Only an unfinished countdown is saved and stopped; a finished or never-started one
        // leaves the stored values as they are.
        if (mCountDownTime > 0) {
            saveCountDown(mCountDownTime);
            clearTimer();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only the button's own registration reaches the view. Any other listener is kept in
        // mOnClickListener and called first from onClick, so callers can react to clicks without
        // replacing the countdown handling.
        if (l instanceof TimeButton) {
            super.setOnClickListener(l);
        } else {
            mOnClickListener = l;
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }

        if (isShowDownTime) {
            // Each click rebuilds the timer from the full total; disabling the button blocks
            // further clicks until the handler enables it again.
            initTimer();
            setEnabled(false);
            setBgResource(mSelectBg);
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * Sets the remaining milliseconds and handles one tick at once; passing 0 makes that tick drop
     * below zero and restore the enabled retry state right away.
     */
    public void cancelRefreshCountDown(int time) {
        mCountDownTime = time;//毫秒
        mHandler.sendEmptyMessage(MSG_WHAT);
    }

    /**
     * 设置背景
     */
    public void setBgResource(int resId) {
        if (resId != 0) {
            setBackgroundResource(resId);
        }
    }

    /**
     * 刷新倒计时
     */
    private void refreshCountDown(String text) {
        // Leaves the text unchanged when no time is left or the prefix is null or empty.
        if (mCountDownTime == 0) return;
        if (text == null || text.isEmpty()) return;

        setShowText(text + "(" + mCountDownTime / 1000 + "s)");
    }

    /**
     * 设置内容
     */
    public void setShowText(String showText) {
        setText(showText);
    }

    /**
     * 保存倒计时
     */
    private void saveCountDown(long time) {
        SharedPreferences preferences = getPreferences();
        // Each value is written in its own edit and committed synchronously.
        preferences.edit().putLong(COUNT_DOWN, time).commit();
        preferences.edit().putLong(CURRENT_TIME, System.currentTimeMillis()).commit();
    }

    /**
     * 获取SharePreferences
     */
    private SharedPreferences getPreferences() {
        return PreferenceUtils.getPreferences("app_info");
    }

}
