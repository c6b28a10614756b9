/*
 * Closes the host activity after five minutes with no reported scan activity, using one delayed
 * task on a main-thread Handler. onResume and onActivity restart the countdown, while onPause and
 * shutdown cancel it, so the timer never closes a paused screen.
 */
package com.mividex.scancode.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mividex.base.tools.LogUtils;
import com.mividex.scancode.fragment.BaseScanCodeFragment;

/**
 * 描述:长时间没有识别时关闭扫码界面，以免相机一直开着耗电
 */
public final class InactivityTimer {

    /**
     * 无识别的最长时间：5分钟
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final BaseScanCodeFragment mFragment;
    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinishTask = new Runnable() {
        @Override
        public void run() {
            Activity activity = mFragment != null ? mFragment.getActivity() : mActivity;
            // Skips a host that is already detached or already finishing.
            if (activity != null && !activity.isFinishing()) {
                LogUtils.i("Finishing scan code activity due to inactivity");
                activity.finish();
            }
        }
    };

    public InactivityTimer(BaseScanCodeFragment fragment) {
        this.mFragment = fragment;
        this.mActivity = null;
    }

    public InactivityTimer(Activity activity) {
        this.mFragment = null;
        this.mActivity = activity;
    }

    /**
     * 有识别活动时重新计时
     */
    public void onActivity() {
        // Removing first keeps at most one close pending. For example, calls at 0 s and 60 s leave
        // the close due at 360 s.
        mHandler.removeCallbacks(mFinishTask);
        mHandler.postDelayed(mFinishTask, INACTIVITY_DELAY_MS);
    }

    public void onResume() {
        onActivity();
    }

    public void onPause() {
        mHandler.removeCallbacks(mFinishTask);
    }

    public void shutdown() {
        mHandler.removeCallbacks(mFinishTask);
    }
}
