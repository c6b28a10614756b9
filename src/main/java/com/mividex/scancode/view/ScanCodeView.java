/*
 * Custom View that paints the scanner overlay above the camera preview. It darkens everything
 * outside the CameraManager's framing rectangle, then shows either a frozen result bitmap inside
 * it or the border, corner marks, torch button, two text lines, a bouncing scan line and recent
 * candidate points. Colors, sizes, texts and drawables are read once from styled attributes in the
 * constructor, and nothing is drawn until setCameraManager has been called and both framing rects
 * exist. The decoder adds candidate points under a lock on the list, and onDraw swaps that list
 * out each frame. While no result is shown, each draw schedules a redraw of the frame area after
 * 80 ms, which drives the animation; a tap on the torch icon toggles the flashlight.
 */
package com.mividex.scancode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.mividex.scancode.R;
import com.mividex.scancode.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

public final class ScanCodeView extends View {

    /******************   样式属性   *****************/
    private String mTitle;
    private String mContent;
    private int mMaskColor;
    private int mResultColor;
    private int mFrameColor;
    private float mFrameSize;
    /**
     * The corner marks are half of this value thick.
     */
    private float mAngleSize;
    private int mAngleColor;
    private int mTextColor;
    private float mTextSize;
    private int mScannerAlpha;
    private int mScanPointColor;
    private int mScanLineColor;
    private float mScanLineSize;
    /**
     * Pixels the scan line moves per animation frame.
     */
    private int mScanVelocity;
    private final Paint mPaint;
    /**
     * When non-null, onDraw shows this image inside the frame and paints the mask with
     * mResultColor instead of mMaskColor.
     */
    private Bitmap mResultBitmap;

    /******************   扫描线相关   *****************/
    private final static long ANIMATION_DELAY = 80L;

    private CameraManager mCameraManager;
    private Drawable mOpenTorch;
    private Drawable mCloseTorch;
    /**
     * The last torch icon drawn; together with mTorchX and mTorchY it is the hit area for
     * onTouchEvent.
     */
    private Bitmap mTorchBitmap;
    private Bitmap mScanLine;
    /**
     * Zero means the line has not been placed yet, and drawScanLight then puts it just below the
     * frame top.
     */
    private int mScanLineTop;
    private boolean isDown = true;

    /**
     * 手电筒X轴
     */
    private int mTorchX = -1;
    /**
     * 手电筒Y轴
     */
    private int mTorchY = -1;


