/*
 * Provides a title bar with a left icon and text, a middle title, and a right icon and text,
 * inflated from a shared layout into this view. initView inflates the layout, caches every part
 * and applies the XML attributes from the titlebar styleable. It then wires the four tappable
 * parts to this class's onClick, which forwards each tap to the optional OnClickTitlebarListener.
 * Getters expose the inner views for further styling, and the show and hide methods change each
 * part's visibility without touching its content. The font colour applies to all three texts,
 * while the font size sets the title and scales both side texts to 80 percent of it.
 */
package com.mividex.appframe.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mividex.appframe.R;
import com.mividex.appframe.widgets.interfaces.OnClickTitlebarListener;
import com.mividex.base.tools.DensityUtils;
import com.mividex.base.widgets.baseview.BaseTitlebar;
import com.mividex.base.widgets.compat.ShadowProperty;
import com.mividex.base.widgets.compat.ShadowViewDrawable;

/**
 * 导航栏
 * 1,设置导航栏背景
 * 2,左侧图标， 左侧文字
 * 3，设置标题
 * 4,右侧图标，右侧文字
 */
public class Titlebar extends BaseTitlebar implements View.OnClickListener {

    /**
     * Default text size, used as sp, and also the marker value that tells setFontSize a value
     * needs no px to sp conversion.
     */
    private static final int defaultFontSize = 16;

    /**
     * titlebar holds the result of the inflate call, which with a non-null root is this view
     * itself, so showing or hiding it affects the whole bar.
     */
    private View titlebar, tvLine;
    private RelativeLayout titleLayout;
    private LinearLayout leftPart, middlePart, rightPart;
    private ImageView leftIcon, rightIcon;
    private TextView leftText, middleTitle, rightText;

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnClickTitlebarListener mListener;

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTitlebar() {
        return titlebar;
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    public LinearLayout getLeftPart() {
        return leftPart;
    }

    public LinearLayout getMiddlePart() {
        return middlePart;
    }

    public LinearLayout getRightPart() {
        return rightPart;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public TextView getRightText() {
        return rightText;
    }

    public void setOnClickTitlebarListener(OnClickTitlebarListener listener) {
        mListener = listener;
    }

    @Override
    public void initView(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's views under this view, so the
        // findViewById calls below search the inflated content.
        titlebar = LayoutInflater.from(context).inflate(R.layout.titlebar_common_layout, this);
        titleLayout = (RelativeLayout) findViewById(R.id.titlebar_common_layout);
        leftPart = (LinearLayout) findViewById(R.id.titlebar_common_left_part);
        middlePart = (LinearLayout) findViewById(R.id.titlebar_common_middle_part);
        rightPart = (LinearLayout) findViewById(R.id.titlebar_common_right_part);
        leftIcon = (ImageView) findViewById(R.id.titlebar_common_left_icon);
        rightIcon = (ImageView) findViewById(R.id.titlebar_common_right_icon);
        leftText = (TextView) findViewById(R.id.titlebar_common_left_text);
        middleTitle = (TextView) findViewById(R.id.titlebar_common_middle_title);
        rightText = (TextView) findViewById(R.id.titlebar_common_right_text);

        // Attribute parsing needs the views found above, and the listeners are set afterwards.
        parseStyle(context, attrs);

        setListener();
    }

    /**
     * 解析样式
     */
    private void parseStyle(Context context, AttributeSet attrs) {
        // Without attributes nothing is applied, so the layout's own background, colours and sizes
        // remain.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.titlebar);

            //设置文字
            String leftStr = ta.getString(R.styleable.titlebar_left_text);
            // Absent attributes return null and leave the layout's values untouched.
            if (leftStr != null) {
                leftText.setText(leftStr);
            }

            String title = ta.getString(R.styleable.titlebar_middle_title);
            if (title != null) {
                middleTitle.setText(title);
            }

            String rightStr = ta.getString(R.styleable.titlebar_right_text);
            if (rightStr != null) {
                rightText.setText(rightStr);
            }

            //设置按钮图标
            Drawable leftDrawable = ta.getDrawable(R.styleable.titlebar_left_icon);
            if (leftDrawable != null) {
                leftIcon.setImageDrawable(leftDrawable);
            }

            Drawable rightDrawable = ta.getDrawable(R.styleable.titlebar_right_icon);
            if (rightDrawable != null) {
                rightIcon.setImageDrawable(rightDrawable);
            }

            //背景
            Drawable background = ta.getDrawable(R.styleable.titlebar_layout_background_drawable);
            // A background drawable wins; only when none is given is the colour attribute read,
            // with the titlebarBgColor resource as its default.
            if (background != null) {
                titleLayout.setBackgroundDrawable(background);
            } else {
                int bgColor = ta.getColor(R.styleable.titlebar_layout_background_color, getResources().getColor(R.color.titlebarBgColor));
                titleLayout.setBackgroundColor(bgColor);
            }

            //字体样式设置
            int fontColor = ta.getColor(R.styleable.titlebar_font_color, getResources().getColor(R.color.titlebarFontColor));
            setFontColor(fontColor);
            // getDimension returns pixels for a set dimension but returns the raw default 16 when
            // the attribute is absent, and setFontSize treats that 16 as sp.
            float fontSize = ta.getDimension(R.styleable.titlebar_font_size, defaultFontSize);
            setFontSize(fontSize);

            // The TypedArray must be recycled after its last read.
            ta.recycle();//注意回收
        }
    }

    /**
     * The middle title gets no click listener, so taps on it reach no callback.
     */
    private void setListener() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    //设置标题导航栏颜色
    public void setTitlebarBg(int resId) {
        titleLayout.setBackgroundResource(resId);
    }

    public void setTitlebarBg(String colorStr) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it cannot parse.
        int color = Color.parseColor(colorStr);
        titleLayout.setBackgroundColor(color);
    }

