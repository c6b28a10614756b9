/*
 * Runs the scan loop across two threads. This main-thread handler asks CameraManager for one
 * preview frame at a time, which is delivered to DecodeHandler on its own HandlerThread. That
 * thread decodes the frame with ZXing and posts success or failure back here. On failure the
 * handler asks for the next frame; on success it hands the result to the host and stops until
 * restartPreviewAndDecode is called. mState gates these steps: PREVIEW while decoding, SUCCESS
 * between a result and a restart, and DONE after quitSynchronously.
 */
package com.mividex.scancode.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mividex.base.tools.LogUtils;
import com.mividex.scancode.camera.CameraManager;
import com.mividex.scancode.fragment.BaseScanCodeFragment;
import com.mividex.scancode.view.ScanCodeView;
import com.mividex.scancode.view.ScanResultCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 描述:扫码流程控制（主线程）：向相机请求预览帧，交给解码线程识别，识别成功回调BaseScanCodeFragment或BaseScanCodeActivity的handleDecode，
 * 失败则继续请求下一帧
 */
public final class ScanCodeHandler extends Handler {

    private static final int MSG_DECODE = 1;
    private static final int MSG_QUIT = 2;
    private static final int MSG_DECODE_SUCCEEDED = 3;
    private static final int MSG_DECODE_FAILED = 4;

    private enum State {
        PREVIEW, // 正在识别
        SUCCESS, // 识别成功，等待重新开始
        DONE     // 已退出
    }

    /**
     * The public constructor used leaves the other host null, and every callback tests mFragment
     * to pick which host to call.
     */
    private final BaseScanCodeFragment mFragment;
    private final BaseScanCodeActivity mActivity;
    private final CameraManager mCameraManager;
    private final HandlerThread mDecodeThread;
    private final Handler mDecodeHandler;
    private State mState;

    public ScanCodeHandler(BaseScanCodeFragment fragment, Collection<BarcodeFormat> decodeFormats,
                           Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        this(fragment, null, fragment.getScanCodeView(), decodeFormats, baseHints, characterSet, cameraManager);
    }

    public ScanCodeHandler(BaseScanCodeActivity activity, Collection<BarcodeFormat> decodeFormats,
                           Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        this(null, activity, activity.getScanCodeView(), decodeFormats, baseHints, characterSet, cameraManager);
    }