    public ScanCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Initialize these once for performance rather than calling them every time in onDraw().
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScanLineTop = 0;
        parseStyle(context, attrs, defStyleAttr);
    }

    public ScanCodeView(Context context, AttributeSet attrs) {
        // Inflation from XML uses this constructor, so the ScanCodeStyle theme attribute supplies
        // the default style.
        this(context, attrs, R.attr.ScanCodeStyle);
    }

    public ScanCodeView(Context context) {
        this(context, null);
    }

    /**
     * 解析样式
     */
    private void parseStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values resolve from the XML attributes first, then the theme style, then the
        // scanCodeViewDefAttrs resource; each getter's second argument is used only when all three
        // lack the attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scan, defStyleAttr, R.style.scanCodeViewDefAttrs);
        mMaskColor = a.getColor(R.styleable.scan_mask_color, defStyleAttr);
        mFrameColor = a.getColor(R.styleable.scan_frame_color, defStyleAttr);
        mFrameSize = a.getDimension(R.styleable.scan_frame_size, defStyleAttr);
        mScanLineSize = a.getDimension(R.styleable.scan_scan_line_size, defStyleAttr);
        mScanLineColor = a.getColor(R.styleable.scan_scan_line_color, defStyleAttr);
        mAngleSize = a.getDimension(R.styleable.scan_angle_size, defStyleAttr);
        mAngleColor = a.getColor(R.styleable.scan_angle_color, defStyleAttr);
        mResultColor = a.getColor(R.styleable.scan_result_color, defStyleAttr);
        mScanPointColor = a.getColor(R.styleable.scan_point_color, defStyleAttr);
        mTextColor = a.getColor(R.styleable.scan_text_color, defStyleAttr);
        mTextSize = a.getDimension(R.styleable.scan_text_size, defStyleAttr);
        mScannerAlpha = a.getInt(R.styleable.scan_scanner_alpha, defStyleAttr);
        mScanVelocity = a.getInt(R.styleable.scan_velocity, defStyleAttr);
        // The scan line drawable is turned into a bitmap once, so drawScanLine can simply stretch
        // it into a rect each frame.
        Drawable scanLine = a.getDrawable(R.styleable.scan_light);
        mOpenTorch = a.getDrawable(R.styleable.scan_open_torch);
        mCloseTorch = a.getDrawable(R.styleable.scan_close_torch);
        mScanLine = drawable2Bitmap(scanLine);
        mTitle = a.getString(R.styleable.scan_title);
        mContent = a.getString(R.styleable.scan_content);
        // The TypedArray must be recycled once all values are read.
        a.recycle();
    }

    public Bitmap drawable2Bitmap(Drawable drawable) {
        final int w = drawable.getIntrinsicWidth();
        final int h = drawable.getIntrinsicHeight();
        // A non-opaque drawable needs ARGB_8888 to keep alpha; an opaque one fits RGB_565 at 2
        // bytes per pixel instead of 4.
        final Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        final Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        final Canvas canvas = new Canvas(bitmap);
        // Bounds equal to the intrinsic size make the drawable fill the bitmap exactly.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.mCameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 扫码对焦框绘制
        if (mCameraManager == null) return; // not ready yet, early draw before done configuring
        // frame is in view pixels and previewFrame in preview pixels; both are needed to map
        // decoder points onto the view.
        Rect frame = mCameraManager.getFramingRect();
        Rect previewFrame = mCameraManager.getFramingRectInPreview();
        if (frame == null || previewFrame == null) return;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // 绘制对焦区域以外的区域
        mPaint.setColor(mResultBitmap != null ? mResultColor : mMaskColor);
        canvas.drawRect(0, 0, width, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, width, height, mPaint);
        // 绘制中间结果Bitmap
        if (mResultBitmap != null) {
            // setColor has just reset the alpha, so it is set to 160 afterwards for the bitmap.
            mPaint.setAlpha(CURRENT_POINT_OPACITY);
            canvas.drawBitmap(mResultBitmap, null, frame, mPaint);
        } else {
            // 绘制中间“边框”
            drawFrameBounds(canvas, frame);
            // 绘制手电筒
            drawTorch(canvas, frame);
            //绘制提示文字
            drawStatusText(canvas, frame, width);
            // 绘制扫描线
            drawScanLight(canvas, frame);
            //两个点共用的位置相关参数
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();
            List<ResultPoint> currentPossible = mPossibleResultPoints;
            List<ResultPoint> currentLast = mLastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            //绘制可能点
            if (currentPossible.isEmpty()) {
                // With no new points, the faded set is dropped, although currentLast is still
                // drawn during this frame.
                mLastPossibleResultPoints = null;
            } else {
                // A fresh list takes new decoder points while this frame draws the old one, which
                // is kept one more frame as the faded set.
                mPossibleResultPoints = new ArrayList<>(5);
                mLastPossibleResultPoints = currentPossible;
                mPaint.setColor(mScanPointColor);
                mPaint.setAlpha(CURRENT_POINT_OPACITY);
                // Locks the same list object that addPossibleResultPoint synchronizes on.
                synchronized (currentPossible) {
                    for (ResultPoint point : currentPossible) {
                        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                                frameTop + (int) (point.getY() * scaleY),
                                POINT_SIZE, mPaint);
                    }
                }
            }

            //绘制半透明圆点
            if (currentLast != null) {
                mPaint.setColor(mScanPointColor);
                // Older points are drawn at alpha 80 with radius 3, half the values used for
                // current points.
                mPaint.setAlpha(CURRENT_POINT_OPACITY / 2);
                synchronized (currentLast) {
                    float radius = POINT_SIZE / 2.0f;
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                                frameTop + (int) (point.getY() * scaleY),
                                radius, mPaint);
                    }
                }
            }
            // Request another update at the animation interval, but only repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(ANIMATION_DELAY,
                    frame.left - POINT_SIZE, frame.top - POINT_SIZE,
                    frame.right + POINT_SIZE, frame.bottom + POINT_SIZE);
        }
    }

    /**
     * 绘制手电
     */
    private void drawTorch(Canvas canvas, Rect frame) {
        // 手电筒按钮绘制
        if (mOpenTorch != null && mCloseTorch != null) {
            // When the flashlight is on, the close icon is shown, since a tap will turn it off;
            // the bitmap is rebuilt from the drawable on every draw.
            if (mCameraManager.isFlashlightOn()) {
                mTorchBitmap = drawable2Bitmap(mCloseTorch);
            } else {
                mTorchBitmap = drawable2Bitmap(mOpenTorch);
            }
            if (mTorchBitmap == null) {
                return;
            }
            // Centers the icon under the frame; for a frame from 240 to 840 and a 100-pixel icon,
            // startX is 240 + (600 - 100) / 2 = 490, and the icon sits 35 pixels below the frame.
            int startX = frame.left + (frame.right - frame.left - mTorchBitmap.getWidth()) / 2;
            int startY = frame.bottom + 35;
            mTorchX = startX;
            mTorchY = startY;
            canvas.drawBitmap(mTorchBitmap, startX, startY, mPaint);
        }
    }

    /**
     * 绘制对焦框边框
     */
    private void drawFrameBounds(Canvas canvas, Rect frame) {
        //绘制对焦框边框
        mPaint.setColor(mFrameColor);
        // The stroke is centered on the frame edge, so half of its width falls inside the frame.
        mPaint.setStrokeWidth(mFrameSize);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame, mPaint);
        //绘制对焦框四角
        mPaint.setColor(mAngleColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Each corner is an L made of two rects lying outside the frame edges: corWidth thick and
        // 45 pixels long.
        int corWidth = (int) (mAngleSize / 2f);
        int corLength = 45;
        // 左上
        canvas.drawRect(frame.left - corWidth, frame.top, frame.left, frame.top + corLength, mPaint);
        canvas.drawRect(frame.left - corWidth, frame.top - corWidth, frame.left + corLength, frame.top, mPaint);
        // 右上
        canvas.drawRect(frame.right, frame.top, frame.right + corWidth, frame.top + corLength, mPaint);
        canvas.drawRect(frame.right - corLength, frame.top - corWidth, frame.right + corWidth, frame.top, mPaint);
        // 左下
        canvas.drawRect(frame.left - corWidth, frame.bottom - corLength, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.left - corWidth, frame.bottom, frame.left + corLength, frame.bottom + corWidth, mPaint);
        // 右下
        canvas.drawRect(frame.right, frame.bottom - corLength, frame.right + corWidth, frame.bottom, mPaint);
        canvas.drawRect(frame.right - corLength, frame.bottom, frame.right + corWidth, frame.bottom + corWidth, mPaint);
    }

    /**
     * 绘制上下文字
     */
    private void drawStatusText(Canvas canvas, Rect frame, int width) {
        // The title baseline sits textSize + 35 below the frame and the content twice as far; with
        // a textSize of 40 they fall at 75 and 150 pixels below.
        float statusPaddingTop = mTextSize + 35f;
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        // 绘制title
        if (!TextUtils.isEmpty(mTitle)) {
            int textWidth = (int) mPaint.measureText(mTitle);
            // Centered across the whole view width, not the frame.
            canvas.drawText(mTitle, (width - textWidth) / 2, frame.bottom + statusPaddingTop, mPaint);
        }
        // 绘制tips
        if (!TextUtils.isEmpty(mContent)) {
            int textWidth = (int) mPaint.measureText(mContent);
            canvas.drawText(mContent, (width - textWidth) / 2, frame.bottom + statusPaddingTop * 2, mPaint);
        }
    }

    /**
     * 绘制扫描光
     */
    private void drawScanLight(Canvas canvas, Rect frame) {
        // offsety is 1.5 times the line thickness and is the margin at which the line reverses; a
        // thickness of 4 gives 6.
        int offsety = (int) (mScanLineSize * 1.5);
        // 初始化扫描线
        if (mScanLineTop == 0) {
            mScanLineTop = frame.top + offsety;
        }
        //线到底部 下一帧反向
        if (mScanLineTop + offsety >= frame.bottom) {
            isDown = false;
        } else if (mScanLineTop <= frame.top) {//线到顶部 下一帧正向
            isDown = true;
        }
        if (isDown) {//从上向下
            mScanLineTop += mScanVelocity;
        } else {//从下向上
            mScanLineTop -= mScanVelocity;
        }
        // When the line is clamped to an edge, it is not drawn in that frame.
        if (mScanLineTop <= frame.top) {//控制不能超出上边框
            mScanLineTop = frame.top;
        } else if (mScanLineTop >= frame.bottom) {//控制不能超出下边框
            mScanLineTop = frame.bottom - offsety;
        } else {
            drawScanLine(canvas, frame);
        }
    }

    /**
     * 绘制扫描线
     */
    private void drawScanLine(Canvas canvas, Rect frame) {
        // 绘制扫描线
        Rect rect = new Rect(frame.left, mScanLineTop, frame.right, (int) (mScanLineTop + mScanLineSize));
        // The bitmap is stretched over a rect as wide as the frame and mScanLineSize tall.
        mPaint.setColor(mScanLineColor);
        canvas.drawBitmap(mScanLine, null, rect, mPaint);
    }

    public void drawScanFrame() {
        // Clearing the field switches onDraw back to the live overlay, and the old bitmap is
        // recycled to free its pixels.
        Bitmap barcode = mResultBitmap;
        mResultBitmap = null;
        if (barcode != null) {
            barcode.recycle();
        }
        invalidate();
    }

    public void drawResultBitmap(Bitmap barcode) {
        // While a result is shown, onDraw stops scheduling redraws, so the animation halts until
        // drawScanFrame is called.
        mResultBitmap = barcode;
        invalidate();
    }

    /**
     * Radius of the current points, and the margin added around the frame when the redraw region
     * is scheduled.
     */
    private static final int POINT_SIZE = 6;
    /**************************************可能点队列*******************************************************************************************/
    // 可能点最大长度
    private static final int MAX_RESULT_POINTS = 20;
    // 扫描可能点队列
    private List<ResultPoint> mPossibleResultPoints = new ArrayList<>(5);
    // 扫描过期队列
    private List<ResultPoint> mLastPossibleResultPoints = null;
    // 扫描框透明值
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Alpha used for the result bitmap and the current points; the older points use half of it.
     */
    private static final int CURRENT_POINT_OPACITY = 160;

    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = mPossibleResultPoints;
        // Locks the same list that onDraw locks, so adding a point cannot overlap with drawing
        // that list.
        synchronized (points) {
            points.add(point); // 添加可能点
            int size = points.size();
            // Adding the 21st point gives a size of 21, and 21 - 10 = 11 of the oldest points are
            // removed, leaving the newest 10.
            if (size > MAX_RESULT_POINTS) { // 若数据过多 使用subList瘦身
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press inside the torch icon toggles the flashlight and breaks out; any other press
        // falls through to default, as do all other actions, so View handles it.
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float touchX = event.getX();
                float touchY = event.getY();
                // 手电筒按钮点击事件
                if (mTorchBitmap != null
                        && mTorchX <= touchX && touchX <= (mTorchX + mTorchBitmap.getWidth())
                        && mTorchY <= touchY && touchY <= mTorchY + mTorchBitmap.getHeight()) {
                    // After toggling, invalidate makes drawTorch swap the icon.
                    if (mCameraManager.isFlashlightOn()) {
                        mCameraManager.closeTorch();
                    } else {
                        mCameraManager.openTorch();
                    }
                    invalidate();
                    handled = true;
                    break;
                }
                // 未点中手电筒时交由默认处理
            default:
                handled = super.onTouchEvent(event);
                break;
        }
        return handled;
    }
}
