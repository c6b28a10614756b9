/*
 * Owns the Camera instance and the geometry the scanner needs. openDriver opens or reuses the
 * camera, binds it to a surface, and configures preview size, focus and a 90-degree display
 * rotation. startPreview and stopPreview toggle the preview and a repeating auto-focus loop, and
 * requestPreviewFrame delivers one frame to a Handler. Screen size, preview size and both framing
 * rectangles are cached here. configure and closeDriver clear the rectangles so they are rebuilt
 * from the current sizes.
 */
package com.mividex.scancode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.mividex.base.tools.LogUtils;

import java.io.IOException;
import java.util.List;

/**
 * 描述:相机管理，负责打开/关闭相机、预览、取景框、对焦与闪光灯
 * <p>
 * 界面固定为竖屏，预览画面旋转90度显示；取景框在预览中的位置按旋转后的预览画面（宽为预览高，高为预览宽）计算。
 */
public final class CameraManager {

    /**
     * 自动对焦间隔
     */
    private static final long AUTO_FOCUS_INTERVAL = 2000L;

    private final Context mContext;
    private final Handler mFocusHandler = new Handler(Looper.getMainLooper());
    private final PreviewCallback mPreviewCallback = new PreviewCallback();
    private Camera mCamera;
    private boolean mPreviewing;
    private boolean mAutoFocus;
    /**
     * 屏幕分辨率（竖屏）
     */
    private Point mScreenResolution;
    /**
     * 相机预览分辨率（相机方向，横向）
     */
    private Point mCameraResolution;
    private Rect mFramingRect;
    private Rect mFramingRectInPreview;

    public CameraManager(Context context) {
        this.mContext = context;
    }

    public boolean isOpen() {
        return mCamera != null;
    }

    public Camera getCamera() {
        return mCamera;
    }

