/*
 * Abstract fragment that runs a camera barcode-scanning screen. initView finds the ScanCodeView
 * and SurfaceView by the IDs a subclass supplies and builds the inactivity timer and beep helper.
 * Each onResume creates a fresh CameraManager, gives it to the view, and opens the camera at once
 * if the surface already exists, or else when surfaceCreated fires. initCamera opens the driver
 * and creates the ScanCodeHandler that decodes frames; results come back through handleDecode,
 * which passes them to the subclass's scanResultHandler. onPause tears everything down, and
 * mHasSurface tells resume and pause whether the surface callback is still pending.
 */
package com.mividex.scancode.fragment;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.mividex.base.fragment.BaseFragment;
import com.mividex.base.tools.LogUtils;
import com.mividex.scancode.activity.BeepManager;
import com.mividex.scancode.activity.InactivityTimer;
import com.mividex.scancode.activity.IntentSource;
import com.mividex.scancode.activity.ScanCodeHandler;
import com.mividex.scancode.camera.CameraManager;
import com.mividex.scancode.view.ScanCodeView;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * 描述:执行扫码相关的操作步骤
 */
public abstract class BaseScanCodeFragment extends BaseFragment implements SurfaceHolder.Callback {

    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether initScanCode opens the
     * camera directly and whether stopScanCode must remove the pending callback.
     */
    private boolean mHasSurface;
    private SurfaceView svSurface;
    private ScanCodeView scvScanCode;
    private InactivityTimer mInactivityTimer;
    private BeepManager mBeepManager;
    private IntentSource mIntentSource;
    private Collection<BarcodeFormat> mDecodeFormats;
    private Map<DecodeHintType, ?> mDecodeHints;
    private String mCharacterSet;
    /**
     * Null whenever no decode handler is running; initCamera only builds one while this is null.
     */
    private ScanCodeHandler mHandler;
    private CameraManager mCameraManager;
    private Camera.Parameters mParameters;

    public ScanCodeView getScanCodeView() {
        return scvScanCode;
    }

    /**
     * Returns null before the camera has been opened, or after stopScanCode.
     */
    public Handler getHandler() {
        return mHandler;
    }

    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    /**
     * Drops and recycles any result bitmap in the view, so it returns to drawing the live scan
     * overlay.
     */
    public void drawScanFrameView() {
        scvScanCode.drawScanFrame();
    }

    @Override
    public void initView(View v) {
        initVar();
        scvScanCode = (ScanCodeView) v.findViewById(initScanCodeView());
        svSurface = (SurfaceView) v.findViewById(initSurfaceView());
    }

    @Override
    public void onResume() {
        super.onResume();
        initScanCode();
    }

    /**
     * 设置CameraManager，使其与机身结合
     * 显示相机预览
     * 将CameraManager与ScanCodeView结合
     * 准备解码
     * 播放提示音
     */
    public void initScanCode() {
        // A new manager on every resume, because stopScanCode closed the previous driver; the view
        // draws nothing until it has one.
        mCameraManager = new CameraManager(getActivity());
        scvScanCode.setCameraManager(mCameraManager);
        // Cleared so initCamera creates a handler bound to the new camera manager.
        mHandler = null;
        SurfaceHolder surfaceHolder = svSurface.getHolder();
        if (mHasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }
        mBeepManager.updatePrefs();
        mInactivityTimer.onResume();
        mIntentSource = IntentSource.NONE;
        mDecodeFormats = null;
        mCharacterSet = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopScanCode();
    }

    /**
     * 关闭手电筒
     * 停止ScanCodeHandler
     * 停止InactivityTimer
     * 停止BeepManager
     * 关闭相机驱动
     * 移除过去SurfaceHolder的回调
     */
    public void stopScanCode() {
        // The torch is turned off and the decode handler quit before closeDriver releases the
        // camera they both use.
        mCameraManager.closeTorch();
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        mInactivityTimer.onPause();
        mBeepManager.close();
        mCameraManager.closeDriver();
        // If the surface never arrived, the callback added in initScanCode is removed, so a late
        // surfaceCreated cannot open the camera while paused.
        if (!mHasSurface) {
            SurfaceHolder surfaceHolder = svSurface.getHolder();
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is shut down only here; onPause just pauses it so that onResume can restart
        // it.
        mInactivityTimer.shutdown();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice for the same surface.
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Reset so the next initScanCode waits for surfaceCreated instead of using a surface that
        // is gone.
        mHasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * 初始化相关变量
     */
    private void initVar() {
        mHasSurface = false;
        mInactivityTimer = new InactivityTimer(this);
        mBeepManager = new BeepManager(this);
    }

    /**
     * 子类中两次识别之间相隔调用此方法
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Every result resets the inactivity timer, but the beep and the subclass callback run
        // only when a barcode bitmap came with it; with a null bitmap only the timer is touched.
        mInactivityTimer.onActivity();
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            // 有识别截图时播放提示音并回调结果
            mBeepManager.playBeepSoundAndVibrate();
            scanResultHandler(rawResult, barcode, scaleFactor);
        }
    }

    /**
     * 为扫码获取识别结果
     */
    public abstract void scanResultHandler(Result rawResult, Bitmap barcode, float scaleFactor);

    /**
     * 用于获取想要显示的ScanCodeView控件的ID
     */
    public abstract int initScanCodeView();

    /**
     * 用于获取想要显示的SurfaceView控件的ID
     */
    public abstract int initSurfaceView();

    /**
     * 打开相机驱动，并在需要时创建解码Handler
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // A null holder throws; an already open driver returns early, which covers both
        // initScanCode and surfaceCreated reaching this point.
        if (surfaceHolder == null) throw new IllegalStateException("No SurfaceHolder provided");
        if (mCameraManager.isOpen()) return;
        try {
            // The handler is created only after openDriver succeeds; on an IOException or
            // RuntimeException the error is just logged and mHandler stays null.
            mCameraManager.openDriver(surfaceHolder);
            if (mHandler == null) {
                mHandler = new ScanCodeHandler(this, mDecodeFormats, mDecodeHints,
                        mCharacterSet, mCameraManager);
            }
        } catch (IOException ioe) {
            LogUtils.e(ioe);
        } catch (RuntimeException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Delegates to the current CameraManager, which exists only after the first onResume.
     */
    public boolean isFlashlightOn() {
        return getCameraManager().isFlashlightOn();
    }

    public void openTorch() {
        getCameraManager().openTorch();
    }

    public void closeTorch() {
        // Closes the torch only if the flashlight reports on.
        if (isFlashlightOn()) {
            getCameraManager().closeTorch();
        }
    }
}
