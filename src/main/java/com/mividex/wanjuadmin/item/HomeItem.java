/*
 * Holds one home-menu entry: an icon resource id, a label and a target Class, stored as given to
 * the constructor.
 */
package com.mividex.wanjuadmin.item;

import java.io.Serializable;

public class HomeItem implements Serializable {

    private int iconResId;
    private String menuName;
    private Class clz;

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

    public Class getClz() {
        return clz;
    }

    public void setClz(Class clz) {
        this.clz = clz;
    }

    /**
     * The activity argument is stored as clz.
     */
    public HomeItem(int iconResId, String menuName, Class activity) {
        this.iconResId = iconResId;
        this.menuName = menuName;
        this.clz = activity;
    }

    @Override
    public String toString() {
        // Calls getSimpleName on clz directly, so clz must be non-null here; the class is printed
        // under the label activity.
        return "HomeItem{" +
                "iconResId=" + iconResId +
                ", menuName='" + menuName + '\'' +
                ", activity=" + clz.getSimpleName() +
                '}';
    }
}
