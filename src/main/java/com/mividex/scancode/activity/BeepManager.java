/*
 * Plays scan feedback: a short tone on the music stream through a reused ToneGenerator, allowed
 * only in normal ringer mode, plus a vibration. Call updatePrefs first to set the flags and create
 * the generator, then playBeepSoundAndVibrate for each signal, and close to release the generator.
 * All three methods are synchronized on the instance.
 */
package com.mividex.scancode.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import com.mividex.base.tools.LogUtils;
import com.mividex.scancode.fragment.BaseScanCodeFragment;

/**
 * 描述:识别成功时的提示音与振动
 */
public final class BeepManager {

    private static final int BEEP_VOLUME = 80;
    private static final int BEEP_DURATION = 150;
    private static final long VIBRATE_DURATION = 200L;

    private final BaseScanCodeFragment mFragment;
    private final Activity mActivity;
    private ToneGenerator mToneGenerator;
    private boolean mPlayBeep;
    private boolean mVibrate;

    public BeepManager(BaseScanCodeFragment fragment) {
        this.mFragment = fragment;
        this.mActivity = null;
    }

    public BeepManager(Activity activity) {
        this.mFragment = null;
        this.mActivity = activity;
    }

    /**
     * 准备提示音：手机处于静音或振动模式时不响铃，只振动
     */
    public synchronized void updatePrefs() {
        Context context = context();
        // A fragment that is not attached gives no context. The flags then keep their earlier
        // values, which are both false on a new instance.
        if (context == null) return;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager counts as normal mode. Silent and vibrate modes drop only the
        // tone, never the vibration.
        mPlayBeep = audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        mVibrate = true;
        // The generator is built once and reused. If the platform refuses to create one, the field
        // stays null and playBeepSoundAndVibrate skips the tone. After close, the next updatePrefs
        // builds a new one.
        if (mPlayBeep && mToneGenerator == null) {
            try {
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, BEEP_VOLUME);
            } catch (RuntimeException e) {
                LogUtils.e(e);
                mToneGenerator = null;
            }
        }
    }

    /**
     * 播放提示音并振动
     */
    public synchronized void playBeepSoundAndVibrate() {
        if (mPlayBeep && mToneGenerator != null) {
            mToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION);
        }
        Context context = context();
        if (mVibrate && context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }

    /** The fragment's activity, or the activity given. */
    private Context context() {
        return mFragment != null ? mFragment.getActivity() : mActivity;
    }

    /**
     * 释放提示音资源
     */
    public synchronized void close() {
        if (mToneGenerator != null) {
            mToneGenerator.release();
            mToneGenerator = null;
        }
    }
}
