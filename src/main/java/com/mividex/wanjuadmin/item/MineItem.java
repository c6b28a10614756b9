/*
 * Describes one row of a menu list: an icon, a label, a detail resource id, a row type and an
 * optional target Class. The type is either ITEM_TYPE_DIALOG or ITEM_TYPE_ACTIVITY. The
 * constructor used fixes it unless setType changes it later.
 */
package com.mividex.wanjuadmin.item;

import java.io.Serializable;

public class MineItem implements Serializable {
    public static final int ITEM_TYPE_DIALOG = 0x00010000;
    public static final int ITEM_TYPE_ACTIVITY = 0x00010001;

    private int iconResId;
    private String menuName;
    private int detailResId;
    /**
     * This default applies to the constructors that do not set type: both the (icon, name, detail,
     * clz) and the (icon, name, clz) forms yield ITEM_TYPE_ACTIVITY.
     */
    private int type = ITEM_TYPE_ACTIVITY;
    private Class clz;

    /**
     * Builds dialog rows: type becomes ITEM_TYPE_DIALOG, detailResId is set and clz stays null.
     */
    public MineItem(int iconResId, String menuName, int detailResId) {
        this.iconResId = iconResId;
        this.menuName = menuName;
        this.detailResId = detailResId;
        this.type = ITEM_TYPE_DIALOG;
    }

    /**
     * The only constructor that takes an explicit type, which replaces the default.
     */
    public MineItem(int iconResId, String menuName, int detailResId, int type, Class clz) {
        this.iconResId = iconResId;
        this.menuName = menuName;
        this.detailResId = detailResId;
        this.type = type;
        this.clz = clz;
    }

    public MineItem(int iconResId, String menuName, int detailResId, Class clz) {
        this.iconResId = iconResId;
        this.menuName = menuName;
        this.detailResId = detailResId;
        this.clz = clz;
    }

    /**
     * Leaves detailResId at 0 and type at ITEM_TYPE_ACTIVITY.
     */
    public MineItem(int iconResId, String menuName, Class clz) {
        this.iconResId = iconResId;
        this.menuName = menuName;
        this.clz = clz;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getDetailResId() {
        return detailResId;
    }

    public void setDetailResId(int detailResId) {
        this.detailResId = detailResId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Class getClz() {
        return clz;
    }

    public void setClz(Class clz) {
        this.clz = clz;
    }

    @Override
    public String toString() {
        // Rows built by the dialog constructor leave clz null.
        return "MineItem{" +
                "iconResId=" + iconResId +
                ", menuName='" + menuName + '\'' +
                ", detailResId=" + detailResId +
                ", type=" + type +
                ", clz=" + (clz == null ? null : clz.getSimpleName()) +
                '}';
    }
}
