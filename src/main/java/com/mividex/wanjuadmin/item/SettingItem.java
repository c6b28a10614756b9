package com.mividex.wanjuadmin.item;

/**
 * Setting row: a name and the icon shown at its end. The type (1 clear cache, 2 sound switch) that
 * callers pass is not read: the screen tells rows apart by position.
 */
public class SettingItem {

    private String name;
    private int iconResId;

    public SettingItem(String name, int iconResId, int type) {
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }
}
