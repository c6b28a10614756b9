/*
 * Background drawable that paints a rounded-rectangle shadow around an inset content area and
 * fills that area with a solid colour. onBoundsChange and getPadding both take per-side insets
 * from ShadowProperty.getShadowOffset, so the view's content lines up with the drawn content
 * rectangle. draw then paints the shadow outside the rectangle and the background inside it.
 * Paints are set once in the constructor, so later ShadowProperty changes affect only the insets,
 * not the colour or blur.
 */
package com.mividex.base.widgets.compat;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

/**
 * 带阴影的背景：内容区域按ShadowProperty的方向向内缩进，缩进部分画阴影，内容区域填充背景色
 * 阴影需要软件绘制（View设置LAYER_TYPE_SOFTWARE）
 */
public class ShadowViewDrawable extends Drawable {

    private ShadowProperty mShadowProperty;
    private Paint mShadowPaint;
    private Paint mBgPaint;
    private float mRx;
    private float mRy;
    private RectF mContentRect = new RectF();
    private Rect mPadding = new Rect();

    /**
     * @param shadowProperty 阴影参数
     * @param color          内容区域背景色
     * @param rx             圆角x半径
     * @param ry             圆角y半径
     */
    public ShadowViewDrawable(ShadowProperty shadowProperty, int color, float rx, float ry) {
        mShadowProperty = shadowProperty;
        mRx = rx;
        mRy = ry;

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setColor(shadowProperty.getShadowColor());
        // The shadow layer produces the blurred copy. The paint's own fill only defines the shape,
        // which draw clips away.
        mShadowPaint.setShadowLayer(shadowProperty.getShadowRadius(), shadowProperty.getShadowDx(),
                shadowProperty.getShadowDy(), shadowProperty.getShadowColor());

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(color);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mPadding.set(mShadowProperty.getShadowOffset(ShadowProperty.LEFT),
                mShadowProperty.getShadowOffset(ShadowProperty.TOP),
                mShadowProperty.getShadowOffset(ShadowProperty.RIGHT),
                mShadowProperty.getShadowOffset(ShadowProperty.BOTTOM));
        // Bounds 0,0,100,60 with every offset 12 give content 12,12,88,48.
        float left = bounds.left + mPadding.left;
        float top = bounds.top + mPadding.top;
        // A bound smaller than the shadow keeps a 1 px content strip to cast the shadow from.
        float right = Math.max(left + 1, bounds.right - mPadding.right);
        float bottom = Math.max(top + 1, bounds.bottom - mPadding.bottom);
        mContentRect.set(left, top, right, bottom);
    }

    @Override
    public boolean getPadding(Rect padding) {
        // The view lays its content inside the rect the shadow leaves free.
        padding.set(mShadowProperty.getShadowOffset(ShadowProperty.LEFT),
                mShadowProperty.getShadowOffset(ShadowProperty.TOP),
                mShadowProperty.getShadowOffset(ShadowProperty.RIGHT),
                mShadowProperty.getShadowOffset(ShadowProperty.BOTTOM));
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // The shadow shape itself is clipped away, so only the shadow around it shows, whatever
        // the background colour.
        canvas.save();
        canvas.clipRect(mContentRect, Region.Op.DIFFERENCE);
        canvas.drawRoundRect(mContentRect, mRx, mRy, mShadowPaint);
        canvas.restore();
        // A fully transparent background, from the colour or from setAlpha(0), skips the fill.
        if (mBgPaint.getAlpha() != 0) {
            canvas.drawRoundRect(mContentRect, mRx, mRy, mBgPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter apply only to the background paint, so the shadow keeps its
        // own colour.
        mBgPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBgPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the blur and the area outside the rounded corners are
        // partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