    /**
     * 左侧
     */
    public void setLeftIcon(int imageResId) {
        leftIcon.setImageResource(imageResId);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    /**
     * 中部标题
     */
    public void setMiddleTitle(CharSequence title) {
        middleTitle.setText(title);
    }

    /**
     * 右侧
     */
    public void setRightText(String text) {
        rightText.setText(text);
    }
    public void setRightIcon(int imageResId) {
        rightIcon.setImageResource(imageResId);
    }

    /**
     * 设置字体颜色
     */
    public void setFontColor(int color) {
        leftText.setTextColor(color);
        middleTitle.setTextColor(color);
        rightText.setTextColor(color);
    }
    
    /**
     * 设置字体大小
     */
    public void setFontSize(float fontSize) {
        // A value other than 16 is taken as pixels and converted with DensityUtils.px2sp. Exactly
        // 16 is used as sp unchanged, including a dimension that resolves to 16 px.
        fontSize = fontSize != defaultFontSize ? DensityUtils.px2sp(fontSize) : defaultFontSize;

        middleTitle.setTextSize(fontSize);
        // Side texts are 80 percent of the title: for the default 16 sp, temp is 1.6 and both
        // sides get 12.8 sp. setTextSize with a float uses sp units.
        float temp = fontSize / 10;
        leftText.setTextSize(temp * 8);
        rightText.setTextSize(temp * 8);
    }

    //显示或隐藏导航
    public void showTitlebar() {
        titlebar.setVisibility(VISIBLE);
    }

    public void hideTitlebar() {
        titlebar.setVisibility(GONE);
    }

    /**
     * 左侧
     */
    public void showLeftIcon() {
        leftIcon.setVisibility(VISIBLE);
    }

    public void hideLeftIcon() {
        leftIcon.setVisibility(GONE);
    }

    public void showLeftText() {
        leftText.setVisibility(VISIBLE);
    }

    public void hideLeftText() {
        leftText.setVisibility(GONE);
    }

    /**
     * 中部标题
     */
    public void showTitleText() {
        middleTitle.setVisibility(VISIBLE);
    }

    public void hideTitleText() {
        middleTitle.setVisibility(GONE);
    }

    /**
     * 右侧
     */
    public void showRightIcon() {
        rightIcon.setVisibility(VISIBLE);
    }

    public void hideRightIcon() {
        rightIcon.setVisibility(GONE);
    }

    public void showRightText() {
        rightText.setVisibility(VISIBLE);
    }

    public void hideRightText() {
        rightText.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view id because the same listener serves all four parts; other ids are
        // ignored.
        int viewId = v.getId();
        if (viewId == R.id.titlebar_common_left_icon) {//左侧图标
            if (mListener != null) mListener.onClickLeftIcon();
        } else if (viewId == R.id.titlebar_common_left_text) {//左侧文字
            if (mListener != null) mListener.onClickLeftText();
        } else if (viewId == R.id.titlebar_common_right_text) {//右侧文字
            if (mListener != null) mListener.onClickRightText();
        } else if (viewId == R.id.titlebar_common_right_icon) {//右侧图标
            if (mListener != null) mListener.onClickRightIcon();
        }
    }

    /**
     * 添加阴影
     */
    private void addShadow(View view, int colorResId) {
        // Builds a bottom-side shadow drawable in the given colour resource and installs it as the
        // view's background, replacing any existing one, then switches the view to a software
        // layer.
        int color = getResources().getColor(colorResId);
        ShadowProperty sp = new ShadowProperty()
                .setShadowColor(color)//阴影颜色
                .setShadowDy(DensityUtils.dp2px(0.5f))//阴影垂直偏移
                .setShadowRadius(DensityUtils.dp2px(2))//阴影圆角
                .setShadowSide(ShadowProperty.BOTTOM);//阴影方向

        ShadowViewDrawable sd = new ShadowViewDrawable(sp, 0, 0, 0);
        ViewCompat.setBackground(view, sd);
        ViewCompat.setLayerType(view, ViewCompat.LAYER_TYPE_SOFTWARE, null);
    }

}
