/*
 * Base scanning activity that ties a SurfaceView's lifecycle to opening the camera through
 * CameraManager and building a ScanCodeHandler, with beep and inactivity helpers. init creates the
 * helpers, asks for camera permission and lets the subclass set up its views. onResume makes a
 * fresh CameraManager and then either opens the camera at once or waits for surfaceCreated.
 * onPause stops the handler, closes the camera and removes the surface callback. Decodes arrive
 * through handleDecode, and the torch is switched through camera parameters stored in mParameters.
 */
package com.mividex.scancode.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.mividex.base.activty.BaseFrameActivity;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.PermissionUtils;
import com.mividex.scancode.camera.CameraManager;
import com.mividex.scancode.view.ScanCodeView;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * 扫码界面
 * <p>
 * 很感谢开源扫码组织，关于扫码很受用，关于实现，可参考官方Demo与各大神作
 */
public abstract class BaseScanCodeActivity extends BaseFrameActivity implements SurfaceHolder.Callback {

    public interface OnScanCodeViewCallback {
        int initScanCodeView();
    }

    /**
     * Set only by TurnOnLight, so a non-null value tells closeTorch the torch was switched on at
     * least once.
     */
    protected Camera.Parameters mParameters;

    /**
     * Records whether the preview surface exists, so onResume can decide between opening the
     * camera now and waiting for surfaceCreated.
     */
    private boolean mHasSurface;
    private ScanCodeView scvScanCode;
    private ScanCodeHandler mHandler;
    private Collection<BarcodeFormat> mDecodeFormats;
    private Map<DecodeHintType, ?> mDecodeHints;
    private String mCharacterSet;
    private InactivityTimer mInactivityTimer;
    private CameraManager cameraManager;
    private IntentSource mIntentSource;
    private BeepManager mBeepManager;

    public ScanCodeView getScanCodeView() {
        return scvScanCode;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void drawScanFrameView() {
        scvScanCode.drawScanFrame();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        this.mHasSurface = false;
        mInactivityTimer = new InactivityTimer(this);
        mBeepManager = new BeepManager(this);
        // 直接检查相机权限
        checkPermission(PermissionUtils.CAMERA_PERMISSION_CODE);
        initView();
        // The view is looked up after initView, so any layout that initView sets is already in
        // place.
        scvScanCode = findViewById(initScanCodeView());
    }

    public abstract void initView();

    // 初始化surfaceView
    public abstract int initSurfaceView();

    // 初始化扫码框 ScanCodeView
    public abstract int initScanCodeView();

    /**
     * 处理扫码结果
     *
     * @param result       解码结果
     * @param barcode      the bitmap barcode image
     * @param scaleFactor  the scale factor
     */
    public abstract void scanResultHandler(Result result, Bitmap barcode, float scaleFactor);

    @Override
    public void onResume() {
        super.onResume();

        // A new manager is made on every resume, and the scan frame view is given that same
        // instance.
        cameraManager = new CameraManager(getApplication()); // 创建一个相机对象管理者
        scvScanCode.setCameraManager(cameraManager);

        // Clearing the handler makes initCamera build a new one for this resume.
        mHandler = null; // 初始化INTENT处理程序，但不重置任何扫面检测

        SurfaceView sfvScanCode = findViewById(initSurfaceView());
        SurfaceHolder surfaceHolder = sfvScanCode.getHolder(); // 获取当前这个SurfaceView
        if (mHasSurface) { // 程序第一次间隔跑到这里，不会走，已经进入了是否有预览
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder); // 初始化相机，开启相机
        } else {
            // 使用手机的时候，第一次进来，Activity的Surface不存在，注册监听，当surface创建的时候，会通过回调来告诉我们，OK进行surface的创建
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
        // The handler is stopped before closeDriver below, so decoding ends before the camera
        // closes.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        mInactivityTimer.onPause();
        mBeepManager.close();
        cameraManager.closeDriver();
        // When no surface was created, the callback added in onResume is removed here. Otherwise
        // it stays so surfaceDestroyed can clear the flag.
        if (!mHasSurface) {
            SurfaceView surfaceView = findViewById(initSurfaceView());
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mInactivityTimer.shutdown();
        closeTorch();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard means only the first surfaceCreated after the flag is cleared opens the
        // camera.
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the callback again instead of opening
        // the camera directly.
        mHasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void setIntoAnimation() {

    }

    @Override
    public void setOutAnimation() {

    }

    @Override
    public void onPermissionFailed(int requestCode) {
        // Any permission failure closes the activity; the only request made here is
        // checkPermission(PermissionUtils.CAMERA_PERMISSION_CODE) in init.
        super.onPermissionFailed(requestCode);
        finish(); // 没有相机权限直接关闭当前这个扫码Activity
    }

    // 父类处理解码结果，在子类实现显示数据
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        mInactivityTimer.onActivity();
        // A null bitmap only resets the inactivity timer, with no beep and no call to
        // scanResultHandler.
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            mBeepManager.playBeepSoundAndVibrate();
            scanResultHandler(result, barcode, scaleFactor);
        }
    }

    // 打开相机并进行相关配置
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // The camera is opened only when it is not already open, and the handler is built only
        // after openDriver succeeds.
        if (!cameraManager.isOpen()) { // CameraManger创建Camera如果没有创建成功，防止多次创建
            try {
                cameraManager.openDriver(surfaceHolder); // 配置各种相机参数
                // The handler is built once per open; onResume nulls it before each reopen.
                if (mHandler == null) {
                    mHandler = new ScanCodeHandler(this, mDecodeFormats, mDecodeHints, mCharacterSet, cameraManager);
                }
            } catch (IOException ioException) {
                // On failure the error is only logged and mHandler stays null, so no decoding
                // starts for this resume.
                LogUtils.e(ioException);
            } catch (RuntimeException runtimeException) {
                LogUtils.e(runtimeException);
            }
        }
    }

    /**
     * 打开闪光灯
     */
    public void openTorch() {
        // 在子线程中开启闪光灯
        new Thread(new TurnOnLight()).start();
    }

    /**
     * 关闭闪光灯
     */
    public void closeTorch() { // 闪光灯的关闭使用全局变量保存的元素进行关闭
        // When the torch was never switched on this does nothing. Otherwise it writes the off mode
        // through the current manager's camera.
        if (mParameters != null) {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); // 设置相机的模式
            cameraManager.getCamera().setParameters(mParameters); // 在后续获取camera的时候，就可以获取到设置后闪光灯的状态
        }
    }

    // 内部类，开启闪光灯
    private class TurnOnLight implements Runnable {
        @Override
        public void run() {
            // Runs on the thread started by openTorch, and keeps the parameters in mParameters so
            // closeTorch can reuse them.
            mParameters = cameraManager.getCamera().getParameters(); // 获取相机各项参数
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); // 设置相机的模式，开始亮灯
            cameraManager.getCamera().setParameters(mParameters); // 重新设置相机的参数，否则开灯将不生效
        }
    }

}
