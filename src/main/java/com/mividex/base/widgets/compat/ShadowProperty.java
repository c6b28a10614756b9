/*
 * Mutable set of shadow settings read by ShadowViewDrawable: colour, blur radius, offsets and
 * which sides get a shadow. Setters return this for chaining. getShadowOffset turns the settings
 * into the space one side needs.
 */
package com.mividex.base.widgets.compat;

/**
 * 阴影参数：颜色、模糊半径、偏移、显示阴影的方向
 */
public class ShadowProperty {

    /**
     * 阴影方向，可按位组合
     */
    public static final int LEFT = 0x0001;
    public static final int TOP = 0x0010;
    public static final int RIGHT = 0x0100;
    public static final int BOTTOM = 0x1000;
    /**
     * Each side uses its own hex digit, so sides combine with |. For example, LEFT | BOTTOM =
     * 0x1001, and ALL sets all four sides.
     */
    public static final int ALL = 0x1111;

    private int shadowColor;

    /**
     * 阴影模糊半径（px）
     */
    private int shadowRadius;

    private int shadowDx;
    private int shadowDy;

    private int shadowSide = ALL;

    public int getShadowColor() {
        return shadowColor;
    }

    public ShadowProperty setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public ShadowProperty setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    public ShadowProperty setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
        return this;
    }

    public ShadowProperty setShadowSide(int shadowSide) {
        this.shadowSide = shadowSide;
        return this;
    }

    /**
     * 指定方向上阴影占用的宽度，未开启阴影的方向为0
     */
    public int getShadowOffset(int side) {
        // For side TOP with radius 8 and dy -4, the offset is 8 + 4 = 12. A side missing from
        // shadowSide gives 0. A combined value such as ALL falls to the default branch and uses
        // dy.
        if ((shadowSide & side) == 0) {
            return 0;
        }
        switch (side) {
            case LEFT:
            case RIGHT:
                return shadowRadius + Math.abs(shadowDx);
            default:
                return shadowRadius + Math.abs(shadowDy);
        }
    }
}
