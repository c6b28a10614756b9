/*
 * BottomNavigationView subclass that changes label sizes and animation by reflection on the
 * private fields smallLabel, largeLabel, shiftAmount, scaleUpFactor and scaleDownFactor of each
 * BottomNavigationItemView. enableAnimation and setTextSize both walk the menu view's item
 * children and resize their labels. They then recompute the shift and scale factors from the new
 * sizes through updateScaleFactors and refresh the menu. An item whose labels cannot be read is
 * skipped, and a failed write is only logged, so that item keeps its previous values.
 */
package com.mividex.appframe.widgets.views;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mividex.base.tools.LogUtils;

import java.lang.reflect.Field;

/**
 * 底部导航栏扩展
 * 1，文字缩放与图标位移动画的开关
 * 2，选中item的位移模式开关
 * 3，文字大小
 */
public class NavigationViewExpand extends BottomNavigationView {

    /**
     * 选中文字的原始大小（px），用于恢复动画
     */
    private float mLargeTextSize;

    public NavigationViewExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 选中/未选中时文字缩放、图标上移的动画
     * false：选中与未选中文字大小相同，图标不移动
     */
    public void enableAnimation(boolean enable) {
        BottomNavigationMenuView menuView = getMenuView();
        if (menuView == null) return;
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View child = menuView.getChildAt(i);
            if (child instanceof BottomNavigationItemView) {
                TextView smallLabel = (TextView) getField(child, "smallLabel");
                TextView largeLabel = (TextView) getField(child, "largeLabel");
                if (smallLabel == null || largeLabel == null) continue;
                // The selected size is recorded once, from the first item reached, so that
                // enableAnimation(true) after enableAnimation(false) can restore it. Later calls
                // keep that first value.
                if (mLargeTextSize == 0) {
                    mLargeTextSize = largeLabel.getTextSize();
                }
                // Disabling sets the selected label to the unselected size. Example: 12px and 14px
                // become 12px and 12px, giving shift 0 and both scale factors 1, so selection no
                // longer resizes or moves anything.
                float largeSize = enable ? mLargeTextSize : smallLabel.getTextSize();
                largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
                updateScaleFactors((BottomNavigationItemView) child, smallLabel, largeLabel);
            }
        }
        menuView.updateMenuView();
    }

    /**
     * 选中item的位移模式，false：所有item都显示文字，均分宽度
     */
    public void enableShiftingMode(boolean enable) {
        // AUTO leaves label visibility to the view, while LABELED always shows every label.
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /**
     * 选中item在水平方向的位移动画
     */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /**
     * 设置文字大小（sp），选中与未选中相同
     */
    public void setTextSize(float textSize) {
        BottomNavigationMenuView menuView = getMenuView();
        if (menuView == null) return;
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View child = menuView.getChildAt(i);
            if (child instanceof BottomNavigationItemView) {
                TextView smallLabel = (TextView) getField(child, "smallLabel");
                TextView largeLabel = (TextView) getField(child, "largeLabel");
                if (smallLabel == null || largeLabel == null) continue;
                // setTextSize(float) takes sp. Both labels get the same size, so the selected
                // label no longer grows.
                smallLabel.setTextSize(textSize);
                largeLabel.setTextSize(textSize);
                updateScaleFactors((BottomNavigationItemView) child, smallLabel, largeLabel);
            }
        }
        menuView.updateMenuView();
    }

    /**
     * 按文字大小重新计算item的位移与缩放系数
     */
    private void updateScaleFactors(BottomNavigationItemView itemView, TextView smallLabel, TextView largeLabel) {
        float smallSize = smallLabel.getTextSize();
        float largeSize = largeLabel.getTextSize();
        // Example: small 12px and large 14px give shiftAmount -2, scaleUpFactor about 1.167 and
        // scaleDownFactor about 0.857.
        setField(itemView, "shiftAmount", smallSize - largeSize);
        setField(itemView, "scaleUpFactor", largeSize / smallSize);
        setField(itemView, "scaleDownFactor", smallSize / largeSize);
    }

    /**
     * Only direct children are searched. With no BottomNavigationMenuView among them, the public
     * methods return without changing anything.
     */
    private BottomNavigationMenuView getMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomNavigationMenuView) {
                return (BottomNavigationMenuView) child;
            }
        }
        return null;
    }

    private Object getField(Object target, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not at its superclasses.
            // Any failure returns null, which callers treat as a reason to skip the item.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            LogUtils.e("NavigationViewExpand get " + name + " failed: " + e);
            return null;
        }
    }

    private void setField(Object target, String name, float value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // setFloat requires the field to be a float. On any failure the item keeps its old
            // value.
            field.setFloat(target, value);
        } catch (Exception e) {
            LogUtils.e("NavigationViewExpand set " + name + " failed: " + e);
        }
    }
}