    /**
     * 打开相机，并将预览显示在surfaceHolder上
     */
    public void openDriver(SurfaceHolder surfaceHolder) throws IOException {
        Camera camera = mCamera;
        if (camera == null) {
            // Camera.open() returns null when the device has no back-facing camera, and that case
            // becomes an IOException for the caller.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("Camera.open() failed");
            }
            mCamera = camera;
        }
        // Both steps repeat on every call, so a new surface or a changed screen size is picked up
        // even when the camera is reused.
        camera.setPreviewDisplay(surfaceHolder);
        configure(camera);
    }

    /**
     * 配置预览尺寸、对焦模式和显示方向
     */
    private void configure(Camera camera) {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point screen = new Point();
        manager.getDefaultDisplay().getSize(screen);
        mScreenResolution = screen;

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = findPreviewSize(parameters, screen);
        parameters.setPreviewSize(size.width, size.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Auto-focus is set only when supported. Otherwise the camera keeps its current focus mode
        // and autoFocus never runs.
        mAutoFocus = focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
        if (mAutoFocus) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // The preview is drawn turned 90 degrees for portrait, while frame data stays in camera
        // orientation.
        camera.setDisplayOrientation(90);

        // The size is read back from the camera after setParameters instead of being taken from
        // the choice. The framing rectangles are reset because they are derived from it.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        mCameraResolution = new Point(previewSize.width, previewSize.height);
        mFramingRect = null;
        mFramingRectInPreview = null;
        LogUtils.i("screen: " + screen + ", camera preview: " + mCameraResolution);
    }

    /**
     * 选取宽高比与（旋转后的）屏幕最接近的预览尺寸，比例相同时取较大者
     */
    private Camera.Size findPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = parameters.getPreviewSize();
        if (sizes == null || sizes.isEmpty()) return best;
        float screenRatio = (float) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            // A size wins if its ratio is closer by more than 0.01, or within 0.01 of the best and
            // larger in area. For a 1080x1920 screen (ratio 1.78), 1920x1080 wins with diff 0,
            // 1280x720 ties but is smaller, and 640x480 (diff 0.44) loses.
            if (diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                // Keeping the smaller diff stops a chain of near ties from drifting the reference
                // ratio.
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }

    /**
     * 关闭相机
     */
    public void closeDriver() {
        if (mCamera != null) {
            // Preview is stopped before release so that the focus loop and the pending frame
            // target are cleared too.
            stopPreview();
            mCamera.release();
            mCamera = null;
            mFramingRect = null;
            mFramingRectInPreview = null;
        }
    }

    /**
     * 开始预览并自动对焦
     */
    public void startPreview() {
        Camera camera = mCamera;
        if (camera != null && !mPreviewing) {
            camera.startPreview();
            mPreviewing = true;
            autoFocus();
        }
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        // Pending focus runs are removed even when the camera is not previewing, so none can
        // restart focusing later.
        mFocusHandler.removeCallbacksAndMessages(null);
        if (mCamera != null && mPreviewing) {
            if (mAutoFocus) {
                try {
                    mCamera.cancelAutoFocus();
                } catch (RuntimeException e) {
                    LogUtils.e(e);
                }
            }
            mCamera.stopPreview();
            // Dropping the target discards any frame that was requested but not yet delivered.
            mPreviewCallback.setHandler(null, 0);
            mPreviewing = false;
        }
    }

    private void autoFocus() {
        if (mCamera == null || !mPreviewing || !mAutoFocus) return;
        try {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // 对焦完成后隔一段时间再次对焦
                    mFocusHandler.removeCallbacksAndMessages(null);
                    mFocusHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            autoFocus();
                        }
                    }, AUTO_FOCUS_INTERVAL);
                }
            });
        } catch (RuntimeException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 请求一帧预览数据，数据到达后以message（arg1宽，arg2高，obj数据）发送给handler
     */
    public void requestPreviewFrame(Handler handler, int message) {
        Camera camera = mCamera;
        // Outside preview the request is ignored and no message is sent, so the scan loop waits
        // for a new request.
        if (camera != null && mPreviewing) {
            mPreviewCallback.setHandler(handler, message);
            // The camera delivers one frame to a one-shot callback and then unregisters it.
            camera.setOneShotPreviewCallback(mPreviewCallback);
        }
    }

    /**
     * 屏幕上的取景框，位于屏幕中央
     */
    public Rect getFramingRect() {
        if (mFramingRect == null) {
            if (mCamera == null || mScreenResolution == null) return null;
            // A centred square with a side of 5/8 of the shorter screen side. For 1080x1920 the
            // side is 675 and the rectangle is (202, 622, 877, 1297).
            int side = Math.min(mScreenResolution.x, mScreenResolution.y) * 5 / 8;
            int left = (mScreenResolution.x - side) / 2;
            int top = (mScreenResolution.y - side) / 2;
            mFramingRect = new Rect(left, top, left + side, top + side);
        }
        return mFramingRect;
    }

    /**
     * 取景框在（旋转后的）预览画面中的位置
     */
    public Rect getFramingRectInPreview() {
        if (mFramingRectInPreview == null) {
            Rect framingRect = getFramingRect();
            if (framingRect == null || mCameraResolution == null) return null;
            // 竖屏：旋转后的预览宽为相机预览的高，高为相机预览的宽
            int previewWidth = mCameraResolution.y;
            int previewHeight = mCameraResolution.x;
            Rect rect = new Rect();
            // Each edge is scaled from screen to rotated preview with integer division. For a
            // 1280x720 preview on a 1080x1920 screen, the preview is 720 by 1280: left is
            // 202*720/1080 = 134, right is 584, top is 622*1280/1920 = 414, and bottom is 864.
            rect.left = framingRect.left * previewWidth / mScreenResolution.x;
            rect.right = framingRect.right * previewWidth / mScreenResolution.x;
            rect.top = framingRect.top * previewHeight / mScreenResolution.y;
            rect.bottom = framingRect.bottom * previewHeight / mScreenResolution.y;
            mFramingRectInPreview = rect;
        }
        return mFramingRectInPreview;
    }

    public boolean isFlashlightOn() {
        if (mCamera == null) return false;
        return Camera.Parameters.FLASH_MODE_TORCH.equals(mCamera.getParameters().getFlashMode());
    }

    /**
     * 打开闪光灯
     */
    public void openTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /**
     * 关闭闪光灯，相机未打开时不做任何事
     */
    public void closeTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        Camera camera = mCamera;
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        // Skipped when the mode is already set, which avoids a needless setParameters call.
        if (mode.equals(parameters.getFlashMode())) return;
        parameters.setFlashMode(mode);
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // 没有闪光灯的设备不接受该模式
            LogUtils.e(e);
        }
    }

    /**
     * 一次性预览回调：把一帧数据交给请求它的handler
     */
    private final class PreviewCallback implements Camera.PreviewCallback {

        private Handler mHandler;
        private int mMessage;

        void setHandler(Handler handler, int message) {
            mHandler = handler;
            mMessage = message;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler = mHandler;
            Point resolution = mCameraResolution;
            if (handler != null && resolution != null) {
                // arg1 and arg2 carry the preview width and height in camera orientation, not the
                // rotated size.
                handler.obtainMessage(mMessage, resolution.x, resolution.y, data).sendToTarget();
                // Cleared after one delivery, so each request forwards at most one frame.
                mHandler = null;
            }
        }
    }
}
