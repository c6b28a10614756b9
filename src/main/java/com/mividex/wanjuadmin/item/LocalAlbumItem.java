package com.mividex.wanjuadmin.item;

/**
 * Local album image: its file path and whether it is checked in the picker.
 */
public class LocalAlbumItem {

    private String imagePath;
    private boolean checked;

    public LocalAlbumItem(String imagePath, boolean checked) {
        this.imagePath = imagePath;
        this.checked = checked;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