    private ScanCodeHandler(BaseScanCodeFragment fragment, BaseScanCodeActivity activity, ScanCodeView scanCodeView,
                            Collection<BarcodeFormat> decodeFormats, Map<DecodeHintType, ?> baseHints,
                            String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.mFragment = fragment;
        this.mActivity = activity;
        this.mCameraManager = cameraManager;

        // Caller hints are copied into a fresh EnumMap, so the entries added below never change
        // the caller's map.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // 未指定格式时只识别二维码
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // ZXing reports candidate points found during decoding to this callback, and it does so on
        // the decode thread.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ScanResultCallback(scanCodeView));

        mDecodeThread = new HandlerThread("ScanCodeDecode");
        mDecodeThread.start();
        // DecodeHandler is built on the new thread's looper, so its handleMessage and all decoding
        // run on that thread.
        mDecodeHandler = new DecodeHandler(mDecodeThread.getLooper(), hints);

        // 开始预览与识别
        mState = State.SUCCESS;
        // State starts at SUCCESS so that restartPreviewAndDecode passes its check, moves to
        // PREVIEW and requests the first frame. Preview must already be running, because
        // requestPreviewFrame ignores requests otherwise.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_DECODE_SUCCEEDED:
                // A result arriving after quitSynchronously, or a second result before a restart,
                // is dropped here.
                if (mState != State.PREVIEW) return;
                mState = State.SUCCESS;
                DecodeResult decodeResult = (DecodeResult) message.obj;
                if (mFragment != null) {
                    mFragment.handleDecode(decodeResult.result, decodeResult.barcode, decodeResult.scaleFactor);
                } else {
                    mActivity.handleDecode(decodeResult.result, decodeResult.barcode, decodeResult.scaleFactor);
                }
                break;
            case MSG_DECODE_FAILED:
                // 识别失败，继续请求下一帧
                if (mState != State.PREVIEW) return;
                mCameraManager.requestPreviewFrame(mDecodeHandler, MSG_DECODE);
                break;
        }
    }

    /**
     * 重新开始识别（识别成功后再次扫码时调用）
     */
    public void restartPreviewAndDecode() {
        // Acts only from SUCCESS. Calls made while already decoding, or after quitSynchronously,
        // do nothing and never start a second frame request.
        if (mState == State.SUCCESS) {
            mState = State.PREVIEW;
            mCameraManager.requestPreviewFrame(mDecodeHandler, MSG_DECODE);
            if (mFragment != null) {
                mFragment.drawScanFrameView();
            } else {
                mActivity.drawScanFrameView();
            }
        }
    }

    /**
     * 停止预览并结束解码线程
     */
    public void quitSynchronously() {
        // DONE is set first so that handleMessage ignores any result the decode thread still posts
        // while it winds down.
        mState = State.DONE;
        mCameraManager.stopPreview();
        // MSG_QUIT is queued behind any pending MSG_DECODE, so the looper quits only after that
        // frame is handled.
        mDecodeHandler.sendEmptyMessage(MSG_QUIT);
        try {
            // 最多等待解码线程500毫秒，避免阻塞onPause
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            LogUtils.e(e);
        }
        // Clears results posted before or during the join, so none of them reaches the host after
        // quitting.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    /**
     * 识别结果
     */
    private static final class DecodeResult {
        final Result result;
        final Bitmap barcode;
        final float scaleFactor;

        DecodeResult(Result result, Bitmap barcode, float scaleFactor) {
            this.result = result;
            this.barcode = barcode;
            this.scaleFactor = scaleFactor;
        }
    }

    /**
     * 解码线程上的Handler
     */
    private final class DecodeHandler extends Handler {

        /**
         * A single reader is reused for every frame on this thread, with the hints fixed at
         * construction.
         */
        private final MultiFormatReader mReader;

        DecodeHandler(Looper looper, Map<DecodeHintType, Object> hints) {
            super(looper);
            mReader = new MultiFormatReader();
            mReader.setHints(hints);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_DECODE:
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                    break;
                case MSG_QUIT:
                    // Quitting the looper ends the HandlerThread, which lets the join in
                    // quitSynchronously return.
                    Looper.myLooper().quit();
                    break;
            }
        }

        /**
         * 识别一帧预览数据（YUV，宽width高height，相机方向）
         */
        private void decode(byte[] data, int width, int height) {
            long start = System.currentTimeMillis();
            // The crop is the framing rectangle in rotated preview coordinates. Without one, the
            // frame counts as failed and the loop continues.
            Rect rect = mCameraManager.getFramingRectInPreview();
            if (rect == null) {
                ScanCodeHandler.this.sendEmptyMessage(MSG_DECODE_FAILED);
                return;
            }
            // 竖屏显示：把亮度数据顺时针旋转90度，使其与取景框方向一致
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) of the width-by-height frame lands at row x, column height-1-y
                    // of a height-wide image. With width 4 and height 3, pixel (0,0) goes to index
                    // 2, the top-right corner, which is a clockwise turn.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // Only the first width*height bytes, the luminance plane, are rotated. The result is
            // height pixels wide and width pixels tall.
            int rotatedWidth = height;
            int rotatedHeight = width;
            // The crop is clamped to the rotated image. For example, a rectangle whose right edge
            // is 730 on a 720-wide image is cut to 720.
            int left = Math.max(0, rect.left);
            int top = Math.max(0, rect.top);
            int right = Math.min(rotatedWidth, rect.right);
            int bottom = Math.min(rotatedHeight, rect.bottom);
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, rotatedWidth, rotatedHeight,
                    left, top, right - left, bottom - top, false);

            Result rawResult = null;
            try {
                // decodeWithState reuses the hints already set instead of reading them again for
                // each frame. reset clears the reader's state after every attempt, whether it
                // found a code or not.
                rawResult = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // 本帧未识别到
            } finally {
                mReader.reset();
            }

            if (rawResult != null) {
                LogUtils.i("Found barcode in " + (System.currentTimeMillis() - start) + " ms: " + rawResult.getText());
                int[] pixels = source.renderThumbnail();
                int thumbnailWidth = source.getThumbnailWidth();
                int thumbnailHeight = source.getThumbnailHeight();
                Bitmap barcode = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, thumbnailHeight,
                        Bitmap.Config.ARGB_8888);
                // Thumbnail width over crop width. For example, a 450-pixel crop with a 225-pixel
                // thumbnail gives 0.5.
                float scaleFactor = (float) thumbnailWidth / source.getWidth();
                // The result goes back to the main-thread handler, and this thread then waits for
                // the next MSG_DECODE.
                ScanCodeHandler.this.obtainMessage(MSG_DECODE_SUCCEEDED,
                        new DecodeResult(rawResult, barcode, scaleFactor)).sendToTarget();
            } else {
                ScanCodeHandler.this.sendEmptyMessage(MSG_DECODE_FAILED);
            }
        }
    }
}
