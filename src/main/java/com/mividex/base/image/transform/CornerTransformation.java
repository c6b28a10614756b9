/*
 * Glide bitmap transformation that redraws the source into a same-sized ARGB_8888 bitmap and fills
 * only a rounded rectangle inset by the margin, so the corners and margin stay transparent. The
 * output keeps the source size whatever outWidth and outHeight request. getId includes radius and
 * margin, so Glide caches each combination separately.
 */
package com.mividex.base.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 功能：Glide圆角图片变换
 */
public class CornerTransformation extends BitmapTransformation {

    /**
     * 圆角半径（px）
     */
    private int mRadius;

    /**
     * 图片四周留出的边距（px）
     */
    private int mMargin;

    public CornerTransformation(Context context, int radius, int margin) {
        super(context);
        mRadius = radius;
        mMargin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 200x100 source with margin 10, the rectangle runs from (10,10) to (190,90). The
        // shader samples the source at the same coordinates, so the margin crops the image rather
        // than shrinking it.
        RectF rect = new RectF(mMargin, mMargin, width - mMargin, height - mMargin);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        return "CornerTransformation(radius=" + mRadius + ", margin=" + mMargin + ")";
    }
}
