package com.mividex.wanjuadmin.item;

/**
 * Setting row: a name, the icon shown at its end and its type (1 clear cache, 2 sound switch).
 */
public class SettingItem {

    private String name;
    private int iconResId;
    private int type;

    public SettingItem(String name, int iconResId, int type) {
        this.name = name;
        this.iconResId = iconResId;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getType() {
        return type;
    }
}
