/*
 * A divider line sized and coloured from XML attributes. It is drawn as a flat background colour
 * or, when shadow is on and the device runs Lollipop or newer, as a shadow drawable. parseStyle
 * reads the size, colour, orientation and shadow flag. onMeasure fixes the thickness across the
 * line, settles an automatic orientation from the width measure mode, and sets the background on
 * every pass. getLineSize turns the dp size into pixels and is shared by measuring and by the
 * shadow radius.
 */
package com.mividex.appframe.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.mividex.appframe.R;
import com.mividex.base.tools.DensityUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.widgets.compat.ShadowProperty;
import com.mividex.base.widgets.compat.ShadowViewDrawable;

/**
 * 分割线
 * 通用参数设置
 */
public class LineView extends View{

    /**
     * 2 means automatic: it is neither horizontal (0) nor vertical (1), so onMeasure chooses the
     * orientation.
     */
    public static final int DEFAULT_LINE_TYPE = 2;

    public static final int LINE_TYPE_HORIZONTAL = 0;

    public static final int LINE_TYPE_VERTICALITY = 1;

    public static final int DEFAULT_LINE_SIZE = 1;

    /**
     * Thickness in dp, converted by getLineSize. Without attributes, all four fields keep Java
     * defaults: size 0, colour 0 (transparent), horizontal orientation and no shadow.
     */
    private int mLineSize; //dp

    private int mLineColor;

    private int mOrientation;

    private boolean isShadow;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseStyle(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (mOrientation){
            case LINE_TYPE_HORIZONTAL:
                heightSize = getLineSize();
                break;
            case LINE_TYPE_VERTICALITY:
                widthSize = getLineSize();
                break;
            default : //自动
                //根据宽度的测量模式确定方向
                if(widthMode == MeasureSpec.AT_MOST){
                    mOrientation = LINE_TYPE_VERTICALITY;
                    widthSize = getLineSize();
                }else  if(widthMode == MeasureSpec.EXACTLY){
                    mOrientation = LINE_TYPE_HORIZONTAL;
                    heightSize = getLineSize();
                }
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
        // The background is set again on every measure pass, and the shadow path also switches the
        // view to a software layer.
        if(isShadow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            addShadow(mOrientation, mLineColor);
        }else {
            setBackgroundColor(mLineColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.i(String.format("width:%d   height: %d", getWidth(), getHeight()));
    }

    /**
     * 解析自定义属性
     * @param context
     * @param attrs
     */
    private void parseStyle(Context context, AttributeSet attrs) {
        if(attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.common);
            // Shadow is on by default when attributes are present.
            isShadow = ta.getBoolean(R.styleable.common_shadow, true);
            mLineColor = ta.getColor(R.styleable.common_line_color, getResources().getColor(R.color.lineShadowColor));
            mOrientation = ta.getInt(R.styleable.common_line_type, DEFAULT_LINE_TYPE);
            // Read as an integer, so the attribute gives a whole number of dp.
            mLineSize = ta.getInt(R.styleable.common_line_size, DEFAULT_LINE_SIZE);
            ta.recycle();
        }
    }

    /**
     * 分割线的宽度或者高度，依据分割线的方向
     */
    private int getLineSize() {
        //默认值时，带阴影的分割线使用2dp
        return mLineSize == DEFAULT_LINE_SIZE ? (isShadow && Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP ? DensityUtils.dp2px(2.0F) : DensityUtils.dp2px(1.0F)): DensityUtils.dp2px(mLineSize);
    }

    /**
     * Vertical shadow offset in dp, converted to pixels in addShadow.
     */
    private static final float defaultShadowDy = 0.5f;

    /**
     * 添加阴影
     * @param type
     * @param color
     */
    private void addShadow(int type, int color) {
        // The shadow radius equals the line thickness, so a default shadowed line on Lollipop or
        // newer gets a 2dp radius.
        ShadowProperty sp = new ShadowProperty()
                .setShadowColor(color)
                .setShadowDy(DensityUtils.dp2px(defaultShadowDy))
                .setShadowRadius(getLineSize());
        // Horizontal lines cast the shadow below and vertical lines to the left. For any other
        // type, setShadowSide is not called.
        switch (type) {
            case LINE_TYPE_HORIZONTAL: //水平方向
                sp.setShadowSide(ShadowProperty.BOTTOM);
                break;
            case LINE_TYPE_VERTICALITY: //垂直方向
                sp.setShadowSide(ShadowProperty.LEFT);
                break;
        }
        ShadowViewDrawable sd = new ShadowViewDrawable(sp,
                Color.TRANSPARENT, 0, 0);
        // Replaces whatever background an earlier measure pass set.
        ViewCompat.setBackground(this, sd);
        //使用软件绘制阴影
        ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, null);
    }
}
