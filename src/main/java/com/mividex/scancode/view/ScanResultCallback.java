/*
 * Adapts ZXing's ResultPointCallback to ScanCodeView, forwarding each candidate point the decoder
 * reports to addPossibleResultPoint for drawing.
 */
package com.mividex.scancode.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 描述:将识别到的可能点交给ScanCodeView显示
 */
public final class ScanResultCallback implements ResultPointCallback {

    private final ScanCodeView svScanFrame;

    public ScanResultCallback(ScanCodeView vFrameView) {
        svScanFrame = vFrameView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        svScanFrame.addPossibleResultPoint(point);
    }

}
