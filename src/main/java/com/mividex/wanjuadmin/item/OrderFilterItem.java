package com.mividex.wanjuadmin.item;

/**
 * Filter popup entry: an icon resource (0 for none) and a label.
 */
public class OrderFilterItem {

    private int iconResId;
    private String menuName;

    public OrderFilterItem(int iconResId, String menuName) {
        this.iconResId = iconResId;
        this.menuName = menuName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getMenuName() {
        return menuName;
    }
}
